/*
 * Builds the Swing panel for the general settings: five titled groups (beams position, remote
 * switches, laser modulation, MIDI, system), each laid out by its own GroupLayout and then stacked
 * inside this panel by another GroupLayout. The constructor creates every widget first, then
 * creates the GeneralController for this panel and has it fill the combo boxes, so a new panel is
 * ready to show and to receive values. The panel holds no settings logic; its getters hand the
 * live widgets to the controller, which reads and writes them.
 */
package alviRix.ui.general;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import alviRix.Constantes;
import alviRix.ui.components.LhrcCheckBox;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTitleBorder;

/**
 * Panneau des paramètres généraux
 */
public class GeneralPanel extends JPanel {

    /**
     * Contrôleur du panneau
     */
    private GeneralController controler;

    /**
     * Labels des sélecteurs des paramètres
     */
    private LhrcLabel remoteSwitchBlueLabel;
    private LhrcLabel remoteSwitchWhiteLabel;
    private LhrcLabel remoteSwitchRedLabel;
    private LhrcLabel remoteSwitchGreenLabel;
    private LhrcLabel remoteSwitchPedalLabel;
    private LhrcLabel positionLabel;

    /**
     * Sélecteurs des paramètres
     */
    private LhrcComboBox remoteSwitchBlueComboBox;
    private LhrcComboBox remoteSwitchWhiteComboBox;
    private LhrcComboBox remoteSwitchRedComboBox;
    private LhrcComboBox remoteSwitchGreenComboBox;
    private LhrcComboBox remoteSwitchPedalComboBox;
    private LhrcComboBox positionComboBox;

    /**
     * Panneaux de regroupements des paramètres
     */
    private LhrcPanel remoteSwitchesPanel;
    private LhrcPanel beamsPanel;
    private LhrcPanel laserModulationPanel;
    private LhrcPanel midiPanel;
    private LhrcPanel systemPanel;

    /**
     * Checkboxes des paramètres
     */
    private LhrcCheckBox laserModulationBlueCheckBox;
    private LhrcCheckBox laserModulationGreenCheckBox;
    private LhrcCheckBox laserModulationRedCheckBox;
    private LhrcCheckBox midiThruCheckBox;
    private LhrcCheckBox midiSysExMMcCheckBox;
    private LhrcCheckBox midiProgramChangeCheckBox;
    private LhrcCheckBox systemBeepCheckBox;
    private LhrcCheckBox systemNotesDefinesCheckBox;

    /**
     * Constructeur
     */
    public GeneralPanel() {
        // The steps below depend on their order: init() must create the widgets before the
        // controller is built, because initComboBoxesItems sets models on the combo boxes through
        // the getters and would hit null fields if the widgets did not exist yet.
        super();

        // Création du panneau dans l'interface graphique
        init();

        // Création du contrôleur du panneau
        this.controler = new GeneralController(this);

        // Remplissage des alternatives des combo box pour l'interface graphique
        this.controler.initComboBoxesItems();
    }

    /**
     * Création du panneau dans l'interface graphique
     */
    private void init() {
        // Largeur des panneaux de regroupement
        int width = 708;

        // Beams
        this.beamsPanel = new LhrcPanel(new Dimension(width, 50));
        // Every group panel is built the same way: a titled border, its widgets, then a
        // GroupLayout whose horizontal group places the widgets left to right and whose vertical
        // group aligns them; each widget must appear in both groups, or GroupLayout throws
        // IllegalStateException when it lays out the panel.
        this.beamsPanel.setBorder(new LhrcTitleBorder("Beams"));

        this.positionLabel = new LhrcLabel("Position :");
        this.positionComboBox = new LhrcComboBox(65, 20);

        GroupLayout gl_beamsPanel = new GroupLayout(this.beamsPanel);
        // Horizontally: a 5 pixel margin, the label, a 5 pixel gap, then the combo box, all inside
        // a LEADING parallel group so the row hugs the left edge.
        gl_beamsPanel.setHorizontalGroup(
                gl_beamsPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_beamsPanel.createSequentialGroup()
                                .addGap(5)
                                .addComponent(this.positionLabel)
                                .addGap(5)
                                .addComponent(this.positionComboBox)
                        )
        );
        // Both widgets sit in one BASELINE group, so the label's text lines up with the text shown
        // in the combo box rather than with its edges.
        gl_beamsPanel.setVerticalGroup(
                gl_beamsPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_beamsPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.positionLabel)
                                .addComponent(this.positionComboBox)
                        )
        );
        // The layout was created with this panel as its host and must be installed on that same
        // panel; GroupLayout throws IllegalArgumentException if asked to lay out any other
        // container.
        this.beamsPanel.setLayout(gl_beamsPanel);

        // Remote switches
        this.remoteSwitchesPanel = new LhrcPanel(new Dimension(width, 50));
        this.remoteSwitchesPanel.setBorder(new LhrcTitleBorder("Remote switches"));

        // The four coloured switch labels carry only ':' as text; which switch a row belongs to is
        // shown by the icon set on the next line, while the pedal label uses text instead.
        this.remoteSwitchBlueLabel = new LhrcLabel(":");
        this.remoteSwitchBlueLabel.setIcon(Constantes.ImageRessources.Img63);
        this.remoteSwitchWhiteLabel = new LhrcLabel(":");
        this.remoteSwitchWhiteLabel.setIcon(Constantes.ImageRessources.Img64);
        this.remoteSwitchRedLabel = new LhrcLabel(":");
        this.remoteSwitchRedLabel.setIcon(Constantes.ImageRessources.Img65);
        this.remoteSwitchGreenLabel = new LhrcLabel(":");
        this.remoteSwitchGreenLabel.setIcon(Constantes.ImageRessources.Img66);
        this.remoteSwitchPedalLabel = new LhrcLabel("Pedal :");

        // The four colour-switch boxes share the same constructor values, while the pedal box is
        // given 82 instead of 95 as its first argument.
        this.remoteSwitchBlueComboBox = new LhrcComboBox(95, 20);
        this.remoteSwitchWhiteComboBox = new LhrcComboBox(95, 20);
        this.remoteSwitchRedComboBox = new LhrcComboBox(95, 20);
        this.remoteSwitchGreenComboBox = new LhrcComboBox(95, 20);
        this.remoteSwitchPedalComboBox = new LhrcComboBox(82, 20);

        GroupLayout gl_remoteSwitchesPanel = new GroupLayout(this.remoteSwitchesPanel);
        // One sequential row holds all five label and box pairs: a 5 pixel left margin, 5 pixels
        // before each box and 15 pixels between one pair and the next, so the fixed gaps alone
        // take 5 + 5×5 + 4×15 = 90 pixels of the row.
        gl_remoteSwitchesPanel.setHorizontalGroup(
                gl_remoteSwitchesPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_remoteSwitchesPanel.createSequentialGroup()
                                .addGap(5)
                                .addComponent(this.remoteSwitchBlueLabel)
                                .addGap(5)
                                .addComponent(this.remoteSwitchBlueComboBox)
                                .addGap(15)
                                .addComponent(this.remoteSwitchWhiteLabel)
                                .addGap(5)
                                .addComponent(this.remoteSwitchWhiteComboBox)
                                .addGap(15)
                                .addComponent(this.remoteSwitchRedLabel)
                                .addGap(5)
                                .addComponent(this.remoteSwitchRedComboBox)
                                .addGap(15)
                                .addComponent(this.remoteSwitchGreenLabel)
                                .addGap(5)
                                .addComponent(this.remoteSwitchGreenComboBox)
                                .addGap(15)
                                .addComponent(this.remoteSwitchPedalLabel)
                                .addGap(5)
                                .addComponent(this.remoteSwitchPedalComboBox)
                        )
        );
        // Vertically the ten widgets share one CENTER-aligned parallel group, so each is centred
        // on the row's middle instead of being lined up on a text baseline as in the other groups.
        gl_remoteSwitchesPanel.setVerticalGroup(
                gl_remoteSwitchesPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_remoteSwitchesPanel.createSequentialGroup()
                                .addGroup(gl_remoteSwitchesPanel.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(this.remoteSwitchBlueLabel)
                                        .addComponent(this.remoteSwitchBlueComboBox)
                                        .addComponent(this.remoteSwitchWhiteLabel)
                                        .addComponent(this.remoteSwitchWhiteComboBox)
                                        .addComponent(this.remoteSwitchRedLabel)
                                        .addComponent(this.remoteSwitchRedComboBox)
                                        .addComponent(this.remoteSwitchGreenLabel)
                                        .addComponent(this.remoteSwitchGreenComboBox)
                                        .addComponent(this.remoteSwitchPedalLabel)
                                        .addComponent(this.remoteSwitchPedalComboBox)
                                )
                        )
        );
        this.remoteSwitchesPanel.setLayout(gl_remoteSwitchesPanel);

        // Laser modulation
        this.laserModulationPanel = new LhrcPanel(new Dimension(width, 50));
        this.laserModulationPanel.setBorder(new LhrcTitleBorder("Laser modulation"));

        this.laserModulationRedCheckBox = new LhrcCheckBox("Red");
        this.laserModulationRedCheckBox.setForeground(Color.RED);
        this.laserModulationGreenCheckBox = new LhrcCheckBox("Green");
        // The green box uses RGB (0, 204, 0), a darker shade than Color.GREEN, which is (0, 255,
        // 0); red and blue use the standard constants.
        this.laserModulationGreenCheckBox.setForeground(new Color(0, 204, 0));
        this.laserModulationBlueCheckBox = new LhrcCheckBox("Blue");
        this.laserModulationBlueCheckBox.setForeground(Color.BLUE);

        GroupLayout gl_laserModulationPanel = new GroupLayout(this.laserModulationPanel);
        gl_laserModulationPanel.setHorizontalGroup(
                gl_laserModulationPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_laserModulationPanel.createSequentialGroup()
                                .addGap(5)
                                .addComponent(this.laserModulationRedCheckBox)
                                .addGap(15)
                                .addComponent(this.laserModulationGreenCheckBox)
                                .addGap(15)
                                .addComponent(this.laserModulationBlueCheckBox)
                        )
        );
        // The vertical group lists the boxes in another order than the horizontal one, which has
        // no effect because a parallel group stacks its members at the same position instead of in
        // sequence.
        gl_laserModulationPanel.setVerticalGroup(
                gl_laserModulationPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_laserModulationPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.laserModulationBlueCheckBox)
                                .addComponent(this.laserModulationGreenCheckBox)
                                .addComponent(this.laserModulationRedCheckBox)
                        )
        );
        this.laserModulationPanel.setLayout(gl_laserModulationPanel);

        // MIDI
        this.midiPanel = new LhrcPanel(new Dimension(width, 50));
        this.midiPanel.setBorder(new LhrcTitleBorder("MIDI"));

        this.midiThruCheckBox = new LhrcCheckBox("MIDI Thru");
        this.midiSysExMMcCheckBox = new LhrcCheckBox("SysEx MMC");
        this.midiProgramChangeCheckBox = new LhrcCheckBox("Program Change");

        GroupLayout gl_midiPanel = new GroupLayout(this.midiPanel);
        // Same pattern as the laser row: 5 pixel left margin, 15 pixels between boxes, and
        // left-to-right order Thru, SysEx MMC, Program Change.
        gl_midiPanel.setHorizontalGroup(
                gl_midiPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_midiPanel.createSequentialGroup()
                                .addGap(5)
                                .addComponent(this.midiThruCheckBox)
                                .addGap(15)
                                .addComponent(this.midiSysExMMcCheckBox)
                                .addGap(15)
                                .addComponent(this.midiProgramChangeCheckBox)
                        )
        );
        gl_midiPanel.setVerticalGroup(
                gl_midiPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_midiPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.midiThruCheckBox)
                                .addComponent(this.midiProgramChangeCheckBox)
                                .addComponent(this.midiSysExMMcCheckBox)
                        )
        );
        this.midiPanel.setLayout(gl_midiPanel);

        // System
        this.systemPanel = new LhrcPanel(new Dimension(width, 50));
        this.systemPanel.setBorder(new LhrcTitleBorder("System"));

        this.systemBeepCheckBox = new LhrcCheckBox("Beep");
        this.systemNotesDefinesCheckBox = new LhrcCheckBox("Notes defines");

        GroupLayout gl_systemPanel = new GroupLayout(this.systemPanel);
        // Only two boxes here, so the row is the 5 pixel margin, Beep, a 15 pixel gap, then Notes
        // defines.
        gl_systemPanel.setHorizontalGroup(
                gl_systemPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_systemPanel.createSequentialGroup()
                                .addGap(5)
                                .addComponent(this.systemBeepCheckBox)
                                .addGap(15)
                                .addComponent(this.systemNotesDefinesCheckBox)
                        )
        );
        gl_systemPanel.setVerticalGroup(
                gl_systemPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_systemPanel.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.systemBeepCheckBox)
                                .addComponent(this.systemNotesDefinesCheckBox)
                        )
        );
        this.systemPanel.setLayout(gl_systemPanel);

        // Panneau principal
        GroupLayout groupLayout = new GroupLayout(this);
        // Horizontally every group panel sits in one LEADING parallel group after a 5 pixel
        // margin, so all five share the same left edge; the order listed here does not set their
        // order on screen.
        groupLayout.setHorizontalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(groupLayout.createSequentialGroup()
                                .addGap(5)
                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.systemPanel)
                                        .addComponent(this.remoteSwitchesPanel)
                                        .addComponent(this.beamsPanel)
                                        .addComponent(this.laserModulationPanel)
                                        .addComponent(this.midiPanel)
                                )
                        )
        );
        // The vertical sequence alone decides the top-to-bottom order: beams, remote switches,
        // laser modulation, MIDI, then system, with a 5 pixel gap above each.
        groupLayout.setVerticalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                        .addGap(5)
                        .addComponent(this.beamsPanel)
                        .addGap(5)
                        .addComponent(this.remoteSwitchesPanel)
                        .addGap(5)
                        .addComponent(this.laserModulationPanel)
                        .addGap(5)
                        .addComponent(this.midiPanel)
                        .addGap(5)
                        .addComponent(this.systemPanel)
                )
        );
        setLayout(groupLayout);
    }

    /**
     * Getter du contrôleur du panneau
     *
     * @return Contrôleur du panneau
     */
    public GeneralController getControler() {
        // Returns the controller created in the constructor; it is never null once construction
        // has finished.
        return this.controler;
    }

    /**
     * Getters des composants des paramètres
     */

    public LhrcComboBox getRemoteSwitchBlueComboBox() {
        // These getters return the component fields themselves, so the controller's reads and
        // writes act directly on what the user sees.
        return this.remoteSwitchBlueComboBox;
    }

    public LhrcComboBox getRemoteSwitchWhiteComboBox() {
        return this.remoteSwitchWhiteComboBox;
    }

    public LhrcComboBox getRemoteSwitchRedComboBox() {
        return this.remoteSwitchRedComboBox;
    }

    public LhrcComboBox getRemoteSwitchGreenComboBox() {
        return this.remoteSwitchGreenComboBox;
    }

    public LhrcComboBox getRemoteSwitchPedalComboBox() {
        return this.remoteSwitchPedalComboBox;
    }

    public LhrcComboBox getPositionComboBox() {
        return this.positionComboBox;
    }

    public JCheckBox getMidiSysExMMcCheckBox() {
        return this.midiSysExMMcCheckBox;
    }

    public JCheckBox getMidiProgramChangeCheckBox() {
        return this.midiProgramChangeCheckBox;
    }

    /**
     * Declared as AbstractButton while its siblings are declared as JCheckBox or LhrcCheckBox;
     * callers get only what that type offers, which includes isSelected and setSelected, the two
     * calls the controller makes.
     */
    public AbstractButton getLaserModulationRedCheckBox() {
        return this.laserModulationRedCheckBox;
    }

    public JCheckBox getLaserModulationGreenCheckBox() {
        return this.laserModulationGreenCheckBox;
    }

    public JCheckBox getLaserModulationBlueCheckBox() {
        return this.laserModulationBlueCheckBox;
    }

    public JCheckBox getMidiThruCheckBox() {
        return this.midiThruCheckBox;
    }

    /**
     * These last two getters return the concrete LhrcCheckBox type, unlike the MIDI and laser
     * getters above.
     */
    public LhrcCheckBox getSystemBeepCheckBox() {
        return this.systemBeepCheckBox;
    }

    public LhrcCheckBox getSystemNotesDefinesCheckBox() {
        return this.systemNotesDefinesCheckBox;
    }
}
