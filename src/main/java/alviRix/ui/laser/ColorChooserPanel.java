/*
 * Builds a one-row palette of seven clickable color swatches for either the ON or the OFF color of
 * laser beams. Each swatch is a ColorTextPane that carries an integer color code and shows a
 * matching background. A single mouse adapter listens on every swatch and hands the clicked one to
 * this panel's ColorChooserController. The controller reads the panel's ON/OFF kind back through
 * getColorOnOff. The constructor has to build the swatches first, then the controller, then wire
 * the listener.
 */
package alviRix.ui.laser;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.border.LineBorder;

import alviRix.Constantes;
import alviRix.ui.components.LhrcPanel;

public class ColorChooserPanel extends LhrcPanel {
    // region Fields

    private ColorTextPane blueTextPane;
    private ColorTextPane greenTextPane;
    private ColorTextPane turquoiseTextPane;

    private ColorTextPane redTextPane;
    private ColorTextPane whiteTextPane;
    private ColorTextPane purpleTextPane;
    private ColorTextPane yellowTextPane;

    /**
     * Fixed at construction. The controller reads it on each click to tell ON palettes from OFF
     * palettes.
     */
    private Constantes.Enums.ColorOnOffType colorOnOff;

    private ColorChooserController controler;

    /**
     * One shared listener for all seven swatches. The event source is cast to ColorTextPane, so it
     * may only be added to ColorTextPanes.
     */
    private MouseAdapter mouseAdapter = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            ColorTextPane colorTextPane = (ColorTextPane) e.getComponent();
            controler.setLaserBeamColor(colorTextPane);
        }
    };

    // End region Fields

    // Region Constructors

    public ColorChooserPanel(Constantes.Enums.ColorOnOffType colorOnOffType) {
        super(135, 20);
        // init must come first: attachEvents below dereferences the swatch fields it creates.
        init();
        colorOnOff = colorOnOffType;

        // The controller is created before attachEvents, so the shared adapter always has a
        // non-null controler by the time a click can arrive.
        controler = new ColorChooserController(this);
        attachEvents();
    }



    // End region Constuctor

    // Region Private methods

    private void init() {
        // Each swatch pairs a COLOR_TYPE code, which is what gets sent on click, with a Color,
        // which is what the user sees. A new color needs both values kept in step, plus an entry
        // in the layout and in attachEvents.
        blueTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.BLUE, Constantes.BLUE);
        greenTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.GREEN, Constantes.GREEN);
        turquoiseTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.TURQUOISE, Constantes.TURQUOISE);
        redTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.RED, Constantes.RED);
        whiteTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.WHITE, Constantes.WHITE);
        purpleTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.PURPLE, Constantes.PURPLE);
        yellowTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.YELLOW, Constantes.YELLOW);

        // Sets the left-to-right order of the swatches, which differs from the field order:
        // purple, blue, turquoise, green, yellow, red, white, with a fixed 5-pixel gap between
        // neighbours.
        GroupLayout groupLayout = new GroupLayout(this);
        groupLayout.setHorizontalGroup(groupLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                        .addComponent(purpleTextPane)
                        .addGap(5)
                        .addComponent(blueTextPane)
                        .addGap(5)
                        .addComponent(turquoiseTextPane)
                        .addGap(5)
                        .addComponent(greenTextPane)
                        .addGap(5)
                        .addComponent(yellowTextPane)
                        .addGap(5)
                        .addComponent(redTextPane)
                        .addGap(5)
                        .addComponent(whiteTextPane)

                )
        );
        // Putting all seven swatches in one parallel group aligns them on a single row. A swatch
        // missing from either group would break the GroupLayout.
        groupLayout.setVerticalGroup(groupLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                        .addGroup(groupLayout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(blueTextPane)
                                .addComponent(turquoiseTextPane)
                                .addComponent(greenTextPane)
                                .addComponent(yellowTextPane)
                                .addComponent(redTextPane)
                                .addComponent(whiteTextPane)
                                .addComponent(purpleTextPane)
                        )
                )
        );

        setLayout(groupLayout);
    }

    /**
     * Gives the swatch a 1-pixel light gray outline so that pale colors such as white stay
     * visible. It is made non-editable so a click only selects and never lets the user type.
     */
    private ColorTextPane BuildColorTextPane(int colorType, Color c) {
        ColorTextPane pane = new ColorTextPane(colorType);

        pane.setBorder(new LineBorder(new Color(192, 192, 192), 1));
        pane.setBackground(c);
        pane.setEditable(false);

        return pane;
    }

    /**
     * Every swatch must be registered here, or clicks on it are silently ignored.
     */
    private void attachEvents() {
        blueTextPane.addMouseListener(mouseAdapter);
        greenTextPane.addMouseListener(mouseAdapter);
        turquoiseTextPane.addMouseListener(mouseAdapter);
        redTextPane.addMouseListener(mouseAdapter);
        whiteTextPane.addMouseListener(mouseAdapter);
        purpleTextPane.addMouseListener(mouseAdapter);
        yellowTextPane.addMouseListener(mouseAdapter);
    }

    // End region Private methods

    // Region Getters / Setters

    public ColorChooserController getControler() {
        return controler;
    }

    public ColorTextPane getBlueTextPane() {
        return blueTextPane;
    }

    public ColorTextPane getGreenTextPane() {
        return greenTextPane;
    }

    public ColorTextPane getTurquoiseTextPane() {
        return turquoiseTextPane;
    }

    public ColorTextPane getRedTextPane() {
        return redTextPane;
    }

    public ColorTextPane getWhiteTextPane() {
        return whiteTextPane;
    }

    public ColorTextPane getPurpleTextPane() {
        return purpleTextPane;
    }

    public ColorTextPane getYellowTextPane() {
        return yellowTextPane;
    }

    public Constantes.Enums.ColorOnOffType getColorOnOff() {
        return colorOnOff;
    }

    // End region Getters / Setters
}
