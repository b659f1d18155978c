/*
 * Menu bar painted with a vertical four-stop gradient from white at the top to a grey-blue at the
 * bottom, above a one-pixel dark blue bottom line.
 */
package alviRix.ui.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;

import javax.swing.JMenuBar;
import javax.swing.border.MatteBorder;

public class LhrcMenuBar extends JMenuBar {

	/**
	 * Stops at 0, 0.35, 0.7 and 1; LinearGradientPaint needs them strictly increasing and matched
	 * one to one with colors.
	 */
	private float fractions[] = new float[4];
	private Color colors[] = new Color[4];

	public LhrcMenuBar() {

		super();
		fractions[0] = 0.0f;
		fractions[1] = 0.35f;
		fractions[2] = 0.7f;
		fractions[3] = 1.0f;
		colors[0] = new Color(255, 255, 255);
		colors[1] = new Color(227, 230, 233);
		colors[2] = new Color(197, 207, 219);
		colors[3] = new Color(186, 198, 216);

		setBorder(new MatteBorder(0, 0, 1, 0, new Color(60, 95, 142)));
	}

	@Override
	protected void paintComponent(Graphics g) {

		Graphics2D g2D = (Graphics2D) g;
		int w = getWidth();
		int h = getHeight();

		// Runs top to bottom along the centre line, so the colour changes only with height.
		LinearGradientPaint gp = new LinearGradientPaint(
				w / 2,
				0f,
				w / 2,
				h,
				fractions,
				colors);

		g2D.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
		g2D.setPaint(gp);
		g2D.fillRect(0, 0, w, h);
	}
}
