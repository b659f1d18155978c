/*
 * Builds the MIDI settings panel: two channel combo boxes, two velocity scaling combo boxes and a
 * read-only bank field, laid out in two rows with GroupLayout. The constructor lays out the
 * controls, creates its MidiConfigControler, fills the combo models and only then listens to the
 * combos. Any combo change goes through actionPerformed to the controler's updateModel, which
 * writes to the selected patch. The controler's updateView calls releaseEvents and attachEvents
 * around its updates, so setting selections from the patch does not write them back.
 */
package alviRix.ui.patch.type.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;

import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTextField;

public class MidiConfigPanel extends LhrcPanel implements ActionListener {

	/**
	 * The controler's prepareComponents hides the output channel, both velocity scaling controls
	 * and the bank controls when the panel serves a PatternTypeControler; the input channel pair
	 * always stays visible.
	 */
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

	private MidiConfigControler controler;

	/**
	 * Constructeur de la classe {@link MidiConfigPanel}
	 */
	public MidiConfigPanel() {
		super(573, 78);
		// The controls exist before the controler is built and before the combo models are set.
		init();
		this.controler = new MidiConfigControler(this);
		// Listeners are added last, so filling the models cannot reach updateModel; updateModel
		// dereferences the controler's baseTypeControler, which stays null until a
		// BaseTypeControler calls setBaseTypeControler.
		preLoadCombocBoxesItems();
		attachEvents();
	}

	/**
	 * Construction des contrôles et du layout.
	 */
	private void init() {

		// construction des controls
		this.midiInputChannelLabel = new LhrcLabel("Midi in channel :");
		this.midiInputChannelComboBox = new LhrcComboBox<Item>(50, 20);
		this.midiOutputChannelLabel = new LhrcLabel("Midi out channel :");
		this.midiOutputChannelComboBox = new LhrcComboBox<Item>(50, 20);
		this.velocityScalingOnLabel = new LhrcLabel("Velocity scaling on :");
		this.velocityScalingOnComboBox = new LhrcComboBox<Item>(55, 20);
		this.velocityScalingOffLabel = new LhrcLabel("Velocity scaling off :");
		this.velocityScalingOffComboBox = new LhrcComboBox<Item>(55, 20);
		this.midiBankLabel = new LhrcLabel("Midi bank :");
		this.midiBankTextField = new LhrcTextField(125, 20);

		// The bank field has no listener and updateModel never reads it; its text only comes from
		// the patch in the controler's updateView.
		this.midiBankTextField.setEditable(false);
		this.midiBankTextField.setColumns(10);

		// construction du layout
		GroupLayout groupLayout = new GroupLayout(this);
		// Five columns in a row: channel labels, channel combos, velocity labels, velocity combos,
		// then the bank label and field; the labels are right-aligned so each ends next to its
		// combo.
		groupLayout.setHorizontalGroup(
			groupLayout.createSequentialGroup()
				.addGap(5)
				.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(this.midiInputChannelLabel)
					.addComponent(this.midiOutputChannelLabel))
				.addGap(5)
				.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(this.midiInputChannelComboBox)
					.addComponent(this.midiOutputChannelComboBox))
				.addGap(15)
				.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(this.velocityScalingOnLabel)
					.addComponent(this.velocityScalingOffLabel))
				.addGap(5)
				.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(this.velocityScalingOffComboBox)
					.addComponent(this.velocityScalingOnComboBox))
				.addGap(15)
				.addComponent(this.midiBankLabel)
				.addGap(3)
				.addComponent(this.midiBankTextField));

		// Two rows: input channel, velocity scaling on and bank first, then output channel and
		// velocity scaling off 10 pixels below.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addGroup(groupLayout.createSequentialGroup()
					.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(this.midiInputChannelLabel)
						.addComponent(this.midiInputChannelComboBox)
						.addComponent(this.velocityScalingOnLabel)
						.addComponent(this.velocityScalingOnComboBox)
						.addComponent(this.midiBankLabel)
						.addComponent(this.midiBankTextField))
					.addGap(10)
					.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(this.midiOutputChannelLabel)
						.addComponent(this.midiOutputChannelComboBox)
						.addComponent(this.velocityScalingOffLabel)
						.addComponent(this.velocityScalingOffComboBox))));

		setLayout(groupLayout);
	}

	/**
	 * Pré-chargement des items contenus dans les différents comboboxes.
	 */
	private void preLoadCombocBoxesItems() {

		// Each combo box gets its own DefaultComboBoxModel because a Swing combo model holds the
		// selected item; a shared model would make both channel boxes, or both velocity boxes,
		// show the same selection.
		ComboBoxItems instance = ComboBoxItems.getInstance();

		// chargement des items pour le controle 'midiInputChannelComboBox'
		this.midiInputChannelComboBox
				.setModel(new DefaultComboBoxModel<Item>(instance.getMidiChannelItems()));

		// chargement des items pour le controle 'midiOutputChannelComboBox'
		this.midiOutputChannelComboBox
				.setModel(new DefaultComboBoxModel<Item>(instance.getMidiChannelItems()));

		// chargement des items pour le controle 'velocityScalingOnComboBox'
		this.velocityScalingOnComboBox
				.setModel(new DefaultComboBoxModel<Item>(instance.getVelocityItems()));

		// chargement des items pour le controle 'velocityScalingOffComboBox'
		this.velocityScalingOffComboBox
				.setModel(new DefaultComboBoxModel<Item>(instance.getVelocityItems()));
	}

	/**
	 * Ajout des évênements pour chaque contrôles.
	 */
	public void attachEvents() {
		// Swing keeps duplicate listeners, so each call must follow a releaseEvents; two attaches
		// in a row would make one change run updateModel twice.
		this.midiInputChannelComboBox.addActionListener(this);
		this.midiOutputChannelComboBox.addActionListener(this);
		this.velocityScalingOnComboBox.addActionListener(this);
		this.velocityScalingOffComboBox.addActionListener(this);
	}

	/**
	 * Suppression des évênements sur chaque contrôles.
	 */
	public void releaseEvents() {
		// Removes one registration of this panel from each combo box; calling it with none
		// registered does nothing.
		this.midiInputChannelComboBox.removeActionListener(this);
		this.midiOutputChannelComboBox.removeActionListener(this);
		this.velocityScalingOnComboBox.removeActionListener(this);
		this.velocityScalingOffComboBox.removeActionListener(this);
	}

	public LhrcLabel getMidiInputChannelLabel() {
		return midiInputChannelLabel;
	}

	public LhrcLabel getMidiOutputChannelLabel() {
		return midiOutputChannelLabel;
	}

	public LhrcLabel getVelocityScalingOnLabel() {
		return velocityScalingOnLabel;
	}

	public LhrcLabel getVelocityScalingOffLabel() {
		return velocityScalingOffLabel;
	}

	/**
	 * Returns the raw combo box; callers cast getSelectedItem() to Item, which matches the Item
	 * models set in preLoadCombocBoxesItems.
	 */
	public LhrcComboBox getMidiInputChannelComboBox() {
		return midiInputChannelComboBox;
	}

	public LhrcComboBox getMidiOutputChannelComboBox() {
		return midiOutputChannelComboBox;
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

	public LhrcLabel getMidiBankLabel() {
		return midiBankLabel;
	}

	public LhrcTextField getMidiBankTextField() {
		return midiBankTextField;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Whichever combo fired, updateModel copies all four selections to the patch and, if the
		// patch was disabled, enables it and refreshes the patch list.
		getControler().updateModel();
	}
}
