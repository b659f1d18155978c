package alviRix.ui.patch.laser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import alviRix.Constantes;
import alviRix.ui.components.LhrcCheckBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTextPane;

/**
* <p>
* This is a <code>LhrcPanel</code> "custom" component used to give a UI and to capture
* events on one of the laser beam of the harp
* This class is a dumb one and will delegate user events to the <code>LaserBeamColorOnOffControler</code>
* class
* </p>
*
*/
public class LaserBeamColorOnOffPanel extends LhrcPanel implements ActionListener
{
    /** The number of the harp laser beam **/
    private LhrcLabel laserBeamNumberLabel;
    /** The colorOn of the harp's laser beam **/
    private LhrcTextPane colorOnTextPane;
    /** The colorOff of the harp's laser beam **/
    private LhrcTextPane colorOffTextPane;
    /* To add space */
    private Component rigidArea1;
    private Component rigidArea2;
    private Component rigidArea3;
    private Component rigidArea4;
    /** Number of midi notes linked to the laser beam */
    private LhrcLabel numberOfNotesLabel;
    /** User UI used to activate or deactivate a laser beam  */
    private LhrcCheckBox activatedBeamCheckBox;
    /** Controler used to dispatch UI specific events **/
    private LaserBeamColorOnOffControler controler;
    
    /**
     * <p>
     * This event will called only when a laser beam is turned on or off
     * by a user
     * </p>
     * @param evt The action event to handle
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // The cast holds because this listener is added only to activatedBeamCheckBox.
        LhrcCheckBox cb = (LhrcCheckBox)evt.getSource();
        getControler().updateModel(cb.isSelected());
    }
    
    /**
     * Let the controller handle selection event on this laser beam
     */
    private MouseAdapter mouseAdapterOnClick = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent evt) {
            getControler().selectLaserBeam(evt);
        }
    };
    
    public LaserBeamColorOnOffPanel(Integer laserBeamNumber) {
        // This fixed size has to fit the stacked label, two panes, note count, checkbox and gaps.
        // Change it whenever any of those changes.
        super(23,112); // WARNING : hardcoded size
        init(laserBeamNumber);
        // Created after init() so the components exist. The listeners call getControler() only
        // when an event arrives.
        controler = new LaserBeamColorOnOffControler(this);   
        controler.setLaserBeamNumber(laserBeamNumber);
        attachEvents();
    }
    
    private void init(Integer laserBeamNumber) {
        setBorder(new LineBorder(Constantes.LIGHT_GRAY));
        setToolTipText("Press Shift for Ctrl keys for multiple selection");
        laserBeamNumberLabel = new LhrcLabel(laserBeamNumber.toString());
        laserBeamNumberLabel.setFontBold();
        laserBeamNumberLabel.setFontSize(10);
        laserBeamNumberLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        laserBeamNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
        laserBeamNumberLabel.setVerticalAlignment(SwingConstants.TOP);
        laserBeamNumberLabel.setAlignmentX(0.5f);
        laserBeamNumberLabel.setForeground(Constantes.BLACK);
        colorOnTextPane = BuildGreenColorTextPane();
        colorOffTextPane = BuildGreenColorTextPane();
        // Shows "0" until the controller calls setNumberOfNotes.
        numberOfNotesLabel = new LhrcLabel("0");
        numberOfNotesLabel.setFontBold();
        numberOfNotesLabel.setFontSize(10);
        numberOfNotesLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        numberOfNotesLabel.setHorizontalAlignment(SwingConstants.CENTER);
        numberOfNotesLabel.setVerticalAlignment(SwingConstants.TOP);
        numberOfNotesLabel.setAlignmentX(0.5f);
        numberOfNotesLabel.setForeground(Constantes.BLACK);
        rigidArea1 = BuildRigidArea(5,5);
        rigidArea2 = BuildRigidArea(5,5);
        rigidArea3 = BuildRigidArea(5,8);
        rigidArea4 = BuildRigidArea(5,5);
        activatedBeamCheckBox = new LhrcCheckBox(21, 21);
        // Starts checked, which matches the controller's default isEnable = true.
        activatedBeamCheckBox.setSelected(true);
        activatedBeamCheckBox.setAlignmentX(0.5f);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(laserBeamNumberLabel);
        add(rigidArea1);
        // Top to bottom the stack is number, color-off pane, color-on pane, note count, checkbox,
        // so off sits above on.
        add(colorOffTextPane);
        add(rigidArea2);
        add(colorOnTextPane);
        add(rigidArea3);
        add(numberOfNotesLabel);
        add(rigidArea4);
        add(activatedBeamCheckBox);
    }
    
    /**
     * <p>
     * This method will return a rigid area
     * </p>
     * @return Rigid area to add spacing
     */
    private Component BuildRigidArea(int height, int width) {
        Dimension dimension = new Dimension(height, width);
        Component rigidArea = Box.createRigidArea(dimension);
        rigidArea.setSize(dimension);
        rigidArea.setPreferredSize(dimension);
        rigidArea.setMinimumSize(dimension);
        // Size, minimum, preferred and maximum are all pinned, so BoxLayout neither stretches nor
        // shrinks the gap.
        rigidArea.setMaximumSize(dimension);
        return rigidArea;
    }
    
    /**
     * <p>
     * Add the event handlers forwarding user input on the laser beam UI
     * to the controler
     * </p>
     */
    public void attachEvents() {
        // Clicks on the panel, the number label and the first three gaps select the beam. The note
        // count, the last gap and the checkbox do not. The color panes get the same adapter in
        // BuildGreenColorTextPane, so releaseEvents does not remove theirs.
        addMouseListener(mouseAdapterOnClick);
        laserBeamNumberLabel.addMouseListener(mouseAdapterOnClick);
        activatedBeamCheckBox.addActionListener(this);
        rigidArea1.addMouseListener(mouseAdapterOnClick);
        rigidArea2.addMouseListener(mouseAdapterOnClick);
        rigidArea3.addMouseListener(mouseAdapterOnClick);
    }
    
    /**
     * <p>
     * Release the events added by <code>attachEvents</code> on the current laser beam
     * </p>
     */
    public void releaseEvents() {
        // Must mirror attachEvents. Any listener left out here keeps forwarding events to the
        // controller.
        removeMouseListener(mouseAdapterOnClick);
        laserBeamNumberLabel.removeMouseListener(mouseAdapterOnClick);
        activatedBeamCheckBox.removeActionListener(this);
        rigidArea1.removeMouseListener(mouseAdapterOnClick);
        rigidArea2.removeMouseListener(mouseAdapterOnClick);
        rigidArea3.removeMouseListener(mouseAdapterOnClick);
    }
    
    /**
     * @return A green, non-editable color text pane
     */
    private LhrcTextPane BuildGreenColorTextPane() {
        LhrcTextPane textPane = new LhrcTextPane(5, 20);
        textPane.setMargin(new Insets(0, 0, 0, 0));
        textPane.setEnabled(false);
        textPane.setEditable(false);
        textPane.setBackground(Constantes.GREEN);
        textPane.setAlignmentX(0.5f);
        // mouseAdapterOnClick is a field initializer, so it already exists when the constructor's
        // init() call reaches this line.
        textPane.addMouseListener(mouseAdapterOnClick);
        return textPane;
    }
    
    public LhrcLabel getLaserBeamNumberLabel()
    {
        return laserBeamNumberLabel;
    }
    public LhrcCheckBox getActivatedBeamCheckBox()
    {
        return activatedBeamCheckBox;
    }

    public LhrcTextPane getColorOnTextPane()
    {
        return colorOnTextPane;
    }
    
    public LhrcTextPane getColorOffTextPane()
    {
        return colorOffTextPane;
    }

    public LhrcLabel getNumberOfNotesLabel()
    {
        return numberOfNotesLabel;
    }

    public LaserBeamColorOnOffControler getControler()
    {
        return controler;
    }
}
