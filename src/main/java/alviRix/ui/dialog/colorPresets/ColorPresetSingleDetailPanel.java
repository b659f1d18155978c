/*
 * Builds the detail panel for the single-colour preset: one On/Off colour chooser group with its
 * lock checkbox and a swap button, laid out in a GroupLayout. The constructor builds the widgets
 * and then creates a ColorPresetSingleDetailController bound to this panel. It hands that
 * controller to the chooser group, so each colour pick reaches setLaserBeamColor, which reads the
 * lock checkbox through getLockColorCheckBox at every pick.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;

import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcCheckBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.laser.ColorChooserPanel;
import alviRix.ui.laser.ColorChooserPanelGroup;

public class ColorPresetSingleDetailPanel extends ColorPresetDetailPanelBase implements ActionListener {

	private ColorChooserPanelGroup colorChooserPanelGroup;
	private LhrcCheckBox lockColorCheckBox;
	private LhrcButton swapButton;
	private LhrcLabel lockLabel;

	/**
	 * Delegates each click of the swap button to the controller's swapOnOffColors; controler is
	 * read at click time, so it only has to be set before the first click.
	 */
	private MouseAdapter mouseAdapter = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			controler.swapOnOffColors();
		};
	};

	public ColorPresetSingleDetailPanel() {
		this.name = "Single";
		// init must run before the controller is handed to colorChooserPanelGroup, since that
		// field is only created inside init.
		init();
		controler = new ColorPresetSingleDetailController(this);
		colorChooserPanelGroup.setLaserBeamsColorControler(controler);
		attachEvents();
	}

	private void init() {
		lockColorCheckBox = new LhrcCheckBox("");
		lockColorCheckBox.setMargin(new Insets(2, 0, 0, 0));

		colorChooserPanelGroup = new ColorChooserPanelGroup();

		ColorChooserPanel colorOnChooserPanel = colorChooserPanelGroup.getPanelColorOn();
		ColorChooserPanel colorOffChooserPanel = colorChooserPanelGroup.getPanelColorOff();

		LhrcLabel handColorOnIconLabel = colorChooserPanelGroup.getLblPaletteColorOn();
		LhrcLabel handColorOffIconLabel = colorChooserPanelGroup.getLblPaletteColorOff();

		lockLabel = new LhrcLabel("");
		lockLabel.setIcon(lockOpen);
		LhrcLabel lbl1 = new LhrcLabel("1");
		LhrcLabel lbl2 = new LhrcLabel("2");
		swapButton = new LhrcButton(90, 23, "1 <-> 2");

		LhrcPanel panelGroup = new LhrcPanel(5, 45);
		panelGroup.setBorder(BorderFactory.createLineBorder(new Color(160, 160, 160), 1));
		panelGroup.setBackground(new Color(122, 138, 153));

		GroupLayout groupLayout = new GroupLayout(this);

		// Left to right: the narrow framed strip, the chooser columns, then the swap button, with
		// 2-pixel gaps between them.
		groupLayout.setHorizontalGroup(
			groupLayout.createSequentialGroup()
				.addComponent(panelGroup)
				.addGap(2)
				.addGroup(buildColorChooserHorizontalGroup(groupLayout, lbl1, lbl2, handColorOnIconLabel, colorOnChooserPanel, handColorOffIconLabel, colorOffChooserPanel, lockLabel, lockColorCheckBox))
				.addGap(2)
				.addComponent(swapButton)
		);

		// Below a 30-pixel top margin, the strip, the chooser rows and the vertically centred swap
		// button share one band.
		groupLayout.setVerticalGroup(
			groupLayout.createSequentialGroup()
				.addGap(30)
				.addGroup(
					groupLayout.createParallelGroup()
						.addComponent(panelGroup)
						.addGroup(buildColorChooserVerticalGroup(groupLayout, lbl1, lbl2, handColorOnIconLabel, colorOnChooserPanel, handColorOffIconLabel, colorOffChooserPanel, lockLabel, lockColorCheckBox))
						.addComponent(swapButton, GroupLayout.Alignment.CENTER)
				)
		);

		this.setLayout(groupLayout);
	}

	private void attachEvents() {
		swapButton.addMouseListener(mouseAdapter);
		lockColorCheckBox.addActionListener(this);
	}

	public LhrcCheckBox getLockColorCheckBox() {
		return lockColorCheckBox;
	}

	/**
	 * Only the lock icon changes here. The lock state is not stored but read from the checkbox by
	 * the controller whenever a colour is set, so a checked box makes one pick set both the On and
	 * Off colours of every activated beam.
	 */
	public void actionPerformed(ActionEvent e) {
		if (lockColorCheckBox.isSelected()) {
			lockLabel.setIcon(lockClose);
		} else {
			lockLabel.setIcon(lockOpen);
		}
	}
}
