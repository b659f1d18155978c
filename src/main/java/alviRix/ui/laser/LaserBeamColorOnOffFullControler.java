package alviRix.ui.laser;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.border.LineBorder;

import alviRix.Constantes;

/**
 * Cette classe contrôle le panel pour la config d'un rayon laser.
 *
 */
public class LaserBeamColorOnOffFullControler extends LaserBeamColorOnOffControlerBase {
	private LaserBeamColorOnOffFullPanel panel;
	private boolean isSelected = false;
	private boolean isEnable = true;
	/**
	 * These hold the pane colours saved at deactivation. They are null until the first
	 * setActivated(false), so activating first clears the backgrounds.
	 */
	private Color oldColorOn;
	private Color oldColorOff;

	/**
	 * Constructeur
	 * @param panelOrDialog le panel.
	 */
	public LaserBeamColorOnOffFullControler(Component panelOrDialog) {
		super(panelOrDialog);
		this.panel = (LaserBeamColorOnOffFullPanel)getPanel();
	}

	/**
	 * Sélectionne le rayon selon la touche enfoncée (Ctrl, Maj ou aucune), si le rayon est actif.
	 * @param e l'événement souris.
	 */
	public void selectLaserBeam(MouseEvent e) {
		// Ctrl wins over Shift when both are held.
		int keyDown;

		if (e.isControlDown()) {
			keyDown = Constantes.KEY_DOWN_TYPE.CONTROL;
		} else {
			if (e.isShiftDown()) {
				keyDown = Constantes.KEY_DOWN_TYPE.SHIFT;
				
			} else {
				keyDown = Constantes.KEY_DOWN_TYPE.NONE;
			}
		}
		// Clicks on a deactivated beam are ignored.
		if (isLaserBeamActivated()) {
			laserBeamsConfigControler.selectLaserBeamColorOnOffPanels(panel, keyDown);
		}
	}

	/**
	 * Indique si le rayon est actif en vérifiant si <code>activatedBeamCheckBox</code> est sélectionné.
	 * @return true si <code>activatedBeamCheckBox</code> est sélectionné.
	 */
	public boolean isLaserBeamActivated() {
		return panel.getActivatedBeamCheckBox().isSelected();
	}

	/**
	 * Met à jour les couleurs des rayons lorsque <code>activatedBeamCheckBox</code> est (dé)sélectionné.
	 * @param isActive vrai si la case est sélectionnée; faux si elle est désélectionnée.
	 */
	public void updateModel(boolean isActive) {
		// The patch list is refreshed after the state change so that it shows the new state.
		setActivated(isActive);
		laserBeamsConfigControler.updatePatchListUI();
	}

	/**
	 * Change le nombre de note du rayon.
	 * Si le nombre vaut -1, aucun nombre n'est affiché.
	 * @param nbNotes le nombre de note du rayon.
	 */
	public void setNumberOfNotes(int nbNotes) {
		// Only -1 shows as a single space. Any other value, even a negative one, is shown as it
		// is.
		if (nbNotes == -1) {
			panel.getNumberOfNotesLabel().setText(" ");
		} else {
			panel.getNumberOfNotesLabel().setText(String.valueOf(nbNotes));
		}
	}

	/**
	 * Sélectionne/désélectionne la case <code>activatedBeamCheckBox</code> et change la couleur de fond.
	 * @param isActive vrai si la case doit être cochée; faux sinon.
	 */
	@Override
	public void setActivated(boolean isActive) {
		panel.getActivatedBeamCheckBox().setSelected(isActive);
		if (isActive) {
			panel.getColorOnTextPane().setBackground(oldColorOn);
			panel.getColorOffTextPane().setBackground(oldColorOff);
		} else {
			// Each deactivation overwrites the saved colours with the current backgrounds.
			oldColorOn = panel.getColorOnTextPane().getBackground();
			oldColorOff = panel.getColorOffTextPane().getBackground();
			panel.getColorOnTextPane().setBackground(null);
			panel.getColorOffTextPane().setBackground(null);
		}
		// This may run before setLaserBeamsConfigControler; in that case only the panel changes.
		if (laserBeamsConfigControler != null) {
			laserBeamsConfigControler.setActivedLaserBeam(this, isActive);
		}
	}

	public boolean isActivated() {
		return panel.getActivatedBeamCheckBox().isSelected();
	}

	/**
	 * Change l'état de l'activité du rayons laser.
	 * @param isEnable vrai s'il est activé; faux autrement.
	 */
	@Override
	public void setEnable(boolean isEnable) {
		// The checkbox is set here directly, not through setActivated. The saved colours and the
		// config controler are left untouched, and green or gray replaces any beam colour.
		if (isEnable) {
			panel.getColorOnTextPane().setBackground(Constantes.GREEN);
			panel.getColorOffTextPane().setBackground(Constantes.GREEN);
			panel.getLaserBeamNumberLabel().setForeground(Constantes.BLACK);
			panel.getNumberOfNotesLabel().setForeground(Constantes.BLACK);
		} else {
			panel.getColorOnTextPane().setBackground(Constantes.GRAY);
			panel.getColorOffTextPane().setBackground(Constantes.GRAY);
			panel.getLaserBeamNumberLabel().setForeground(Constantes.GRAY);
			panel.getNumberOfNotesLabel().setForeground(Constantes.GRAY);
		}
		panel.getActivatedBeamCheckBox().setSelected(isEnable);
		panel.getActivatedBeamCheckBox().setEnabled(isEnable);
		this.isEnable = isEnable;
	}

	public boolean isEnable() {
		return isEnable;
	}

	/**
	 * Fait que le panel est sélectionné selon <code>isSelected</code>.
	 * @param isSelected le panel est-il sélectionné.
	 */
	public void setSelected(boolean isSelected) {
		// Selection is shown only by the border colour: dark gray when selected, light gray when
		// not.
		if (isSelected) {
			panel.setBorder(new LineBorder(Constantes.DARK_GRAY));
		} else {
			panel.setBorder(new LineBorder(Constantes.LIGHT_GRAY));
		}
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}
}
