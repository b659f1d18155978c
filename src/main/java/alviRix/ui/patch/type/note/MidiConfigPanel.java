/*
 * Swing panel that lays out the MIDI channel, velocity scaling on and off combo boxes and a
 * read-only MIDI bank field in two rows. It creates its own MidiConfigControler. Any change to one
 * of the three combo boxes reaches the panel's actionPerformed, which asks the controller to write
 * all three values into the selected patch. Listeners can be detached and reattached with
 * releaseEvents and attachEvents, so the controller can set values without triggering a
 * write-back. The bank field has no listener and is only filled from the patch.
 */
package alviRix.ui.patch.type.note;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;

import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTextField;

public class MidiConfigPanel extends LhrcPanel implements ActionListener {

	private LhrcLabel midiChannelLabel;
	private LhrcComboBox midiChannelComboBox;
	private LhrcLabel velocityScalingOnLabel;
	private LhrcComboBox velocityScalingOnComboBox;
	private LhrcLabel velocityScalingOffLabel;
	private LhrcComboBox velocityScalingOffComboBox;
	private LhrcLabel midiBankLabel;
	private LhrcTextField midiBankTextField;

	private MidiConfigControler controler;

	public MidiConfigPanel() {
		super(350, 78);

		// Widgets must exist before the controller is created and before item models are loaded
		// into them.
		init();

		controler = new MidiConfigControler(this);

		preLoadCombocBoxesItems();

		// Listeners are added only after the models are loaded, so loading items never reaches
		// updateModel.
		attachEvents();
	}

	private void init() {
		// MIDI CONFIG
		midiChannelLabel = new LhrcLabel("Midi channel :");
		midiChannelComboBox = new LhrcComboBox<Item>(86, 20);

		velocityScalingOnLabel = new LhrcLabel("Velocity scaling on :");
		velocityScalingOnComboBox = new LhrcComboBox<Item>(55, 20);

		velocityScalingOffLabel = new LhrcLabel("Velocity scaling off :");
		velocityScalingOffComboBox = new LhrcComboBox<Item>(55, 20);

		midiBankLabel = new LhrcLabel("Midi bank :");
		midiBankTextField = new LhrcTextField(86, 20);
		// The bank is shown but not editable, and nothing here writes it back to the patch.
		midiBankTextField.setEditable(false);
		midiBankTextField.setColumns(10);

		// Horizontally there are four columns: channel and bank labels, their fields, the velocity
		// labels, then the velocity boxes. The gaps are 5, 5, 15 and 5 pixels. Vertically there
		// are two baseline-aligned rows, channel with velocity on, then bank with velocity off,
		// with a 2 pixel top gap and 10 pixels between the rows.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(Alignment.LEADING).addGroup(
				groupLayout
						.createSequentialGroup()
						.addGap(5)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.TRAILING).addComponent(midiBankLabel).addComponent(midiChannelLabel))
						.addGap(5)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.TRAILING).addComponent(midiBankTextField).addComponent(midiChannelComboBox))
						.addGap(15).addGroup(groupLayout.createParallelGroup(Alignment.TRAILING).addComponent(velocityScalingOnLabel).addComponent(velocityScalingOffLabel)).addGap(5).addGroup(groupLayout.createParallelGroup(Alignment.TRAILING).addComponent(velocityScalingOffComboBox).addComponent(velocityScalingOnComboBox))));
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.BASELINE).addGroup(groupLayout.createSequentialGroup().addGap(2).addGroup(groupLayout.createParallelGroup(Alignment.BASELINE).addComponent(midiChannelLabel).addComponent(midiChannelComboBox).addComponent(velocityScalingOnComboBox).addComponent(velocityScalingOnLabel)).addGap(10).addGroup(groupLayout.createParallelGroup(Alignment.BASELINE).addComponent(midiBankLabel).addComponent(midiBankTextField).addComponent(velocityScalingOffLabel).addComponent(velocityScalingOffComboBox))));

		setLayout(groupLayout);
	}

	private void preLoadCombocBoxesItems() {
		ComboBoxItems instance = ComboBoxItems.getInstance();
		// CONFIG
		midiChannelComboBox.setModel(new DefaultComboBoxModel<Item>(instance.getMidiChannelItems()));
		velocityScalingOnComboBox.setModel(new DefaultComboBoxModel<Item>(instance.getVelocityItems()));
		velocityScalingOffComboBox.setModel(new DefaultComboBoxModel<Item>(instance.getVelocityItems()));
	}

	/**
	 * The same panel listens to all three boxes, so calling this twice without releaseEvents would
	 * register it twice and write each change twice.
	 */
	public void attachEvents() {
		// CONFIG
		midiChannelComboBox.addActionListener(this);
		velocityScalingOnComboBox.addActionListener(this);
		velocityScalingOffComboBox.addActionListener(this);
	}

	public void releaseEvents() {
		// CONFIG
		midiChannelComboBox.removeActionListener(this);
		velocityScalingOnComboBox.removeActionListener(this);
		velocityScalingOffComboBox.removeActionListener(this);
	}

	public LhrcLabel getMidiChannelLabel() {
		return midiChannelLabel;
	}

	public LhrcLabel getVelocityScalingOnLabel() {
		return velocityScalingOnLabel;
	}

	public LhrcLabel getVelocityScalingOffLabel() {
		return velocityScalingOffLabel;
	}

	public LhrcComboBox getMidiChannelComboBox() {
		return midiChannelComboBox;
	}

	public LhrcComboBox getVelocityScalingOnComboBox() {
		return velocityScalingOnComboBox;
	}

	public LhrcComboBox getVelocityScalingOffComboBox() {
		return velocityScalingOffComboBox;
	}

	public MidiConfigControler getControler() {
		return controler;
	}

	public LhrcTextField getMidiBankTextField() {
		return midiBankTextField;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		getControler().updateModel();
	}

}
