package alviRix.ui.laser;

import java.awt.Component;

import alviRix.Constantes;

/**
 * Cette classe contrôle le panel pour la config d'un rayon laser.
 *
 */
public class LaserBeamColorOnOffLightControler extends LaserBeamColorOnOffControlerBase {

	private LaserBeamColorOnOffLightPanel panel;

	/**
	 * Constructeur.
	 * @param panelOrDialog le panel.
	 */
	public LaserBeamColorOnOffLightControler(Component panelOrDialog) {
		super(panelOrDialog);
		this.panel = (LaserBeamColorOnOffLightPanel)getPanel();
	}

	/**
	 * Sélectionne/désélectionne la case <code>activatedBeamCheckBox</code> et change la couleur de fond.
	 * @param isActive vrai si la case doit être cochée; faux sinon.
	 */
	@Override
	public void setActivated(boolean isActive) {
		// Unlike the full controler, this saves no colours and tells no config controler. After
		// reactivation the backgrounds stay null until setLaserBeamColorOn or Off is called again.
		panel.getActivatedBeamCheckBox().setSelected(isActive);
		if (!isActive) {
			panel.getColorOnTextPane().setBackground(null);
			panel.getColorOffTextPane().setBackground(null);
		}
	}

	/**
	 * Active/désactive le rayon laser.
	 * @param isEnable vrai s'il est activé; faux autrement.
	 */
	@Override
	public void setEnable(boolean isEnable) {
		// The checkbox follows isEnable, but its enabled state is never changed here.
		if (isEnable) {
			panel.getColorOnTextPane().setBackground(Constantes.GREEN);
			panel.getColorOffTextPane().setBackground(Constantes.GREEN);
			panel.getLaserBeamNumberLabel().setForeground(Constantes.BLACK);
		} else {
			panel.getColorOnTextPane().setBackground(Constantes.GRAY);
			panel.getColorOffTextPane().setBackground(Constantes.GRAY);
			panel.getLaserBeamNumberLabel().setForeground(Constantes.GRAY);
		}
		panel.getActivatedBeamCheckBox().setSelected(isEnable);
	}
}
