package alviRix.ui.patch.type.common;

import java.awt.Component;

import alviRix.model.Patch;
import alviRix.ui.BaseControler;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.patch.PatchDetailControler;
import alviRix.ui.patch.type.pattern.PatternTypeControler;

/**
 * Copies the MIDI fields of the selected patch to the MIDI panel and back. The model stores each
 * combo item's index, not its label.
 */
public class MidiConfigControler extends BaseControler {

	private MidiConfigPanel panel;

	private BaseTypeControler baseTypeControler;

	/**
	 * Constructeur de la classe {@link MidiConfigControler}.
	 * 
	 * @param component {@link Component}
	 */
	public MidiConfigControler(Component component) {
		super(component);
		// The component must be a MidiConfigPanel, or this cast throws.
		this.panel = (MidiConfigPanel) getPanel();
	}

	/**
	 * Permet d'affecter le contrôleur {@link BaseTypeControler}.
	 * 
	 * @param baseTypeControler {@link BaseTypeControler}
	 */
	public void setBaseTypeControler(BaseTypeControler baseTypeControler) {
		// Must be called before any view or model update. Until then prepareComponents hides
		// nothing, because instanceof is false on null.
		this.baseTypeControler = baseTypeControler;
	}

	/**
	 * Met à jour la vue en fonction du modèle de donnée.
	 */
	public void updateView() {

		// suspention des évênements de la vue
		this.panel.releaseEvents();

		// Listeners were detached just above so that the selections below don't fire updateModel,
		// which would write the same values back and enable the patch. If a step throws, the
		// listeners stay detached.
		PatchDetailControler patchDetailControler = baseTypeControler.getPatchDetailControler();

		// selection du patch courant
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();

		ComboBoxItems cbItems = ComboBoxItems.getInstance();

		// sélection des items du contrôle 'midiInputChannelComboBox'
		cbItems.selectComboBoxItem(this.panel.getMidiInputChannelComboBox(),
				patch.getMidiInputChannel());

		// sélection des items du contrôle 'midiOutputChannelComboBox'
		cbItems.selectComboBoxItem(this.panel.getMidiOutputChannelComboBox(),
				patch.getMidiOutputChannel());

		// sélection des items du contrôle 'velocityScalingOnComboBox'
		cbItems.selectComboBoxItem(this.panel.getVelocityScalingOnComboBox(),
				patch.getVelocityScalingOn());

		// sélection des items du contrôle 'velocityScalingOffComboBox'
		cbItems.selectComboBoxItem(this.panel.getVelocityScalingOffComboBox(),
				patch.getVelocityScalingOff());

		// sélection des items du contrôle 'midiBank'
		this.panel.getMidiBankTextField().setText(patch.getBank());

		// activation des evênements de la vue
		this.panel.attachEvents();
	}

	/**
	 * Applique les modifications porté sur l'interface par l'utilisateur vers le modèle de données.
	 */
	public void updateModel() {

		PatchDetailControler patchDetailControler = baseTypeControler.getPatchDetailControler();

		// selection du patch courant
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();

		// recup de l'items sélectionné dans le combobox 'midiInputChannelComboBox'
		Item item = null;
		// A combo box with no selection yields null here, and the getIndex call below then throws.
		item = (Item) this.panel.getMidiInputChannelComboBox().getSelectedItem();

		// affectation de l'id selectionné dans le modèle de données
		patch.setMidiInputChannel(item.getIndex());

		// recup de l'items sélectionné dans le combobox 'midiOutputChannelComboBox'
		item = (Item) this.panel.getMidiOutputChannelComboBox().getSelectedItem();

		// affectation de l'id selectionné dans le modèle de données
		patch.setMidiOutputChannel(item.getIndex());

		// recup de l'items sélectionné dans le combobox 'velocityScalingOnComboBox'
		item = (Item) this.panel.getVelocityScalingOnComboBox().getSelectedItem();

		// affectation de l'id selectionné dans le modèle de données
		patch.setVelocityScalingOn(item.getIndex());

		// recup de l'items sélectionné dans le combobox 'velocityScalingOffComboBox'
		item = (Item) this.panel.getVelocityScalingOffComboBox().getSelectedItem();

		// affectation de l'id selectionné dans le modèle de données
		patch.setVelocityScalingOff(item.getIndex());

		// activation du patch
		if (!patch.isEnabled()) {
			// Any edit enables the patch. The patch list is refreshed only on the first edit, when
			// the state actually changes.
			patch.setEnabled(true);
			patchDetailControler.getPatchesControler().updatePatchListUI();
		}
	}

	/**
	 * Préparation des composants en fonction du contrôleur {@link BaseTypeControler}
	 */
	public void prepareComponents() {

		// suppression des controles en fonction du controle associé
		if (baseTypeControler instanceof PatternTypeControler) {
			// For the pattern type only the input channel stays visible. The hidden combos keep
			// their values and are still written by updateModel, and nothing in this class shows
			// them again.
			this.panel.getMidiOutputChannelLabel().setVisible(false);
			this.panel.getMidiOutputChannelComboBox().setVisible(false);
			this.panel.getVelocityScalingOffLabel().setVisible(false);
			this.panel.getVelocityScalingOffComboBox().setVisible(false);
			this.panel.getVelocityScalingOnLabel().setVisible(false);
			this.panel.getVelocityScalingOnComboBox().setVisible(false);
			this.panel.getMidiBankLabel().setVisible(false);
			this.panel.getMidiBankTextField().setVisible(false);

			// mise à jour de la taille du panneau
			this.panel.setDimension(this.panel.getWidth(), this.panel.getHeight());
		}
	}
}
