/*
 * Builds the Rainbow preset panel: an on/off color chooser group with a lock checkbox, seven color
 * checkboxes, swap, reverse and mirror controls, and a repeat counter, all placed with
 * GroupLayout. Button clicks and checkbox actions are routed to a
 * ColorPresetRainbowDetailController created in the constructor. The controller also reads state
 * back through this panel's getters: the color checkboxes, the lock checkbox and the repeat label.
 * For that reason the components must exist before the controller is built.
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

/**
 * Detail panel for multi color selection Rainbow preset
 * 
 */
public class ColorPresetRainbowDetailPanel extends ColorPresetDetailPanelBase implements ActionListener {

	/**
	 * Holds the on and off color chooser panels; it sends color changes to the controller once it
	 * is bound in the constructor.
	 */
	private ColorChooserPanelGroup colorChooserPanelGroup;

	/**
	 * The controller reads this state on each color change to decide whether on and off colors are
	 * set together.
	 */
	private LhrcCheckBox lockColorCheckBox;
	private LhrcLabel lockLabel;

	private LhrcButton swapButton;
	/**
	 * The controller flips its own reverse and mirror flags on each action instead of reading
	 * these boxes, so the two stay in step only while every toggle fires exactly one action.
	 */
	private LhrcCheckBox mirrorCheckBox;
	private LhrcCheckBox reverseOrderCheckBox;

	/**
	 * The controller copies these into its selection in the fixed order purple, blue, turquoise,
	 * green, yellow, red, white. If all are unchecked, its index array becomes null and the beams
	 * are left unchanged.
	 */
	private LhrcCheckBox blueCheckBox;
	private LhrcCheckBox greenCheckBox;
	private LhrcCheckBox turquoiseCheckBox;
	private LhrcCheckBox redCheckBox;
	private LhrcCheckBox purpleCheckBox;
	private LhrcCheckBox yellowCheckBox;
	private LhrcCheckBox whiteCheckBox;

	/**
	 * The controller writes its repeat count here; add and sub keep that count between 1 and 7.
	 */
	private LhrcLabel repeatNumberLabel;
	private LhrcButton addRepeatButton;
	private LhrcButton subRepeatButton;

	/**
	 * Clicks are dispatched by source identity, and each of the three buttons maps to one
	 * controller call.
	 */
	private MouseAdapter mouseAdapter = new MouseAdapter() {

		@Override
		public void mouseClicked(MouseEvent evt) {
			if (evt.getSource().equals(swapButton))
				getControler().swapOnOffColors();
			else if (evt.getSource().equals(addRepeatButton))
				getControler().addRepeat();
			else if (evt.getSource().equals(subRepeatButton))
				getControler().subRepeat();
		}
	};

	public ColorPresetRainbowDetailPanel() {
		super();

		name = "Rainbow";

		// This must run before the controller is created, because the controller's constructor
		// immediately reads the color checkboxes and sets the repeat label text.
		init();

		controler = new ColorPresetRainbowDetailController(this);
		colorChooserPanelGroup.setLaserBeamsColorControler(controler);
		// Listeners are attached last, so no event can reach a null controller.
		attachEvents();
	}

	private void init() {

		// The box has no caption; lockLabel next to it shows the lock state as an icon.
		lockColorCheckBox = new LhrcCheckBox("");
		lockColorCheckBox.setMargin(new Insets(2, 0, 0, 0));

		colorChooserPanelGroup = new ColorChooserPanelGroup();
		ColorChooserPanel colorOnChooserPanel = colorChooserPanelGroup.getPanelColorOn();
		ColorChooserPanel colorOffChooserPanel = colorChooserPanelGroup.getPanelColorOff();

		LhrcLabel handColorOnIconLabel = colorChooserPanelGroup.getLblPaletteColorOn();
		LhrcLabel handColorOffIconLabel = colorChooserPanelGroup.getLblPaletteColorOff();

		lockLabel = new LhrcLabel("");
		// The open icon matches the unchecked start state; actionPerformed switches the icon when
		// the box changes.
		lockLabel.setIcon(lockOpen);

		LhrcLabel lbl1 = new LhrcLabel("1");
		LhrcLabel lbl2 = new LhrcLabel("2");

		swapButton = new LhrcButton(90, 23, "1 <-> 2");
		mirrorCheckBox = createSingleCheckBox("Mirror");

		// A 5x45 colored strip placed left of the chooser group and aligned with it vertically.
		LhrcPanel panelGroup = new LhrcPanel(5, 45);
		panelGroup.setBorder(BorderFactory.createLineBorder(new Color(0xa0, 0xa0, 0xa0), 1));
		panelGroup.setBackground(new Color(0x7a, 0x8a, 0x99));
		reverseOrderCheckBox = createSingleCheckBox("Reverse");

		// The creation order here does not matter; the layout below places the boxes left to right
		// as purple, blue, turquoise, green, yellow, red, white, matching the controller's color
		// order.
		blueCheckBox = createColorCheckBox();
		greenCheckBox = createColorCheckBox();
		turquoiseCheckBox = createColorCheckBox();
		redCheckBox = createColorCheckBox();
		purpleCheckBox = createColorCheckBox();
		yellowCheckBox = createColorCheckBox();
		whiteCheckBox = createColorCheckBox();

		LhrcLabel repeatLabel = new LhrcLabel(42, 8, "Repeat :");
		repeatNumberLabel = new LhrcLabel(8, 8, "");
		addRepeatButton = new LhrcButton(38, 18, "+");
		subRepeatButton = new LhrcButton(38, 18, "-");

		// Its width of 89 matches the single checkboxes, so the right-hand column lines up.
		LhrcPanel repeatPanel = new LhrcPanel(89, 40);
		repeatPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0xa0, 0xa0, 0xa0), 1), BorderFactory.createEmptyBorder(0, 0, 0, 0)));
		GroupLayout repeatGroupLayout = new GroupLayout(repeatPanel);

		// Two rows stacked in one column: the label and count on top, the - and + buttons below.
		repeatGroupLayout.setHorizontalGroup(repeatGroupLayout.createParallelGroup().addGroup(repeatGroupLayout.createSequentialGroup().addComponent(repeatLabel).addComponent(repeatNumberLabel))
				.addGroup(repeatGroupLayout.createSequentialGroup().addComponent(subRepeatButton).addComponent(addRepeatButton)));

		repeatGroupLayout.setVerticalGroup(repeatGroupLayout.createSequentialGroup().addGroup(repeatGroupLayout.createParallelGroup().addComponent(repeatLabel).addComponent(repeatNumberLabel)).addGroup(
				repeatGroupLayout.createParallelGroup().addComponent(subRepeatButton).addComponent(addRepeatButton)));
		repeatPanel.setLayout(repeatGroupLayout);

		// panel layout
		GroupLayout groupLayout = new GroupLayout(this);

		// The left column holds the strip plus the choosers, with the color checkbox row under it
		// indented by 77. The right column stacks the swap button, Reverse, Mirror and the repeat
		// panel.
		groupLayout.setHorizontalGroup(groupLayout
				.createSequentialGroup()
				.addGroup(
						groupLayout
								.createParallelGroup()
								.addGroup(
										groupLayout
												.createSequentialGroup()
												.addComponent(panelGroup)
												.addGap(2)
												.addGroup(
														buildColorChooserHorizontalGroup(groupLayout, lbl1, lbl2, handColorOnIconLabel, colorOnChooserPanel, handColorOffIconLabel,
																colorOffChooserPanel, lockLabel, lockColorCheckBox)))
								.addGroup(
										groupLayout.createSequentialGroup().addGap(77).addComponent(purpleCheckBox).addGap(1).addComponent(blueCheckBox).addGap(1)
												.addComponent(turquoiseCheckBox).addGap(1).addComponent(greenCheckBox).addGap(1).addComponent(yellowCheckBox).addGap(1)
												.addComponent(redCheckBox).addGap(1).addComponent(whiteCheckBox))).addGap(2)
				.addGroup(groupLayout.createParallelGroup().addComponent(swapButton).addComponent(reverseOrderCheckBox).addComponent(mirrorCheckBox).addComponent(repeatPanel)));

		// The chooser row starts 30 down and the color checkboxes follow 5 below it; the right
		// column's controls are spaced 2 apart.
		groupLayout
				.setVerticalGroup(groupLayout
						.createSequentialGroup()
						.addGroup(
								groupLayout
										.createParallelGroup()
										.addGroup(
												groupLayout
														.createSequentialGroup()
														.addGap(30)
														.addGroup(
																groupLayout
																		.createParallelGroup()
																		.addComponent(panelGroup)
																		.addGroup(
																				buildColorChooserVerticalGroup(groupLayout, lbl1, lbl2, handColorOnIconLabel, colorOnChooserPanel,
																						handColorOffIconLabel, colorOffChooserPanel, lockLabel, lockColorCheckBox)))
														.addGap(5)
														.addGroup(
																groupLayout.createParallelGroup().addComponent(purpleCheckBox).addComponent(blueCheckBox).addComponent(turquoiseCheckBox)
																		.addComponent(greenCheckBox).addComponent(yellowCheckBox).addComponent(redCheckBox)
																		.addComponent(whiteCheckBox)))
										.addGroup(
												groupLayout.createSequentialGroup().addComponent(swapButton).addGap(2).addComponent(reverseOrderCheckBox).addGap(2)
														.addComponent(mirrorCheckBox).addGap(2).addComponent(repeatPanel))));

		setLayout(groupLayout);
	}

	/**
	 * Used for Mirror and Reverse: 89x20, with a grey outline and a 5-pixel left inset for the
	 * caption.
	 */
	private LhrcCheckBox createSingleCheckBox(String caption) {
		LhrcCheckBox chkBox = new LhrcCheckBox(89, 20, caption);
		chkBox.setBorderPainted(true);
		chkBox.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0xa0, 0xa0, 0xa0), 1), BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		return chkBox;
	}

	/**
	 * Each color starts selected, so the controller's first index build includes all seven colors.
	 */
	private LhrcCheckBox createColorCheckBox() {
		LhrcCheckBox chkBox = new LhrcCheckBox(null);
		chkBox.setSelected(true);
		chkBox.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		return chkBox;
	}

	/**
	 * Reverse, mirror, lock and the seven color boxes all share actionPerformed; the three buttons
	 * share mouseAdapter.
	 */
	private void attachEvents() {
		swapButton.addMouseListener(mouseAdapter);
		addRepeatButton.addMouseListener(mouseAdapter);
		subRepeatButton.addMouseListener(mouseAdapter);
		reverseOrderCheckBox.addActionListener(this);
		mirrorCheckBox.addActionListener(this);
		lockColorCheckBox.addActionListener(this);
		blueCheckBox.addActionListener(this);
		greenCheckBox.addActionListener(this);
		turquoiseCheckBox.addActionListener(this);
		redCheckBox.addActionListener(this);
		purpleCheckBox.addActionListener(this);
		yellowCheckBox.addActionListener(this);
		whiteCheckBox.addActionListener(this);
	}

	/**
	 * The controller calls these getters to read the panel state.
	 */
	public LhrcCheckBox getLockColorCheckBox() {
		return lockColorCheckBox;
	}

	public LhrcCheckBox getBlueCheckBox() {
		return blueCheckBox;
	}

	public LhrcCheckBox getGreenCheckBox() {
		return greenCheckBox;
	}

	public LhrcCheckBox getTurquoiseCheckBox() {
		return turquoiseCheckBox;
	}

	public LhrcCheckBox getRedCheckBox() {
		return redCheckBox;
	}

	public LhrcCheckBox getPurpleCheckBox() {
		return purpleCheckBox;
	}

	public LhrcCheckBox getYellowCheckBox() {
		return yellowCheckBox;
	}

	public LhrcCheckBox getWhiteCheckBox() {
		return whiteCheckBox;
	}

	public LhrcCheckBox getReverseOrderCheckBox() {
		return reverseOrderCheckBox;
	}

	public LhrcLabel getRepeatNumberLabel() {
		return repeatNumberLabel;
	}

	public LhrcButton getAddRepeatButton() {
		return addRepeatButton;
	}

	public LhrcButton getSubRepeatButton() {
		return subRepeatButton;
	}

	/**
	 * The cast holds because the constructor always assigns a Rainbow controller.
	 */
	@Override
	public ColorPresetRainbowDetailController getControler() {
		return (ColorPresetRainbowDetailController) controler;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The lock box only swaps the icon here; the controller picks up the new state on the next
		// color change or rebuild.
		if (e.getSource().equals(lockColorCheckBox)) {
			if (lockColorCheckBox.isSelected())
				lockLabel.setIcon(lockClose);
			else
				lockLabel.setIcon(lockOpen);
		} else if (e.getSource().equals(reverseOrderCheckBox))
			getControler().reverseColors();
		else if (e.getSource().equals(mirrorCheckBox))
			getControler().mirrorColors();
		else
			getControler().updateSelectedColors();

	}

}
