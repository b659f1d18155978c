/*
 * Builds a one-row strip of seven color swatches, each a non-editable ColorTextPane tagged with a
 * color type and filled with the matching Color. A single mouse adapter on every swatch passes the
 * clicked pane to ColorChooserControler, which also reads colorOnOff from this panel. colorOnOff
 * is only changed from outside through setColorOnOff, so it has to be set before a click for the
 * right mode to be used.
 */
package alviRix.ui.patch.laser;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.border.LineBorder;

import alviRix.Constantes;
import alviRix.ui.components.LhrcPanel;

public class ColorChooserPanel extends LhrcPanel {
    private ColorTextPane blueTextPane;
    private ColorTextPane greenTextPane;
    private ColorTextPane turquoiseTextPane;
    private ColorTextPane redTextPane;
    private ColorTextPane whiteTextPane;
    private ColorTextPane purpleTextPane;
    private ColorTextPane yellowTextPane;
    /**
     * Read by the controller at click time, not at construction; it stays 0 until setColorOnOff is
     * called.
     */
    private int colorOnOff;
    
    private ColorChooserControler controler;

    /**
     * One adapter shared by all seven swatches; the cast in mouseClicked holds because
     * attachEvents adds it only to ColorTextPane instances.
     */
    private MouseAdapter mouseAdapter = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent evt) {
            ColorTextPane colorTextPane = (ColorTextPane)evt.getComponent();
            getControler().setLaserBeamColor(colorTextPane);
        }
    };


    public ColorChooserPanel() {
        super(135,20); // WARNING : hardcoded size
        // Order matters: init creates the panes that attachEvents then listens on, and the
        // controller exists before any listener can fire.
        init();
        controler = new ColorChooserControler(this);
        
        attachEvents();
    }

    private void init() {
        // Each pane keeps the COLOR_TYPE int that is later sent to the controller, while its
        // background shows the paired Color constant.
        blueTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.BLUE, Constantes.BLUE);
        greenTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.GREEN, Constantes.GREEN);
        turquoiseTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.TURQUOISE, Constantes.TURQUOISE);
        redTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.RED, Constantes.RED);
        whiteTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.WHITE, Constantes.WHITE);
        purpleTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.PURPLE, Constantes.PURPLE);
        yellowTextPane = BuildColorTextPane(Constantes.COLOR_TYPE.YELLOW, Constantes.YELLOW);
        GroupLayout groupLayout = new GroupLayout(this);
        // Horizontal axis: a single row of purple, blue, turquoise, green, yellow, red and white,
        // with a 5-pixel gap between neighbours.
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
                .addComponent(whiteTextPane))
        );
        // Vertical axis: all seven panes sit in one parallel group, so they share the same top
        // edge; GroupLayout needs every component in both axes.
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(groupLayout.createSequentialGroup()
                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(blueTextPane)
                    .addComponent(turquoiseTextPane)
                    .addComponent(greenTextPane)
                    .addComponent(yellowTextPane)
                    .addComponent(redTextPane)
                    .addComponent(whiteTextPane)
                    .addComponent(purpleTextPane)))
        );
        setLayout(groupLayout);
    }
    
    /**
     * Gives the pane a 1-pixel light gray border, fills it with the swatch color and turns off
     * text editing.
     */
    private ColorTextPane BuildColorTextPane(int colorType, Color color) {
        ColorTextPane textPane = new ColorTextPane(colorType);
        textPane.setBorder(new LineBorder(new Color(192, 192, 192), 1));
        textPane.setBackground(color);
        textPane.setEditable(false);
        return textPane;
    }
    
    private void attachEvents() {
        // A swatch added in init also has to be added here and to both layout groups, or it will
        // not respond to clicks.
        blueTextPane.addMouseListener(mouseAdapter);
        greenTextPane.addMouseListener(mouseAdapter);
        turquoiseTextPane.addMouseListener(mouseAdapter);
        redTextPane.addMouseListener(mouseAdapter);
        whiteTextPane.addMouseListener(mouseAdapter);
        purpleTextPane.addMouseListener(mouseAdapter);
        yellowTextPane.addMouseListener(mouseAdapter);
    }
   
    
    public ColorChooserControler getControler() {
        return controler;
    }
    public ColorTextPane getBlueTextPane()
    {
        return blueTextPane;
    }
    public ColorTextPane getGreenTextPane()
    {
        return greenTextPane;
    }
    public ColorTextPane getTurquoiseTextPane()
    {
        return turquoiseTextPane;
    }
    public ColorTextPane getRedTextPane()
    {
        return redTextPane;
    }
    public ColorTextPane getWhiteTextPane()
    {
        return whiteTextPane;
    }
    public ColorTextPane getPurpleTextPane()
    {
        return purpleTextPane;
    }
    public ColorTextPane getYellowTextPane()
    {
        return yellowTextPane;
    }

    public int getColorOnOff()
    {
        return colorOnOff;
    }

    public void setColorOnOff(int colorOnOff)
    {
        this.colorOnOff = colorOnOff;
    }
}
