/*
 * The interactive tile for one laser beam. It extends the base layout with a note-count label and
 * an activation checkbox, and it routes user input to a LaserBeamColorOnOffFullController. Clicks
 * on the panel and its inner parts call selectLaserBeam with the mouse event. Toggling the
 * checkbox calls updateModel with its new state. attachEvents and releaseEvents register and
 * remove exactly the same set of listeners.
 */
package alviRix.ui.laser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

import alviRix.Constantes;
import alviRix.ui.components.LhrcCheckBox;
import alviRix.ui.components.LhrcLabel;

public class LaserBeamColorOnOffFullPanel extends LaserBeamColorOnOffPanelBase implements ActionListener {
    private Component rigidArea4;
    private LhrcLabel numberOfNotesLabel;
    
    private LaserBeamColorOnOffFullController controler;

    private MouseAdapter mouseAdapterOnClick = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            controler.selectLaserBeam(e);
        }

    };

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only activatedBeamCheckBox registers this panel as an action listener, so the cast
        // holds.
        LhrcCheckBox cb = (LhrcCheckBox) e.getSource();
        controler.updateModel(cb.isSelected());
    }

    // Constructor
    
    public LaserBeamColorOnOffFullPanel(Integer laserBeamNumber) {
        super(23, 112);
        // init must run before the controller is built and before attachEvents, which uses the
        // components it creates.
        init(laserBeamNumber);
        controler = new LaserBeamColorOnOffFullController(this);

        // The number given here is the same one shown in the beam number label.
        controler.setLaserBeamNumber(laserBeamNumber);

        attachEvents();
    }

    // Private methods
    
    @Override
    protected void init(Integer laserBeamNumber) {
        // Initialisation de la classe de base
        super.init(laserBeamNumber);

        // Paramétrage des composants spécifiques de cette classe
        setToolTipText("Press Shift for Ctrl keys for multiple selection");

        // Shows 0 until the controller's setNumberOfNotes changes it.
        numberOfNotesLabel = new LhrcLabel("0");
        numberOfNotesLabel.setFontBold();
        numberOfNotesLabel.setFontSize(10);
        numberOfNotesLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        numberOfNotesLabel.setHorizontalAlignment(SwingConstants.CENTER);
        numberOfNotesLabel.setVerticalAlignment(SwingConstants.TOP);
        numberOfNotesLabel.setAlignmentX(0.5f);
        numberOfNotesLabel.setForeground(Constantes.BLACK);

        // Paramétrage des rigidArea
        rigidArea3 = BuildRigidArea(5, 8);
        rigidArea4 = BuildRigidArea(5, 5);

        // Ajout des composants au panel
        add(rigidArea3);
        // These go after the base components, so from top to bottom the tile reads: number, OFF
        // pane, ON pane, note count, checkbox.
        add(numberOfNotesLabel);
        add(rigidArea4);
        add(activatedBeamCheckBox);
    }

    /**
     * The note-count label, rigidArea4 and the checkbox get no click listener. Clicking them does
     * not select the beam.
     */
    public void attachEvents() {
        addMouseListener(mouseAdapterOnClick);
        laserBeamNumberLabel.addMouseListener(mouseAdapterOnClick);
        activatedBeamCheckBox.addActionListener(this);
        rigidArea1.addMouseListener(mouseAdapterOnClick);
        rigidArea2.addMouseListener(mouseAdapterOnClick);
        rigidArea3.addMouseListener(mouseAdapterOnClick);
        colorOnTextPane.addMouseListener(mouseAdapterOnClick);
        colorOffTextPane.addMouseListener(mouseAdapterOnClick);
    }

    /**
     * Must remove every listener attachEvents adds. Change both methods together.
     */
    public void releaseEvents() {
        removeMouseListener(mouseAdapterOnClick);
        laserBeamNumberLabel.removeMouseListener(mouseAdapterOnClick);
        activatedBeamCheckBox.removeActionListener(this);
        rigidArea1.removeMouseListener(mouseAdapterOnClick);
        rigidArea2.removeMouseListener(mouseAdapterOnClick);
        rigidArea3.removeMouseListener(mouseAdapterOnClick);
        colorOnTextPane.removeMouseListener(mouseAdapterOnClick);
        colorOffTextPane.removeMouseListener(mouseAdapterOnClick);
    }

    // region Getters / Setters

    public LhrcLabel getNumberOfNotesLabel() {
        return numberOfNotesLabel;
    }

    @Override
    public LaserBeamColorOnOffFullController getControler() {
        return controler;
    }
    // end region Getters / Setters
}
