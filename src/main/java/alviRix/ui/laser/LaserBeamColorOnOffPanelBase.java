/*
 * Base layout for a beam tile: a vertical BoxLayout stack of the beam number, the OFF color pane,
 * then the ON color pane, separated by fixed spacers. The constructor only sizes the panel.
 * Subclasses must call init with the beam number, then append their own parts, including
 * activatedBeamCheckBox, which this class creates but does not add. Controllers change the tile
 * through the getters.
 */
package alviRix.ui.laser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import alviRix.Constantes;
import alviRix.ui.components.LhrcCheckBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTextPane;

public abstract class LaserBeamColorOnOffPanelBase extends LhrcPanel {
    // region Beam Color Panel components

    protected LhrcLabel laserBeamNumberLabel;
    protected LhrcTextPane colorOnTextPane;
    protected LhrcTextPane colorOffTextPane;
    protected Component rigidArea1;
    protected Component rigidArea2;
    protected Component rigidArea3;
    /**
     * Created checked in init but left for subclasses to add and position.
     */
    protected LhrcCheckBox activatedBeamCheckBox;

    // region Constructor

    public LaserBeamColorOnOffPanelBase(int width, int height) {
        super(width, height);
    }

    // endregion Constructor

    // region Private methods

    protected void init(Integer laserBeamNumber) {

        // Set Panel Border
        Border border = new LineBorder(Constantes.LIGHT_GRAY);
        // Light gray is also the unselected border used by the full controller's setSelected.
        setBorder(border);

        // Labels
        this.laserBeamNumberLabel = new LhrcLabel(laserBeamNumber.toString());

        this.laserBeamNumberLabel.setFontBold();
        this.laserBeamNumberLabel.setFontSize(10);

        this.laserBeamNumberLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.laserBeamNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.laserBeamNumberLabel.setVerticalAlignment(SwingConstants.TOP);
        this.laserBeamNumberLabel.setAlignmentX(0.5f);
        this.laserBeamNumberLabel.setForeground(Constantes.BLACK);

        // TextPane
        this.colorOnTextPane = BuildGreenColorTextPane();
        // Both panes start green, the same color setEnable(true) uses.
        this.colorOffTextPane = BuildGreenColorTextPane();

        // rigidAreas
        this.rigidArea1 = BuildRigidArea(5, 5);
        this.rigidArea2 = BuildRigidArea(5, 5);

        // Paramétrage de la checkbox
        activatedBeamCheckBox = new LhrcCheckBox(21, 21);
        activatedBeamCheckBox.setSelected(true);
        activatedBeamCheckBox.setAlignmentX(0.5f);

        // Paramétrage du panel (layout)
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Ajout des composants au panel
        add(this.laserBeamNumberLabel);
        // The OFF pane sits above the ON pane.
        add(this.rigidArea1);
        add(this.colorOffTextPane);
        add(this.rigidArea2);
        add(this.colorOnTextPane);
    }

    /**
     * Pins the current, preferred, minimum and maximum sizes to the same Dimension, so BoxLayout
     * can neither stretch nor shrink the spacer.
     */
    protected Component BuildRigidArea(int height, int width) {
        Dimension size = new Dimension(height, width);
        Component area = Box.createRigidArea(size);
        area.setSize(size);
        area.setPreferredSize(size);
        area.setMinimumSize(size);
        area.setMaximumSize(size);
        return area;
    }

    protected LhrcTextPane BuildGreenColorTextPane() {
        LhrcTextPane textPane = new LhrcTextPane(5, 20);

        textPane.setMargin(new Insets(0, 0, 0, 0));
        // Disabled and non-editable, the pane only shows a color and never takes text input.
        textPane.setEnabled(false);
        textPane.setEditable(false);
        textPane.setBackground(Constantes.GREEN);
        textPane.setAlignmentX(0.5f);

        return textPane;
    }

    // endregion Private methods

    // region Getters / Setters

    public LhrcLabel getLaserBeamNumberLabel() {
        return laserBeamNumberLabel;
    }

    public abstract LaserBeamColorOnOffControllerBase getControler();

    public LhrcCheckBox getActivatedBeamCheckBox() {
        return activatedBeamCheckBox;
    }

    public LhrcTextPane getColorOnTextPane() {
        return colorOnTextPane;
    }

    public LhrcTextPane getColorOffTextPane() {
        return colorOffTextPane;
    }

    // endregion Getters / Setters
}
