/*
 * Swing component that draws a fan of laser beams rising from the bottom centre of its area and
 * lets the mouse play them. Each mouse move stores the pointer position and repaints; paint then
 * hit-tests that position against one offscreen image per beam, picks the first beam crossed, sets
 * the cursor and draws every activated beam in its on or off colour. For pattern patches a
 * crossing flips that beam's stored state once per entry. The constructor and update must run
 * initAngles before initGraphics2D, because the images are drawn from gamma and alphas.
 */
package alviRix.ui.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.event.MouseInputAdapter;

import alviRix.ColorManager;
import alviRix.Constantes;
import alviRix.model.LaserBeam;
import alviRix.model.Patch;
import alviRix.ui.UiConfiguration;

/**
 * Class which emulates the patterns laser harp.
 */
public class LhrcVirtualLaserHarp extends JComponent {

	/**
	 * Copied from the patch's beam list size; sizes biLayers, alphas and onOffLaserStates.
	 */
	private int numberOfLaserBeams;

	private Cursor cursorOn;
	private Cursor cursorOff;

	/**
	 * Component size cached by initGraphics2D; paint and the hit test use it instead of getWidth
	 * and getHeight.
	 */
	private int w, h;

	/**
	 * One image per beam, the beam drawn black on white with the on-screen stroke, so a pixel test
	 * tells whether the pointer is on that beam.
	 */
	private BufferedImage biLayers[];

	private int mouseX, mouseY;
	/**
	 * Half-width of the horizontal band sampled by isCrossingLaserBeam; 5 gives 11 pixels.
	 */
	private int sensitive;

	private Patch patch;

	/**
	 * Beam crossed at the last paint, or -1; stops the state from toggling on every repaint while
	 * the pointer stays on one beam.
	 */
	private int prevLayer = -1;

	/**
	 * Angle of the first beam from the horizontal; alphas holds each beam's added offset.
	 */
	private double gamma;
	private double alphas[];

	private boolean onOffLaserStates[];

	private BasicStroke lineWidthStroke;

	/**
	 * Stand-alone demo: a 400 by 400 harp for an enabled pattern patch of seven beams, each red
	 * when off.
	 */
	public static void main(String[] args) {
		Patch patch = new Patch();
		patch.setEnabled(true);
		patch.setType(Constantes.PATCH_TYPE.PATTERN);
		patch.setNumberOfLaserBeams(7);
		patch.getLaserBeams().get(0).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(1).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(2).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(3).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(4).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(5).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(6).setColorsRgbOff(Constantes.COLOR_TYPE.RED);

		JFrame jf = new JFrame("Laser harp");
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container cp = jf.getContentPane();
		cp.add(new LhrcVirtualLaserHarp(patch, 400, 400));
		jf.setBackground(Color.gray);
		jf.pack();
		jf.setVisible(true);
	}

	private void LoadCursor() {
		int w, h;
		w = 24;
		h = 24;
		Toolkit.getDefaultToolkit().getBestCursorSize(w, h);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Point hotSpot = new Point(8, 18);
		cursorOff = toolkit.createCustomCursor(Constantes.ImageRessources.Img52.getImage(), hotSpot, "Hand");
		// Both cursors share the hot spot, so switching between them does not shift the pointer.
		hotSpot = new Point(8, 18);
		cursorOn = toolkit.createCustomCursor(Constantes.ImageRessources.Img53.getImage(), hotSpot, "Hand");
	}

	private MouseInputAdapter jPanelDraggedListener = new MouseInputAdapter() {
		@Override
		public void mouseMoved(MouseEvent e) {
			// Only records the pointer and repaints; all hit-testing happens in paint.
			try {
				mouseX = e.getX();
				mouseY = e.getY();
				repaint();
			} catch (Exception ex) {}
		}
	};

	public LhrcVirtualLaserHarp(Patch patch, int width, int height) {
		this.patch = patch;

		Dimension size = new Dimension(width, height);
		// Size must be set before the init calls, which read getWidth and getHeight.
		setSize(size);
		setPreferredSize(size);
		setMaximumSize(size);
		setMinimumSize(size);

		numberOfLaserBeams = patch.getLaserBeams().size();

		addMouseMotionListener(jPanelDraggedListener);

		lineWidthStroke = new BasicStroke(3.0f);
		biLayers = new BufferedImage[numberOfLaserBeams];
		sensitive = 5;

		LoadCursor();

		initAngles();
		initOnOffLaserStates();
		initGraphics2D();
	}

	private void initGraphics2D() {
		boolean antiAliasing = true;
		w = getWidth();
		h = getHeight();

		for (int i = 0; i < numberOfLaserBeams; i++) {
			biLayers[i] = null;
			biLayers[i] = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2dBiLayer = (Graphics2D) biLayers[i].getGraphics();
			if (antiAliasing) g2dBiLayer.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			g2dBiLayer.setStroke(lineWidthStroke);
			g2dBiLayer.setPaint(Color.white);
			// White background; only black pixels count as a crossing.
			g2dBiLayer.fillRect(0, 0, w, h);
		}

		double xrhoa;
		double rho = Math.PI / 2.0;
		for (int i = 0; i < numberOfLaserBeams; i++) {
			rho = gamma + alphas[i];
			xrhoa = w / 2;
			// A beam at angle rho reaches the top edge h / tan(rho) left of centre; a right angle
			// is vertical and skips the tangent.
			if (rho != Math.PI / 2.0) xrhoa = (w / 2) - (h / StrictMath.tan(rho));
			// Beams that are not activated leave an all-white layer, which can never be crossed.
			if (patch.getLaserBeams().get(i).isActivated()) {
				Graphics2D g2dBiLayer = (Graphics2D) biLayers[i].getGraphics();
				g2dBiLayer.setPaint(Color.black);
				g2dBiLayer.drawLine(w / 2, h, (int) xrhoa, 0);
			}
		}
	}

	private void initAngles() {
		double alpha, beta;
		double X = getWidth();
		double Y = getHeight();
		// Leaves a margin xa at each side: with X 400 and seven beams, xa is 50 and xb 150, so the
		// first beam meets the top edge at x 50 and the last at 350.
		double xa = X / (numberOfLaserBeams + 1);
		double xb = (X / 2.0) - xa;

		// With one beam xb is 0, Y / xb is infinite and gamma is a right angle, giving a single
		// vertical beam.
		gamma = StrictMath.atan(Y / xb);

		// Beams share the angle left between gamma and its mirror, pi - gamma, in equal steps.
		beta = Math.PI - (2 * gamma);
		alpha = 0;
		if (numberOfLaserBeams > 1) alpha = beta / (numberOfLaserBeams - 1);

		alphas = new double[numberOfLaserBeams];
		for (int i = 0; i < numberOfLaserBeams; i++)
			alphas[i] = (i * alpha);
	}

	/**
	 * Returns an array of laser beams. Ex if 5 laser beams are 
	 * defined and 2 are On indexes => [i, i, t, t, i] 
	 * 
	 * @return On/Off laser states
	 */
	public boolean[] getOnOffLaserStates() {
		return onOffLaserStates;
	}

	/**
	 * Allows to change On/Off laser states
	 */
	public void setOnOffLaserStates(boolean onOffLaserStates[]) {
		// Stored as given; paint indexes it for every beam, so it must hold at least
		// numberOfLaserBeams entries.
		this.onOffLaserStates = onOffLaserStates;
	}

	private void initOnOffLaserStates() {
		// Stays null for non-pattern patches, so beams only light while crossed.
		onOffLaserStates = null;

		if (patch.getType() == Constantes.PATCH_TYPE.PATTERN) {
			onOffLaserStates = new boolean[numberOfLaserBeams];

			Arrays.fill(onOffLaserStates, false);
		}
	}

	private boolean isCrossingLaserBeam(BufferedImage img, int xPos, int yPos) {
		int crossing = 0;

		// Samples the row at yPos from xPos - sensitive to xPos + sensitive, clamped to the image
		// width.
		for (int i = -sensitive; i <= sensitive; i++) {
			int x = xPos + i;
			if (x <= 0) x = 0;
			if (x >= w - sensitive) x = w - 1;
			// Keeps the lowest byte, the blue channel; it is 0 only on the black beam pixels.
			int r = img.getRGB(x, yPos) & 0xFF;
			if (r == 0) crossing++;
		}

		if (crossing > 0) return true;

		return false;
	}

	public void update(Patch p) {
		patch = p;
		numberOfLaserBeams = patch.getLaserBeams().size();
		// Rebuilds layers, angles and states for the new beam count; all stored on/off states
		// return to off.
		biLayers = null;
		biLayers = new BufferedImage[numberOfLaserBeams];

		initAngles();
		initOnOffLaserStates();
		initGraphics2D();

		repaint();
	}

	@Override
	public void paint(Graphics g) {
		double xrhoa, yrhoa;
		double rho = Math.PI / 2.0;
		int layer = -1;

		try {

			((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			if (patch.isEnabled()) {
				// Lower indexes win when beams overlap near the origin.
				for (int i = 0; i < numberOfLaserBeams; i++) {
					if (isCrossingLaserBeam(biLayers[i], mouseX, mouseY)) {
						layer = i;
						break;
					}
				}

				if (layer != -1) {

					if ((onOffLaserStates != null) && (prevLayer != layer)) {
						onOffLaserStates[layer] = !onOffLaserStates[layer];
						prevLayer = layer;
					}

					setCursor(cursorOn);
				} else {
					prevLayer = -1;
					setCursor(cursorOff);
				}

				Graphics2D g2d = (Graphics2D) g;
				g2d.setPaint(Color.black);
				g2d.fillRect(0, 0, w, h);
				g2d.setStroke(lineWidthStroke);

				// all laser beams
				for (int i = 0; i < numberOfLaserBeams; i++) {
					rho = gamma + alphas[i];

					// if activated
					if (patch.getLaserBeams().get(i).isActivated()) {
						xrhoa = w / 2;
						if (rho != Math.PI / 2.0) {
							// For the crossed beam the end is the beam's point at the pointer's
							// height, so it looks cut by the hand.
							if (i == layer) xrhoa = (w / 2) - ((h - mouseY) / StrictMath.tan(rho));
							else xrhoa = (w / 2) - (h / StrictMath.tan(rho));
						}

						Color color;

						// previous On/Off state
						if (onOffLaserStates != null) {
							if (onOffLaserStates[i] == true) {
								color = ColorManager.getColor(patch.getLaserBeams().get(i).getColorsRgbOn());
							} else {
								color = ColorManager.getColor(patch.getLaserBeams().get(i).getColorsRgbOff());
							}
						} else {
							// Without stored states only the beam being crossed shows its on
							// colour.
							if (i == layer) color = ColorManager.getColor(patch.getLaserBeams().get(i).getColorsRgbOn());
							else color = ColorManager.getColor(patch.getLaserBeams().get(i).getColorsRgbOff());
						}

						if (i == layer) yrhoa = mouseY;
						else yrhoa = 0;

						g2d.setPaint(color);
						g2d.drawLine(w / 2, h, (int) xrhoa, (int) yrhoa);
					}
				}

				// puts how many laser beams by default
				g.setColor(Color.white);
				g.setFont(UiConfiguration.THUMBNAIL_FONT);
				// Beam count in the bottom-left corner; a disabled patch shows 0 instead.
				g.drawString("" + numberOfLaserBeams, 1, h - 1);
			} else {
				g.setColor(Color.black);

				g.fillRect(0, 0, w, h);

				g.setColor(Color.white);

				g.setFont(UiConfiguration.THUMBNAIL_FONT);

				g.drawString("0", 1, h - 1);
			}
		} catch (Exception ex) {}
	}
}
