/*
 * Builds the column for one laser beam: a bold number label, the off-color pane, the on-color pane
 * and the activated checkbox, stacked top to bottom with fixed 5 by 5 spacers. Panes start green
 * and the checkbox starts checked; all are disabled, so they change only through code such as this
 * panel's controller.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import alviRix.Constantes;
import alviRix.ui.components.LhrcCheckBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTextPane;

public class LaserBeamColorOnOffLightPanel extends LhrcPanel {
	
	private LhrcLabel laserBeamNumberLabel;
	private LhrcTextPane colorOnTextPane;
	private LhrcTextPane colorOffTextPane;
	private Component rigidArea1;
	private Component rigidArea2;
	private Component rigidArea3;
	private LhrcCheckBox activatedBeamCheckBox;
	private LaserBeamColorOnOffLightControler controler;
	
	/**
	 * Constructor
	 */
	public LaserBeamColorOnOffLightPanel(Integer laserBeamNumber) {
		super(23, 92);
		init(laserBeamNumber);
		// Created after init so the components its methods reach already exist when the panel is
		// used.
		controler = new LaserBeamColorOnOffLightControler(this);
	}
	
	/**
	 * Init complete LaserBeamColorOnOffLightPanel layout
	 * @param laserBeamNumber
	 */
	private void init(Integer laserBeamNumber) {
		setBorder(new LineBorder(Constantes.LIGHT_GRAY));
		
		laserBeamNumberLabel = new LhrcLabel(laserBeamNumber.toString());
		laserBeamNumberLabel.setFontBold();
		laserBeamNumberLabel.setFontSize(10);
		laserBeamNumberLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		laserBeamNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
		laserBeamNumberLabel.setVerticalAlignment(SwingConstants.TOP);
		laserBeamNumberLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		laserBeamNumberLabel.setForeground(Constantes.BLACK);

		// Both panes start green, the same look setEnable(true) gives.
		colorOnTextPane = BuildGreenColorTextPane();
		colorOffTextPane = BuildGreenColorTextPane();
		
		rigidArea1 = BuildRigidArea(5, 5);
		rigidArea2 = BuildRigidArea(5, 5);
		rigidArea3 = BuildRigidArea(5, 5);

		activatedBeamCheckBox = new LhrcCheckBox(21, 21);
		// Starts checked and disabled: the user cannot toggle it, only setSelected calls such as
		// those in the controller.
		activatedBeamCheckBox.setSelected(true);
		activatedBeamCheckBox.setAlignmentX(Component.CENTER_ALIGNMENT);
		activatedBeamCheckBox.setEnabled(false);
		
		// Y_AXIS turns the add order below into top-to-bottom order, matching the row labels in
		// ColorPresetLaserPreviewPanel.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(laserBeamNumberLabel);
		add(rigidArea1);
		add(colorOffTextPane);
		add(rigidArea2);
		add(colorOnTextPane);
		add(rigidArea3);
		add(activatedBeamCheckBox);
	}
	
	/**
	 * Create and build a rigid area with rigid area size
	 * @param height
	 * @param width
	 * @return
	 */
	private Component BuildRigidArea(int height, int width) {
		// Giving current, preferred, minimum and maximum size the same dimension keeps BoxLayout
		// from stretching or shrinking the spacer.
		Dimension size = new Dimension(height, width);
		Component area = Box.createRigidArea(size);
		area.setSize(size);
		area.setPreferredSize(size);
		area.setMinimumSize(size);
		area.setMaximumSize(size);
		
		return area;
	}
	
	/**
	 * Create and build a standart LhrcTextPane with green background
	 * @return
	 */
	private LhrcTextPane BuildGreenColorTextPane() {
		LhrcTextPane textPane = new LhrcTextPane(5, 20);
		textPane.setMargin(new Insets(0, 0, 0, 0));
		// Disabled and non-editable, the pane serves only as a color swatch whose background the
		// controller sets.
		textPane.setEnabled(false);
		textPane.setEditable(false);
		textPane.setBackground(Constantes.GREEN);
		textPane.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		return textPane;
	}

	/**
	 * @return LaserBeamColorOnOffLightControler
	 */
	public LaserBeamColorOnOffLightControler getControler() {
		// Never null once the constructor returns.
		return controler;
	}

	/**
	 * @return LhrcLabel
	 */
	public LhrcLabel getLaserBeamNumberLabel() {
		return laserBeamNumberLabel;
	}

	/**
	 * @return LhrcCheckBox
	 */
	public LhrcCheckBox getActivatedBeamCheckBox() {
		return activatedBeamCheckBox;
	}

	/**
	 * @return LhrcTextPane
	 */
	public LhrcTextPane getColorOnTextPane() {
		return colorOnTextPane;
	}

	/**
	 * @return LhrcTextPane
	 */
	public LhrcTextPane getColorOffTextPane() {
		return colorOffTextPane;
	}
	
}
