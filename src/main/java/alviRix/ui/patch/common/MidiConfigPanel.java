/*
 * Swing panel for a patch's MIDI settings: two channel combo boxes, two velocity-scaling combo
 * boxes, a read-only bank field and a General MIDI warning icon, laid out in two rows. The
 * constructor builds the components, creates its MidiConfigController, fills the combo boxes,
 * attaches listeners and subscribes to the global MidiConfiguration. Any combo-box change makes
 * the controller write all four choices into the selected patch. Configuration changes refresh the
 * warning and the bank text.
 */
package alviRix.ui.patch.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;

import alviRix.Constantes;
import alviRix.io.midi.MidiConfiguration;
import alviRix.io.midi.MidiPlugIn;
import alviRix.model.Observable;
import alviRix.model.Observer;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTextField;

public class MidiConfigPanel extends LhrcPanel implements ActionListener, Observer {

	private LhrcLabel midiOutputChannelLabel;
	private LhrcComboBox midiOutputChannelComboBox;
	private LhrcLabel midiInputChannelLabel;
	private LhrcComboBox midiInputChannelComboBox;
	private LhrcLabel velocityScalingOnLabel;
	private LhrcComboBox velocityScalingOnComboBox;
	private LhrcLabel velocityScalingOffLabel;
	private LhrcComboBox velocityScalingOffComboBox;

	private LhrcLabel midiBankLabel;
	private LhrcTextField midiBankTextField;
	
	private LhrcLabel generalMidiImgLabel;

	private MidiConfigController controler;
	
	private ImageIcon generalMidiImage = Constantes.ImageRessources.Img62;
	
	/**
	 * Create the panel.
	 */
	public MidiConfigPanel() {
		super(573, 78);

		init();

		// The controller must come after init, because its constructor sets the warning icon and
		// the bank field colour, which would still be null before init.
		controler = new MidiConfigController(this);

		// Models are loaded before listeners are attached, so no listener is registered while the
		// combo boxes are filled.
		preLoadCombocBoxesItems();
		
		attachEvents();
		
		// Registers for configuration changes, so update() keeps the warning and the bank text in
		// step with the MIDI plug-in.
		MidiPlugIn.instance.getMidiConfiguration().addObserver(this);
	}

	private void init() {

		// MIDI in
		midiInputChannelLabel = new LhrcLabel("MIDI in channel :");

		midiInputChannelComboBox = new LhrcComboBox<>(50, 20);

		// MIDI out
		midiOutputChannelLabel = new LhrcLabel("MIDI out channel :");

		midiOutputChannelComboBox = new LhrcComboBox<>(50, 20);

		// Velocity scaling on
		velocityScalingOnLabel = new LhrcLabel("Velocity scaling on :");

		velocityScalingOnComboBox = new LhrcComboBox<>(55, 20);

		// Velocity scaling off
		velocityScalingOffLabel = new LhrcLabel("Velocity scaling off :");

		velocityScalingOffComboBox = new LhrcComboBox<>(55, 20);
		
		// MIDI bank
		midiBankLabel = new LhrcLabel("MIDI bank :");
		
		midiBankTextField = new LhrcTextField(128, 20);
		// Read-only: the bank is only displayed, and updateModel never reads it back.
		midiBankTextField.setEditable(false);
		midiBankTextField.setColumns(10);
		
		generalMidiImgLabel = new LhrcLabel(null);
		// The visibility of this icon is set by MidiConfigController.setGeneralMidiWarningVisible.
		generalMidiImgLabel.setIcon(generalMidiImage);
		
		// Layout
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally: a right-aligned label column and a combo column for the channels, a
		// 15-pixel gap, the same pair for the velocities, then the bank label, bank field and icon
		// 3 pixels apart.
		groupLayout
				.setHorizontalGroup(groupLayout
						.createSequentialGroup()
						.addGap(5)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.TRAILING)
										.addComponent(midiInputChannelLabel)
										.addComponent(midiOutputChannelLabel)).addGap(5)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.TRAILING)
										.addComponent(midiInputChannelComboBox)
										.addComponent(midiOutputChannelComboBox))
						.addGap(15)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.TRAILING)
										.addComponent(velocityScalingOnLabel)
										.addComponent(velocityScalingOffLabel)).addGap(5)
						.addGroup(
								groupLayout.createParallelGroup(Alignment.TRAILING)
										.addComponent(velocityScalingOffComboBox)
										.addComponent(velocityScalingOnComboBox))
						.addGap(15).addComponent(midiBankLabel)
						.addGap(3).addComponent(midiBankTextField)
						.addGap(3).addComponent(generalMidiImgLabel));
		// Vertically: two baseline-aligned rows 10 pixels apart. The top row has input channel,
		// velocity on, bank and icon; the bottom row has output channel and velocity off.
		groupLayout
				.setVerticalGroup(groupLayout
						.createParallelGroup(Alignment.BASELINE)
						.addGroup(
								groupLayout
										.createSequentialGroup()
										.addGroup(
												groupLayout.createParallelGroup(Alignment.BASELINE)
														.addComponent(midiInputChannelLabel)
														.addComponent(midiInputChannelComboBox)
														.addComponent(velocityScalingOnLabel)
														.addComponent(velocityScalingOnComboBox)
														.addComponent(midiBankLabel)
														.addComponent(midiBankTextField)
														.addComponent(generalMidiImgLabel))
										.addGap(10)
										.addGroup(
												groupLayout.createParallelGroup(Alignment.BASELINE)
														.addComponent(midiOutputChannelLabel)
														.addComponent(midiOutputChannelComboBox)
														.addComponent(velocityScalingOffLabel)
														.addComponent(velocityScalingOffComboBox))));
		setLayout(groupLayout);

	}

	private void preLoadCombocBoxesItems() {

		ComboBoxItems instance = ComboBoxItems.getInstance();

		// Each combo box gets its own model instance, so the input and output channel selections
		// stay independent even though they list the same items.
		midiInputChannelComboBox.setModel(new DefaultComboBoxModel(instance.getMidiChannelItems()));
		midiOutputChannelComboBox.setModel(new DefaultComboBoxModel(instance.getMidiChannelItems()));

		velocityScalingOnComboBox.setModel(new DefaultComboBoxModel(instance.getVelocityItems()));
		velocityScalingOffComboBox.setModel(new DefaultComboBoxModel(instance.getVelocityItems()));
	}

	public void attachEvents() {
		
		midiInputChannelComboBox.addActionListener(this);
		midiOutputChannelComboBox.addActionListener(this);
		velocityScalingOnComboBox.addActionListener(this);
		velocityScalingOffComboBox.addActionListener(this);
	}

	public void releaseEvents() {

		midiInputChannelComboBox.removeActionListener(this);
		midiOutputChannelComboBox.removeActionListener(this);
		velocityScalingOnComboBox.removeActionListener(this);
		velocityScalingOffComboBox.removeActionListener(this);
	}

	public LhrcLabel getMidiInputChannelLabel() {

		return this.midiInputChannelLabel;
	}

	public LhrcLabel getMidiOutputChannelLabel() {

		return this.midiOutputChannelLabel;
	}

	public LhrcLabel getVelocityScalingOnLabel() {

		return this.velocityScalingOnLabel;
	}

	public LhrcLabel getVelocityScalingOffLabel() {

		return this.velocityScalingOffLabel;
	}

	public LhrcComboBox getMidiInputChannelComboBox() {

		return this.midiInputChannelComboBox;
	}

	public LhrcComboBox getMidiOutputChannelComboBox() {

		return this.midiOutputChannelComboBox;
	}

	public LhrcComboBox getVelocityScalingOnComboBox() {

		return this.velocityScalingOnComboBox;
	}

	public LhrcComboBox getVelocityScalingOffComboBox() {

		return this.velocityScalingOffComboBox;
	}

	public MidiConfigController getControler() {

		return this.controler;
	}

	public LhrcLabel getMidiBankLabel() {
		
		return this.midiBankLabel;
	}

	public LhrcTextField getMidiBankTextField() {

		return this.midiBankTextField;
	}

	public LhrcLabel getGeneralMidiImgLabel() {

		return this.generalMidiImgLabel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {

		// A change in any of the four combo boxes writes all four values, not just the changed
		// one.
		this.getControler().updateModel();
	}
	
	@Override
	public void update(Observable o) {
		
		// Assumes this panel is registered only with the MidiConfiguration. Any other observable
		// would fail this cast.
		MidiConfiguration config = (MidiConfiguration)o;
		
		this.controler.setGeneralMidiWarningVisible(config.isUseGeneralMidiInstrument());
		
		// The bank text here comes from the MIDI plug-in, while updateView fills it from the
		// selected patch. Whichever runs last decides the text shown.
		this.midiBankTextField.setText(config.getMidiPlugIn().getMidiBank());
	}
}
