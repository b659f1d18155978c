/*
 * Drives one beam column: it colors the on and off panes from integer color types, mirrors the
 * activated state in the checkbox, and switches between an enabled look (green panes, black
 * number) and a grey one. The panel comes from the inherited getPanel, cast to
 * LaserBeamColorOnOffLightPanel.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Component;

import javax.swing.JTextPane;

import alviRix.Constantes;
import alviRix.ui.BaseControler;

public class LaserBeamColorOnOffLightControler extends BaseControler {
	
	private LaserBeamColorOnOffLightPanel panel;

	public LaserBeamColorOnOffLightControler(Component parent) {
		super(parent);
		panel = (LaserBeamColorOnOffLightPanel) getPanel();
	}

	/* Graphical components control */
	
	/**
	 * Set laser beam color on
	 */
	public void setLaserBeamColorOn(int colorType) {
		setTextPaneColor(panel.getColorOnTextPane(), colorType);
	}

	/**
	 * Set laser beam color off
	 */
	public void setLaserBeamColorOff(int colorType) {
		setTextPaneColor(panel.getColorOffTextPane(), colorType);
	}
	
	/**
	 * Set this laser beam activated or not
	 */
	public void setActivated(boolean activated) {
		panel.getActivatedBeamCheckBox().setSelected(activated);
		if (activated == false) {
			// A null background makes each pane take its parent's background; activating again
			// does not restore the earlier colors.
			panel.getColorOnTextPane().setBackground(null);
			panel.getColorOffTextPane().setBackground(null);
		}
	}

	/**
	 * Enable or disable this laser beam preview
	 */
	public void setEnable(boolean enable) {
		// Enabling resets both panes to green, discarding colors set earlier through
		// setLaserBeamColorOn or setLaserBeamColorOff, so colors must be applied after this call.
		if (enable) {
			panel.getColorOnTextPane().setBackground(Constantes.GREEN);
			panel.getColorOffTextPane().setBackground(Constantes.GREEN);
			panel.getLaserBeamNumberLabel().setForeground(Constantes.BLACK);
		} else {
			panel.getColorOnTextPane().setBackground(Constantes.GRAY);
			panel.getColorOffTextPane().setBackground(Constantes.GRAY);
			panel.getLaserBeamNumberLabel().setForeground(Constantes.GRAY);
		}
		panel.getActivatedBeamCheckBox().setSelected(enable);
	}

	/**
	 * Set this laser beam color
	 * @param textPane
	 * @param colorType
	 */
	private void setTextPaneColor(JTextPane textPane, int colorType) {
		// Checked in order with ==; a colorType matching none of these constants leaves the
		// background unchanged.
		if (colorType == Constantes.COLOR_TYPE.BLUE) {
			textPane.setBackground(Constantes.BLUE);
		} else if (colorType == Constantes.COLOR_TYPE.GREEN) {
			textPane.setBackground(Constantes.GREEN);
		} else if (colorType == Constantes.COLOR_TYPE.TURQUOISE) {
			textPane.setBackground(Constantes.TURQUOISE);
		} else if (colorType == Constantes.COLOR_TYPE.RED) {
			textPane.setBackground(Constantes.RED);
		} else if (colorType == Constantes.COLOR_TYPE.PURPLE) {
			textPane.setBackground(Constantes.PURPLE);
		} else if (colorType == Constantes.COLOR_TYPE.YELLOW) {
			textPane.setBackground(Constantes.YELLOW);
		} else if (colorType == Constantes.COLOR_TYPE.WHITE) {
			textPane.setBackground(Constantes.WHITE);
		}
	}

}
