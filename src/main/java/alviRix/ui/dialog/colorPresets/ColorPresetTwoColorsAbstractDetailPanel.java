/*
 * Shared base for two-colour preset detail panels: two On/Off chooser groups with ids 1 and 2,
 * each with its own lock checkbox and lock icon, plus four swap buttons in a column on the right.
 * It declares no constructor, so a subclass builds the widgets with init, sets controler, then
 * calls attachEvents. That controller must be a ColorPresetTwoColorsAbstractDetailController,
 * because the shared mouse adapter casts to that type. The controller picks the beams to change
 * from the group id sent with each colour pick, and reads getLockColorCheckBox1 or
 * getLockColorCheckBox2 to decide whether a pick sets both On and Off colours.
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

public abstract class ColorPresetTwoColorsAbstractDetailPanel extends ColorPresetDetailPanelBase implements ActionListener {

	/**
	 * Protected so subclasses can attach a controller to each group; the ids 1 and 2 given in init
	 * are what the controller branches on.
	 */
	protected ColorChooserPanelGroup colorChooserPanelGroup1;
	protected ColorChooserPanelGroup colorChooserPanelGroup2;

	protected LhrcButton swapButton12;
	protected LhrcButton swapButton34;
	protected LhrcButton swapButton1234;
	protected LhrcButton swapButton1324;
	protected LhrcPanel panelGroup1;
	protected LhrcPanel panelGroup2;

	private LhrcCheckBox lockColorCheckBox1;
	private LhrcCheckBox lockColorCheckBox2;
	private LhrcLabel lockLabel1;
	private LhrcLabel lockLabel2;

	/**
	 * One listener serves all four swap buttons and dispatches on the event source; a click from
	 * any other source does nothing. The cast runs on each click, so a controller of another type
	 * only fails, with ClassCastException, at the first click.
	 */
	private MouseAdapter mouseAdapter = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			ColorPresetTwoColorsAbstractDetailController ctrl = (ColorPresetTwoColorsAbstractDetailController)controler;

			if (e.getSource().equals(swapButton1234))
				ctrl.swapColors1234();
			else if (e.getSource().equals(swapButton12))
				ctrl.swapColors12();
			else if (e.getSource().equals(swapButton34))
				ctrl.swapColors34();
			else if (e.getSource().equals(swapButton1324))
				ctrl.swapColors1324();
		};
	};

	protected void init() {
		lockColorCheckBox1 = new LhrcCheckBox("");
		lockColorCheckBox1.setMargin(new Insets(2, 0, 0, 0));

		// Id 1 routes picks from this group to the controller's firstColorIndexes.
		colorChooserPanelGroup1 = new ColorChooserPanelGroup(1);

		ColorChooserPanel colorOnChooserPanel1 = colorChooserPanelGroup1.getPanelColorOn();
		ColorChooserPanel colorOffChooserPanel1 = colorChooserPanelGroup1.getPanelColorOff();

		LhrcLabel handColorOnIconLabel1 = colorChooserPanelGroup1.getLblPaletteColorOn();
		LhrcLabel handColorOffIconLabel1 = colorChooserPanelGroup1.getLblPaletteColorOff();

		lockLabel1 = new LhrcLabel("");
		lockLabel1.setIcon(lockOpen);

		// Labels 1 and 2 go to the layout helper alongside group 1's On then Off choosers, as 3
		// and 4 do for group 2; the swap button captions use the same numbers.
		LhrcLabel lbl1 = new LhrcLabel("1");
		LhrcLabel lbl2 = new LhrcLabel("2");
		swapButton12 = new LhrcButton(90, 23, "1 <-> 2");

		lockColorCheckBox2 = new LhrcCheckBox("");
		lockColorCheckBox2.setMargin(new Insets(2, 0, 0, 0));

		// Id 2 routes picks to secondColorIndexes; the controller ignores them while that array is
		// null.
		colorChooserPanelGroup2 = new ColorChooserPanelGroup(2);

		ColorChooserPanel colorOnChooserPanel2 = colorChooserPanelGroup2.getPanelColorOn();
		ColorChooserPanel colorOffChooserPanel2 = colorChooserPanelGroup2.getPanelColorOff();

		LhrcLabel handColorOnIconLabel2 = colorChooserPanelGroup2.getLblPaletteColorOn();
		LhrcLabel handColorOffIconLabel2 = colorChooserPanelGroup2.getLblPaletteColorOff();

		lockLabel2 = new LhrcLabel("");
		lockLabel2.setIcon(lockOpen);
		LhrcLabel lbl3 = new LhrcLabel("3");
		LhrcLabel lbl4 = new LhrcLabel("4");
		swapButton34 = new LhrcButton(90, 23, "3 <-> 4");

		// 1+3 <-> 2+4 runs the controller's swapOnOffColors, while 1+2 <-> 3+4 calls
		// swapColors1234, which each subclass defines.
		swapButton1234 = new LhrcButton(90, 23, "1+2 <-> 3+4");
		swapButton1324 = new LhrcButton(90, 23, "1+3 <-> 2+4");

		panelGroup1 = new LhrcPanel(5, 45);
		panelGroup1.setBorder(BorderFactory.createLineBorder(new Color(160, 160, 160), 1));
		panelGroup1.setBackground(new Color(122, 138, 153));

		panelGroup2 = new LhrcPanel(5, 45);
		panelGroup2.setBorder(BorderFactory.createLineBorder(new Color(160, 160, 160), 1));
		panelGroup2.setBackground(new Color(122, 138, 153));

		GroupLayout groupLayout = new GroupLayout(this);

		// Both chooser rows sit in one parallel group so their strips and chooser columns start at
		// the same x; the four buttons share a second column 2 pixels to the right.
		groupLayout.setHorizontalGroup(
			groupLayout.createSequentialGroup()
				.addGroup(
					groupLayout.createParallelGroup()
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(panelGroup1)
							.addGap(2)
							.addGroup(buildColorChooserHorizontalGroup(groupLayout, lbl1, lbl2, handColorOnIconLabel1, colorOnChooserPanel1, handColorOffIconLabel1, colorOffChooserPanel1, lockLabel1, lockColorCheckBox1))
						) .addGroup(groupLayout.createSequentialGroup()
							.addComponent(panelGroup2)
							.addGap(2)
							.addGroup(buildColorChooserHorizontalGroup(groupLayout, lbl3, lbl4, handColorOnIconLabel2, colorOnChooserPanel2, handColorOffIconLabel2, colorOffChooserPanel2, lockLabel2, lockColorCheckBox2))
						)
				)
				.addGap(2)
				.addGroup(groupLayout.createParallelGroup()
					.addComponent(swapButton12)
					.addComponent(swapButton34)
					.addComponent(swapButton1324)
					.addComponent(swapButton1234)
				)
		);

		// Vertically, the two rows stack with an 8-pixel gap beside a button column spaced by 4
		// pixels, both starting 3 pixels from the top; in each row the strip and its choosers
		// share one parallel band.
		groupLayout.setVerticalGroup(
			groupLayout.createSequentialGroup()
				.addGap(3)
				.addGroup(
					groupLayout.createParallelGroup()
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup()
							.addGroup(buildColorChooserVerticalGroup(groupLayout, lbl1, lbl2, handColorOnIconLabel1, colorOnChooserPanel1, handColorOffIconLabel1, colorOffChooserPanel1, lockLabel1, lockColorCheckBox1))
								.addComponent(panelGroup1)
							).addGap(8)
							.addGroup(groupLayout.createParallelGroup()
							.addGroup(buildColorChooserVerticalGroup(groupLayout, lbl3, lbl4, handColorOnIconLabel2, colorOnChooserPanel2, handColorOffIconLabel2, colorOffChooserPanel2, lockLabel2, lockColorCheckBox2))
								.addComponent(panelGroup2)
							)
						)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(swapButton12)
							.addGap(4)
							.addComponent(swapButton34)
							.addGap(4)
							.addComponent(swapButton1324)
							.addGap(4)
							.addComponent(swapButton1234)
						)
				)
		);

		this.setLayout(groupLayout);
	}

	/**
	 * Must be called after init, since it registers on widgets that init creates; calling it twice
	 * would register each listener twice and run every swap twice per click.
	 */
	protected void attachEvents() {
		lockColorCheckBox1.addActionListener(this);
		lockColorCheckBox2.addActionListener(this);

		swapButton12.addMouseListener(mouseAdapter);
		swapButton34.addMouseListener(mouseAdapter);
		swapButton1234.addMouseListener(mouseAdapter);
		swapButton1324.addMouseListener(mouseAdapter);
	}

	public LhrcCheckBox getLockColorCheckBox1() {
		return lockColorCheckBox1;
	}

	public LhrcCheckBox getLockColorCheckBox2() {
		return lockColorCheckBox2;
	}

	/**
	 * Both lock checkboxes share this listener, so the event source decides which icon to flip; as
	 * in the single panel, only the icon changes here.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(lockColorCheckBox1)) {
			if (lockColorCheckBox1.isSelected()) {
				lockLabel1.setIcon(lockClose);
			} else {
				lockLabel1.setIcon(lockOpen);
			}
		} else if (e.getSource().equals(lockColorCheckBox2)) {
			if (lockColorCheckBox2.isSelected()) {
				lockLabel2.setIcon(lockClose);
			} else {
				lockLabel2.setIcon(lockOpen);
			}
		}
	}
}
