/*
 * Pairs an ON palette with an OFF palette, along with the icon labels that head each row, and ties
 * both to one beams-color controller. The constructor links each palette's controller back to this
 * group, so a click reports which group it came from. setLaserBeamsColorControler then points both
 * palettes at the same target. That call has to happen before any swatch is clicked.
 */
package alviRix.ui.laser;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import alviRix.Constantes;
import alviRix.ui.components.LhrcLabel;

public class ColorChooserPanelGroup {
    private int id;
    private ColorChooserPanel panelColorOn;
    private ColorChooserPanel panelColorOff;

    private LhrcLabel lblPaletteColorOn;
    private LhrcLabel lblPaletteColorOff;

    private ImageIcon handColorOnIcon = Constantes.ImageRessources.Img02;
    private ImageIcon handColorOffIcon = Constantes.ImageRessources.Img03;

    public ColorChooserPanelGroup() {
        // With no argument the group gets id 1.
        this(1);
    }

    public ColorChooserPanelGroup(int id) {
        this.id = id;

        // Each palette stores its own ON or OFF kind, so one shared controller can tell which
        // color a click sets.
        panelColorOn = new ColorChooserPanel(Constantes.Enums.ColorOnOffType.ON);
        panelColorOff = new ColorChooserPanel(Constantes.Enums.ColorOnOffType.OFF);

        lblPaletteColorOn = new LhrcLabel(":");
        lblPaletteColorOn.setIcon(handColorOnIcon);
        lblPaletteColorOn.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPaletteColorOff = new LhrcLabel(":");
        lblPaletteColorOff.setIcon(handColorOffIcon);
        lblPaletteColorOff.setHorizontalAlignment(SwingConstants.RIGHT);

        // This back-reference lets a palette's controller pass this group to the beams-color
        // controller on every click.
        panelColorOn.getControler().setColorChooserPanelGroup(this);
        panelColorOff.getControler().setColorChooserPanelGroup(this);
    }

    // Getters / Setters

    public int getId() {
        return id;
    }

    public ColorChooserPanel getPanelColorOn() {
        return panelColorOn;
    }

    public ColorChooserPanel getPanelColorOff() {
        return panelColorOff;
    }

    public LhrcLabel getLblPaletteColorOn() {
        return lblPaletteColorOn;
    }

    public LhrcLabel getLblPaletteColorOff() {
        return lblPaletteColorOff;
    }

    /**
     * One controller receives clicks from both palettes.
     */
    public void setLaserBeamsColorControler(LaserBeamsColorControllerBase controler) {
        panelColorOn.getControler().setLaserBeamsColorControler(controler);
        panelColorOff.getControler().setLaserBeamsColorControler(controler);
    }
}
