package alviRix.ui.patch.type.common;

import java.awt.Component;

import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.ui.BaseControler;
import alviRix.ui.patch.PatchDetailControler;
import alviRix.ui.patch.laser.LaserBeamsConfigControler;

/**
 * Shared controller for every instrument type. Subclasses supply the model update and the
 * instrument-specific view handling, and this class drives the common MIDI, visual-effects and
 * laser-beam sub-panels.
 */
public abstract class BaseTypeControler extends BaseControler {

	protected PatchDetailControler patchDetailControler;

	/**
	 * Construit une nouvelle instance de type {@link BaseTypeControler}.
	 * 
	 * @param component {@link Component}
	 */
	public BaseTypeControler(Component component) {
		super(component);

		// The cast throws ClassCastException unless the panel is a BaseTypePanel.
		BaseTypePanel panel = (BaseTypePanel) getPanel();

		// positionnement de l'association entre VueControleur
		panel.getMidiConfigPanel().getControler().setBaseTypeControler(this);
		// The sub-controllers reach the selected patch through this back-reference, and
		// prepareComponents checks its runtime type, so these links must exist before any of their
		// methods run.
		panel.getVisualEffectsConfigPanel().getControler().setBaseTypeControler(this);
		panel.getLaserBeamsConfigPanel().getControler().setBaseTypeControler(this);
	}

	/**
	 * Permet d'affecter la référence de {@link PatchDetailControler}.
	 * 
	 * @param patchDetailControler {@link PatchDetailControler}
	 */
	public void setPatchDetailControler(PatchDetailControler patchDetailControler) {
		// Must be set before updateView or any sub-panel event, because the sub-controllers
		// dereference it without a null check.
		this.patchDetailControler = patchDetailControler;
	}

	/**
	 * Permet de récupérer le controleur de {@link PatchDetailControler}
	 * 
	 * @return PatchDetailControler {@link PatchDetailControler}
	 */
	public PatchDetailControler getPatchDetailControler() {
		return this.patchDetailControler;
	}

	/**
	 * Retourne l'instance du controleur de {@link LaserBeamsConfigControler}.
	 * 
	 * @return {@link LaserBeamsConfigControler}
	 */
	public LaserBeamsConfigControler getLaserBeamsConfigControler() {
		BaseTypePanel panel = (BaseTypePanel) getPanel();
		return panel.getLaserBeamsConfigPanel().getControler();
	}

	/**
	 * Met à jour la vue en fonction du modèle de donnée.
	 */
	public void updateView() {

		BaseTypePanel panel = (BaseTypePanel) getPanel();

		// mise à jour du panneau des effets visuels
		VisualEffectsConfigControler visualEffectsCfgControler = panel.getVisualEffectsConfigPanel()
				.getControler();
		// prepareComponents runs first so that controls hidden for the pattern type are already
		// hidden when the values are loaded. The laser panel has no such step.
		visualEffectsCfgControler.prepareComponents();
		visualEffectsCfgControler.updateView();

		// mise à jour du panneau de configuration Midi
		MidiConfigControler midiCfgControler = panel.getMidiConfigPanel().getControler();
		midiCfgControler.prepareComponents();
		midiCfgControler.updateView();

		// mise à jour du panneau de configuration des faisceaux laser
		getLaserBeamsConfigControler().updateView();
	}

	/**
	 * Applique les modifications porté sur l'interface par l'utilisateur vers le modèle de
	 * données. La gestion des modifications dépend du type d'instrument concerné.
	 */
	public abstract void updateModel();

	/**
	 * Réinitialise la vue de l'instrument.
	 */
	public abstract void resetInstrumentView();

	/**
	 * Met à jour la vue de l'instrument.
	 */
	public abstract void updateInstrumentView();

	/**
	 * Retourne l'implémentation correspondante à l'instrument concerné implémentant l'interface
	 * {@link IMidiInstrumentControler}.
	 * 
	 * @return {@link IMidiInstrumentControler}
	 */
	public abstract IMidiInstrumentControler getIMidiInstrumentControler();
}
