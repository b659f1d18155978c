package alviRix.ui.laser;

import java.awt.Component;

import alviRix.Constantes;
import alviRix.ui.BaseControler;

/**
 * Cette classe gère le choix de la couleur.
 *
 */
public class ColorChooserControler extends BaseControler {

	private ColorChooserPanel panel;
	private LaserBeamsColorControlerBase laserBeamsColorControler;
	private ColorChooserPanelGroup colorChooserPanelGroup;

	/**
	 * Constructeur.
	 * @param panelOrDialog le panel.
	 */
	public ColorChooserControler(Component panelOrDialog) {
		super(panelOrDialog);
		this.panel = (ColorChooserPanel)getPanel();
	}

	/**
	 * Applique la couleur de <code>textPane</code> aux rayons laser.
	 * @param textPane le panel.
	 */
	public void setLaserBeamColor(ColorTextPane textPane) {
		Constantes.Enums.ColorOnOffType colorOnOff = panel.getColorOnOff();
		int color = textPane.getColor();
		laserBeamsColorControler.setLaserBeamColor(colorChooserPanelGroup, colorOnOff, color);
	}

	/**
	 * Change le contrôleur pour changer la couleur.
	 * @param laserBeamsColorControler le controleur.
	 */
	public void setLaserBeamsColorControler(LaserBeamsColorControlerBase laserBeamsColorControler) {
		this.laserBeamsColorControler = laserBeamsColorControler;
	}

	/**
	 * Change le groupe de panels de choix de couleur.
	 * @param colorChooserPanelGroup le groupe.
	 */
	public void setColorChooserPanelGroup(ColorChooserPanelGroup colorChooserPanelGroup) {
		this.colorChooserPanelGroup = colorChooserPanelGroup;
	}
}
