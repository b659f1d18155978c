/*
 * A fixed-size text pane used as a color swatch that remembers the integer color code it stands
 * for.
 */
package alviRix.ui.laser;

import alviRix.ui.components.LhrcTextPane;

public class ColorTextPane extends LhrcTextPane {
    private int color;

    // Constructor
    public ColorTextPane (int color) {
        super(15, 15);
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
