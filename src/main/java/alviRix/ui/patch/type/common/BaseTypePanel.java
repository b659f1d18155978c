package alviRix.ui.patch.type.common;

import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTitleBorder;
import alviRix.ui.patch.laser.LaserBeamsConfigPanel;

/**
 * Builds the three shared sub-panels but does not add them to its own layout.
 */
public abstract class BaseTypePanel extends LhrcPanel {

	protected int numberOfUsedLaserBeams;

	/**
	 * Not assigned in this class, so getControler returns null unless a subclass stores one.
	 */
	protected BaseTypeControler controler;

	protected LaserBeamsConfigPanel laserBeamsConfigPanel;
	protected VisualEffectsConfigPanel visualEffectsConfigPanel;
	protected MidiConfigPanel midiConfigPanel;

	/**
	 * Constructeur de la classe {@link BaseTypePanel}
	 * 
	 * @param width largueur
	 * @param height hauteur
	 * @param numberOfusedLaserBeams Nombre de faisceaux utilisés
	 */
	public BaseTypePanel(int width, int height, int numberOfusedLaserBeams) {
		super(width, height);
		// Must be set before init(), which sizes the laser-beams panel from it.
		this.numberOfUsedLaserBeams = numberOfusedLaserBeams;
		// The sub-panels exist once this constructor returns, which the BaseTypeControler
		// constructor relies on when it links them.
		init();
	}

	private void init() {

		// ajout du panneau de configuration des faisceaux laser
		laserBeamsConfigPanel = new LaserBeamsConfigPanel(numberOfUsedLaserBeams);
		laserBeamsConfigPanel.setBorder(new LhrcTitleBorder("Laser beams configuration"));

		// ajout des effets visuels
		visualEffectsConfigPanel = new VisualEffectsConfigPanel();
		visualEffectsConfigPanel.setBorder(new LhrcTitleBorder("Visual effects"));

		// ajout de la configuration Midi
		midiConfigPanel = new MidiConfigPanel();
		midiConfigPanel.setBorder(new LhrcTitleBorder("Midi settings"));
	}

	/**
	 * Retourne le controleur associé au panneau.
	 * 
	 * @return BaseTypeControler {@link alviRix.ui.BaseControler}
	 */
	public BaseTypeControler getControler() {
		return this.controler;
	}

	public LaserBeamsConfigPanel getLaserBeamsConfigPanel() {
		return laserBeamsConfigPanel;
	}

	public VisualEffectsConfigPanel getVisualEffectsConfigPanel() {
		return visualEffectsConfigPanel;
	}

	public MidiConfigPanel getMidiConfigPanel() {
		return midiConfigPanel;
	}
}
