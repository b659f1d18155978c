package alviRix.ui.patch.type.common;

import java.awt.Component;

import alviRix.model.Patch;
import alviRix.ui.BaseControler;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.patch.PatchDetailControler;
import alviRix.ui.patch.type.pattern.PatternTypeControler;

/**
 * Copies the visual-effect fields of the selected patch to the panel and back, storing each combo
 * item's index.
 */
public class VisualEffectsConfigControler extends BaseControler {

	private VisualEffectsConfigPanel panel;

	private BaseTypeControler baseTypeControler;

	/**
	 * Constructeur de la classe {@link VisualEffectsConfigControler}.
	 * 
	 * @param comp {@link Component}
	 */
	public VisualEffectsConfigControler(Component comp) {
		super(comp);
		// The component must be a VisualEffectsConfigPanel, or this cast throws.
		this.panel = (VisualEffectsConfigPanel) getPanel();
	}

	/**
	 * Permet d'affecter le contrôleur {@link BaseTypeControler}.
	 * 
	 * @param baseTypeControler {@link BaseTypeControler}
	 */
	public void setBaseTypeControler(BaseTypeControler baseTypeControler) {
		// Must be set before any view or model update, because both dereference it without a null
		// check.
		this.baseTypeControler = baseTypeControler;
	}

	/**
	 * Met à jour la vue en fonction du modèle de donnée.
	 */
	public void updateView() {

		// suspention des évênements de la vue
		this.panel.releaseEvents();

		// Listeners were detached just above so that the selections below don't write back through
		// updateModel and enable the patch.
		PatchDetailControler patchDetailControler = baseTypeControler.getPatchDetailControler();

		// selection du patch courant
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();

		ComboBoxItems cbItems = ComboBoxItems.getInstance();

		// sélection des items du contrôle 'spanBeamsComboBox'
		cbItems.selectComboBoxItem(this.panel.getSpanBeamsComboBox(), patch.getSpanBeams());

		// sélection des items du contrôle 'handHeightDetectionComboBox'
		cbItems.selectComboBoxItem(this.panel.getHandHeightDetectionComboBox(),
				patch.getHandHeightDetection());

		// sélection des items du contrôle 'visualStyleComboBox'
		cbItems.selectComboBoxItem(this.panel.getVisualStyleComboBox(), patch.getVisualStyle());

		// sélection des items du contrôle 'visualTriggerComboBox'
		cbItems.selectComboBoxItem(this.panel.getVisualTriggerComboBox(), patch.getVisualTrigger());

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

		// recup de l'items sélectionné dans le combobox 'spanBeamsComboBox'
		Item item = null;
		// A combo box with no selection yields null here, and the getIndex call below then throws.
		item = (Item) this.panel.getSpanBeamsComboBox().getSelectedItem();

		// affectation de l'id selectionné dans le modèle de données
		patch.setSpanBeams(item.getIndex());

		// recup de l'items sélectionné dans le combobox 'handHeightDetectionComboBox'
		item = (Item) this.panel.getHandHeightDetectionComboBox().getSelectedItem();

		// affectation de l'id selectionné dans le modèle de données
		patch.setHandHeightDetection(item.getIndex());

		// recup de l'items sélectionné dans le combobox 'visualStyleComboBox'
		item = (Item) this.panel.getVisualStyleComboBox().getSelectedItem();

		// affectation de l'id selectionné dans le modèle de données
		patch.setVisualStyle(item.getIndex());

		// recup de l'items sélectionné dans le combobox 'visualTriggerComboBox'
		item = (Item) this.panel.getVisualTriggerComboBox().getSelectedItem();

		// affectation de l'id selectionné dans le modèle de données
		patch.setVisualTrigger(item.getIndex());

		// activation du patch
		if (!patch.isEnabled()) {
			// Any edit enables the patch. The list refresh happens only when the state changes
			// from disabled.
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

			// For the pattern type only span beams stays visible. The hidden values are still
			// written by updateModel, and nothing in this class shows them again.
			this.panel.getHandHeightDetectionLabel().setVisible(false);
			this.panel.getHandHeightDetectionComboBox().setVisible(false);
			this.panel.getVistualStyleLabel().setVisible(false);
			this.panel.getVisualStyleComboBox().setVisible(false);
			this.panel.getVisualTriggerLabel().setVisible(false);
			this.panel.getVisualTriggerComboBox().setVisible(false);

			// mise à jour de la taille du panneau
			this.panel.setDimension(this.panel.getWidth(), this.panel.getHeight());
		}
	}
}
