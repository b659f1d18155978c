package alviRix.ui.components.virtualLaserHarp;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;

import alviRix.Constantes;
import alviRix.model.LaserBeam;
import alviRix.model.Patch;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.virtualLaserHarp.colorHelper.VirtualLaserHarpColorHelperBase;
import alviRix.ui.components.virtualLaserHarp.colorHelper.VirtualLaserHarpColorHelperNote;
import alviRix.ui.components.virtualLaserHarp.colorHelper.VirtualLaserHarpColorHelperPattern;
import alviRix.ui.components.virtualLaserHarp.colorHelper.VirtualLaserHarpColorHelperPlayback;
import alviRix.ui.components.virtualLaserHarp.frameHelper.VirtualLaserHarpFrameHelperBase;
import alviRix.ui.components.virtualLaserHarp.frameHelper.VirtualLaserHarpFrameHelperFan;
import alviRix.ui.components.virtualLaserHarp.frameHelper.VirtualLaserHarpFrameHelperFast;
import alviRix.ui.components.virtualLaserHarp.frameHelper.VirtualLaserHarpFrameHelperSlow;
import alviRix.ui.dialog.simulator.SimulatorController;

/**
 * @description LhrcVirtualLaserHarp allows visualizing a laser harp by drawing
 *              laser beams related to a patch
 */
@SuppressWarnings("serial")
public class LhrcVirtualLaserHarp extends LhrcPanel {

	/** Number of laser beams */
	private int numberOfLaserBeams;

	/** Cursor on */
	private Cursor cursorOn;

	/** Cursor off */
	private Cursor cursorOff;

	/** Width */
	private int w;

	/** Height */
	private int h;

	/** Bi layer = number of laser beam constructed for this patch */
	private BufferedImage[] biLayers;

	/** Last mouse x position */
	private int mouseX;

	/** Last mouse y position */
	private int mouseY;

	/** Patch object */
	private Patch patch;

	/** Gamma angle */
	private double gamma;

	/** Alphas angle */
	private double[] alphas;

	/** Crossed layer index */
	private int crossedLayerIndex;

	/** Previous crossed layer index */
	private int previousCrossedLayerIndex;

	/** Hand height as percent */
	private int handHeight;

	/** Playing sound state. */
	private boolean playingSound;

	/** Line width */
	private BasicStroke lineWidthStroke;

	/** Playback state */
	private boolean playback;

	/** Display height */
	private boolean displayHeight;

	/** Laser harp helper associated to this laser harp (Override method strategy) */
	private VirtualLaserHarpColorHelperBase virtualLaserHarpHelper;

	/** Sensitivity */
	private final int SENSITIVITY = 5;

	/** Frame opened (polled by the simulator's thread that waits for the end of an opening/closing) */
	private volatile boolean openedFrame = true;

	/** Frame opening / closing in progress */
	private volatile boolean openingFrame;
	/**
	 * openFrame and closeFrame refuse to start while either flag is set, so at most one of opening
	 * and closing is true.
	 */
	private volatile boolean closingFrame;

	/** Draws the frame opening/closing, picked by the patch's open/close mode */
	private VirtualLaserHarpFrameHelperBase frameHelper;

	/** Frame opening/closing steps */
	private Timer frameTimer = new Timer(40, e -> animateFrame());

	/** Alpha angle added at each step of a fan opening (the whole fan in 30 steps) */
	private double alphaOpeningStep;

	/** Laser beams react to the hand (mouse) */
	private boolean animation = true;

	/** Laser beam forced on by the simulator's beam test, -1 if none */
	private int testedLaserBeamIndex = -1;

	/** Simulator told about crossed laser beams and hand height, null outside the simulator */
	private SimulatorController simulatorController;

	/**
	 * Demo: an enabled PATTERN patch of 7 red laser beams in a 400x400 panel.
	 */
	public static void main(final String[] args) {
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

    /**
     * Mouse input adapter
     */
    private MouseInputAdapter jPanelMouseInputAdapter = new MouseInputAdapter()
    {
        @Override
        public void mouseMoved( MouseEvent e )
        {
            // Kept so that the simulator leds are updated only when the crossed laser beam
            // changes.
            int lastCrossedLayerIndex = crossedLayerIndex;
            // Reset before the guard: in playback, with animation off or with the frame not fully
            // opened, no laser beam counts as crossed.
            crossedLayerIndex = -1;

            try
            {
                if( ! playback && animation && openedFrame && ! closingFrame )
                {
                    mouseX = e.getX();
                    mouseY = e.getY();

                    //find crossed laser beam
                    for( int i=0; i<numberOfLaserBeams; i++ )
                    {
                        //todo exclude the case where the cursor is beyond the end of the laser beam line
                        if( isCrossingLaserBeam(biLayers[i], mouseX, mouseY) )
                        {
                            // The first matching layer wins; all beams start at the same bottom
                            // point, so near the base the lower index is picked.
                            crossedLayerIndex = i;
                            break;
                        }
                    }

                    //hand height (in percent)
                    handHeight = mouseY * 100 / h;

                    // Notify the simulator
                    if( simulatorController != null )
                    {
                        // Leds change only on a change of laser beam, while the pitch follows
                        // every move.
                        if( crossedLayerIndex != lastCrossedLayerIndex )
                        {
                            notifySimulatorController( crossedLayerIndex );
                        }
                        // Integer percent, 0 at the top and 100 at the bottom: mouseY 100 in a 400
                        // high panel gives 25.
                        simulatorController.changePitch( handHeight, crossedLayerIndex );
                    }

                    // Notify this position to the note player
                    virtualLaserHarpHelper.setLaserBeamLayerIndex( crossedLayerIndex );
                    // The helper is told first: the pattern helper toggles a laser beam's state on
                    // entering it.
                    if( crossedLayerIndex != -1 )
                    {
                        //Stop previous sound
                        if( (previousCrossedLayerIndex != -1) && (previousCrossedLayerIndex != crossedLayerIndex) )
                        {
                            // Reached only when sliding straight from one laser beam to another,
                            // so the old sound stops before the new one starts.
                            if( playingSound == true )
                            {
                                playingSound = false;
                                virtualLaserHarpHelper.stopSound(previousCrossedLayerIndex );
                            }
                        }

                        // Set cursor ON
                        setCursor(cursorOn);

                        // Play sound
                        if (playingSound == false)
                        {
                            // playingSound stops the same laser beam from being retriggered on
                            // every move while the hand stays on it.
                            playingSound = true;
                            virtualLaserHarpHelper.playSound(crossedLayerIndex);
                            previousCrossedLayerIndex = crossedLayerIndex;
                        }
                    }
                    else
                    {
                        //Set cursor OFF
                        setCursor( cursorOff );
                        // Stop sound
                        if( playingSound == true )
                        {
                            playingSound = false;
                            virtualLaserHarpHelper.stopSound(previousCrossedLayerIndex);
                            // Clears the previous beam so that the next crossing starts a sound
                            // without stopping anything.
                            previousCrossedLayerIndex = -1;
                        }
                    }
                }
                //update laser beam drawing
                repaint();
            }
            catch( Exception ex ) {}
        }
    };

    /**
     * Mouse adapter
     */
	private MouseAdapter jPanelMouseAdapter = new MouseAdapter() {

		// The bank is changed on entry only, and only when sound is on.
		@Override
		public void mouseEntered(final MouseEvent e) {
			if (getHelper().isSoundEnable() == true) {
				getHelper().changeBank(patch.getBank());
			}
		}

		@Override
		public void mouseExited(final MouseEvent e) {
			releaseHand();
		}
	};

	/**
	 * The hand leaves the laser beams: sound stopped, laser beams off
	 */
	private void releaseHand() {
		// Cleared first so that no laser beam keeps its crossed coloring; sound and simulator are
		// touched only if a beam was crossed.
		virtualLaserHarpHelper.setLaserBeamLayerIndex(-1);
		if (crossedLayerIndex != -1) {
			virtualLaserHarpHelper.stopSound(crossedLayerIndex);
			if (simulatorController != null) {
				notifySimulatorController(-1);
			}
		}
		crossedLayerIndex = -1;
		previousCrossedLayerIndex = -1;
		playingSound = false;
		repaint();
	}

	/**
	 * Tells the simulator the crossed laser beam (screen leds, trigger led)
	 *
	 * @param layerIndex crossed laser beam index, -1 if none
	 */
	private void notifySimulatorController(int layerIndex) {
		simulatorController.updateSimuScreenLaserBeamIconAndColor(layerIndex);
		simulatorController.setTriggerLedState(layerIndex != -1);
	}

	/**
	 * Laser harp constructor
	 * 
	 * @param p patch, null for an empty disabled patch of 8 laser beams
	 * @param lhWidth
	 * @param lhHeight
	 */
	public LhrcVirtualLaserHarp(final Patch p, final int lhWidth,
			final int lhHeight) {
		// initAngles and initGraphics2D read getWidth() and getHeight(), so the panel must have a
		// non-zero size once this returns.
		super(lhWidth, lhHeight);
		// A null patch is replaced by a default one.
		patch = (p != null) ? p : new Patch();
		numberOfLaserBeams = patch.getLaserBeams().size();
		handHeight = 0;
		crossedLayerIndex = -1;
		previousCrossedLayerIndex = -1;
		lineWidthStroke = new BasicStroke(3f);
		// Must be allocated before initGraphics2D fills it, and initPlayback must run before
		// loadCursor, which reads playback.
		biLayers = new BufferedImage[numberOfLaserBeams];
		virtualLaserHarpHelper = buildHelper();
		playingSound = false;
		displayHeight = true;

		// Init playback mode option
		initPlayback();

		// Adds listeners
		addMouseListener(jPanelMouseAdapter);
		addMouseMotionListener(jPanelMouseInputAdapter);

		// Loads cursors
		loadCursor();
		// Init angles
		initAngles();
		// Init graphics
		initGraphics2D();

	}

	/**
	 * Inits playback option
	 */
	private void initPlayback() {
		if (patch.getType() == Constantes.PATCH_TYPE.PLAYBACK) {
			playback = true;
		} else {
			playback = false;
		}
	}

	/**
	 * Loads hand cursors
	 */
	private void loadCursor() {
		// Cursors are only built for an enabled, non-playback patch; otherwise cursorOn and
		// cursorOff keep their previous values.
		if ((patch.isEnabled()) && (playback == false)) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			toolkit.getBestCursorSize(24, 24);
			// One hot spot for both images so the pointer does not jump when switching on and off.
			Point hotSpot = new Point(8, 18);
			cursorOff = toolkit.createCustomCursor(
					Constantes.ImageRessources.Img52.getImage(), hotSpot, "Hand");
			cursorOn = toolkit.createCustomCursor(
					Constantes.ImageRessources.Img53.getImage(), hotSpot, "Hand");
		} else {
			setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Builds laser harp.
	 */
	private VirtualLaserHarpColorHelperBase buildHelper() {
		// Any other patch type leaves the helper null.
		VirtualLaserHarpColorHelperBase helper = null;
		int patchType = patch.getType();
		if (patchType == Constantes.PATCH_TYPE.NOTE) {
			helper = new VirtualLaserHarpColorHelperNote(patch);
		} else if (patchType == Constantes.PATCH_TYPE.PATTERN) {
			helper = new VirtualLaserHarpColorHelperPattern(patch);

		} else if (patchType == Constantes.PATCH_TYPE.PLAYBACK) {
			helper = new VirtualLaserHarpColorHelperPlayback(patch);

		}
		return helper;
	}

	/**
	 * Draws each activated laser beam as a black line on its own white layer
	 */
	private void initGraphics2D() {
		// The layers are hit-test masks: white background, and a black line only for an activated
		// laser beam, so inactive beams are never detected.
		w = getWidth();
		h = getHeight();

		// Creates bi layers (related to the number of laser beam)
		for (int i = 0; i < numberOfLaserBeams; i++) {
			biLayers[i] = null;
			biLayers[i] = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2dBiLayer = (Graphics2D) biLayers[i].getGraphics();

			g2dBiLayer.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2dBiLayer.setStroke(lineWidthStroke);
			g2dBiLayer.setPaint(Color.white);
			g2dBiLayer.fillRect(0, 0, w, h);
		}

		double rho = Math.PI / 2;
		double xrhoa = 0;

		for (int i = 0; i < numberOfLaserBeams; i++) {

			rho = gamma + alphas[i];

			// adjusts x end position related to the angle
			xrhoa = w / 2;
			if (rho != Math.PI / 2) {
				// Top end of the beam from the bottom centre: with w=h=400 and 7 beams, the first
				// beam (rho = gamma, tan 2.667) ends at x = 200 - 150 = 50.
				xrhoa = (w / 2) - (h / StrictMath.tan(rho));
			}

			// draws black and white line
			if (patch.getLaserBeams().get(i).isActivated() == true) {
				Graphics2D g2dBiLayer = (Graphics2D) biLayers[i].getGraphics();
				g2dBiLayer.setPaint(Color.black);
				g2dBiLayer
						.drawLine((w / 2), h, (int) xrhoa, 0);
			}
		}
	}

	/**
	 * Initializes angles
	 */
	private void initAngles() {
		double X = this.getWidth();
		double Y = this.getHeight();
		// Example, 400x400 with 7 beams: xa = 50, xb = 150, gamma = atan(400/150) ≈ 1.212, beta ≈
		// 0.718, alpha ≈ 0.120. The beams fan out from x = 50 to x = 350 at the top.
		double xa = X / (numberOfLaserBeams + 1);
		double xb = (X / 2) - xa;

		// Gets gamma
		gamma = StrictMath.atan(Y / xb);

		// Gets beta
		double beta = Math.PI - (2 * gamma);

		// The fan opening reaches the full spread beta in 30 steps: ≈ 0.024 rad per step in the
		// example above.
		alphaOpeningStep = beta / 30;

		// Gets alpha
		double alpha = 0;
		// With one laser beam xb is 0, so gamma = atan(+Infinity) = PI/2, beta = 0, and the single
		// beam stays vertical.
		if (numberOfLaserBeams > 1) {
			alpha = beta / (numberOfLaserBeams - 1);
		}

		// alpha1 = 0
		// alpha2 = alpha
		// alpha3 = 2*alpha
		// ....
		alphas = new double[numberOfLaserBeams];
		for (int i = 0; i < numberOfLaserBeams; i++) {
			alphas[i] = i * alpha;
		}
	}

	/**
	 * Getter method
	 * 
	 * @return noteplayer
	 */
	public VirtualLaserHarpColorHelperBase getHelper() {
		return virtualLaserHarpHelper;
	}

	/**
	 * Returns true if the specified cursor position (vertical line) corresponds to a laser beam
	 * (black line).
	 *
	 * @param biLayer
	 * @param xPos
	 * @param yPos
	 * @return
	 */
	private boolean isCrossingLaserBeam(BufferedImage biLayer, int xPos, int yPos) {
		// Scans the pixels around this position
		int b;
		// Samples 11 pixels on row yPos, from xPos-5 to xPos+5. From column w-5 on, the sample is
		// taken at the last column. A yPos outside the image throws.
		int crossing = 0;
		for (int i = -5; i <= 5; i++) {
			int x = xPos + i;
			if(x <= 0){
				x = 0;
			}
			if(x >= w-5){
				x = w-1;
			}
			// Blue channel only: white is 255 and black is 0, so antialiased edge pixels do not
			// count as a hit.
			b = biLayer.getRGB(x, yPos) & 0xFF;
			if (b == 0) {
				crossing++;
			}
		}
		if(crossing > 0){
			return true;
		}
		return false;
	}

	/**
	 * Updates laser harp from another patch
	 * 
	 * @param p
	 */
	public void update(final Patch p) {
		// p must not be null. Angles are computed before the layers are drawn from them, and the
		// sound setting is carried over to the new helper.
		patch = p;
		numberOfLaserBeams = patch.getLaserBeams().size();
		biLayers = null;
		biLayers = new BufferedImage[numberOfLaserBeams];
		initPlayback();
		initAngles();
		initGraphics2D();
		loadCursor();
		boolean soundEnable = virtualLaserHarpHelper.isSoundEnable();
		virtualLaserHarpHelper = buildHelper();
		virtualLaserHarpHelper.setSoundEnable(soundEnable);
		repaint();
	}

	@Override
	public void paint(Graphics g) {
		// Any exception while painting is dropped, and the frame is left as far as it got.
		double rho = Math.PI / 2;

		// Init
		try {
			((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);

			// Draws empty and disabled patch
			if (patch.isEnabled() == false) {
				g.setColor(Color.black);
				g.fillRect(0, 0, w, h);
				g.setColor(Color.white);
				g.setFont(UiConfiguration.THUMBNAIL_FONT);
				g.drawString("0", 1, h - 1);
			} else {
				Graphics2D g2d = (Graphics2D) g;
				g2d.setPaint(Color.black);
				g2d.fillRect(0, 0, w, h);

				if (openingFrame) {
					g2d.setStroke(lineWidthStroke);
					frameHelper.drawOpeningFrame(g2d);
				} else if (closingFrame) {
					g2d.setStroke(lineWidthStroke);
					frameHelper.drawClosingFrame(g2d);
				} else if (playback == false && openedFrame) {

					// Draws laser beams
					g2d.setStroke(lineWidthStroke);
					for (int i = 0; i < numberOfLaserBeams; i++) {
						rho = gamma + alphas[i];
						if (patch.getLaserBeams().get(i).isActivated() == true) {
							double xPos = (w / 2);
							if (rho != Math.PI / 2) {
								if (i == crossedLayerIndex) {
									// The crossed beam is cut at the hand along the same line:
									// with tan 2.667, h = 400 and mouseY = 200, it ends at x = 200
									// - 75 = 125.
									xPos = (w / 2)
											- ((h - mouseY) / StrictMath
													.tan(rho));
								} else {
									xPos = (w / 2)
											- (h / StrictMath.tan(rho));
								}
							}
							Color color = virtualLaserHarpHelper.getLaserBeamColor(i, i == testedLaserBeamIndex);
							double yPos = 0;
							if (i == crossedLayerIndex) {
								yPos = mouseY;
							}
							g2d.setPaint(color);
							g2d.drawLine(w / 2, h, (int) xPos, (int) yPos);
						}
					}

					// Bottom left, from top to bottom: hand height, crossed laser beam (1-based,
					// "-" if none), number of laser beams.
					g.setFont(UiConfiguration.THUMBNAIL_FONT);
					g.setColor(Color.white);
					if (crossedLayerIndex == -1) {
						if (displayHeight) {
							g.drawString("-", 1, h - 23);
						}
						g.drawString("-", 1, h - 12);
					} else {
						if (displayHeight) {
							g.drawString("" + handHeight + "%", 1, h - 23);
						}
						g.drawString("" + (crossedLayerIndex + 1), 1, h - 12);
					}
					g.drawString("" + numberOfLaserBeams, 1, h - 1);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Displays or not the height
	 * 
	 * @param b
	 */
	public void displayHeight(boolean b) {
		displayHeight = b;
	}

	/**
	 * Updates the notes of the patch (octave shift), the frame staying as it is
	 *
	 * @param p patch with the same laser beams
	 */
	public void updateNotesOfPatch(Patch p) {
		// Layers and angles are kept, so p must have the same number of laser beams as the current
		// patch.
		patch = p;
		boolean soundEnable = virtualLaserHarpHelper.isSoundEnable();
		virtualLaserHarpHelper = buildHelper();
		virtualLaserHarpHelper.setSoundEnable(soundEnable);
	}

	/**
	 * Opens the frame, as the patch's open mode draws it
	 */
	public void openFrame() {
		// Ignored if the frame is already open or an animation is running; the timer steps every
		// 40 ms.
		if (openedFrame || openingFrame || closingFrame) {
			return;
		}
		frameHelper = buildFrameHelper(patch.getOpenMode(), true);
		openingFrame = true;
		frameTimer.start();
	}

	/**
	 * Closes the frame, as the patch's close mode draws it
	 */
	public void closeFrame() {
		if (! openedFrame || openingFrame || closingFrame) {
			return;
		}
		// The hand is released first, so no note keeps sounding and the simulator leds go off
		// during closing.
		releaseHand();
		frameHelper = buildFrameHelper(patch.getCloseMode(), false);
		closingFrame = true;
		frameTimer.start();
	}

	private VirtualLaserHarpFrameHelperBase buildFrameHelper(int mode, boolean isForOpening) {
		// Slow and fan need at least one laser beam; every other case falls back to the fast mode.
		if (mode == Constantes.OPEN_CLOSE_MODE_TYPE.SLOW && numberOfLaserBeams > 0) {
			return new VirtualLaserHarpFrameHelperSlow(this, patch, isForOpening);
		} else if (mode == Constantes.OPEN_CLOSE_MODE_TYPE.FAN && numberOfLaserBeams > 0) {
			return new VirtualLaserHarpFrameHelperFan(this, patch, isForOpening);
		}
		return new VirtualLaserHarpFrameHelperFast(this, patch, isForOpening);
	}

	/**
	 * One step of the frame opening/closing (frame timer)
	 */
	private void animateFrame() {
		// Runs on the Swing event thread. openedFrame becomes true only at the last step, so the
		// hand is ignored during the whole opening.
		frameHelper.updateAlphaOpening();
		if (openingFrame && frameHelper.isOpenDone()) {
			frameTimer.stop();
			openingFrame = false;
			openedFrame = true;
		} else if (closingFrame && frameHelper.isCloseDone()) {
			frameTimer.stop();
			closingFrame = false;
			openedFrame = false;
		}
		repaint();
	}

	public boolean isOpenedFrame() {
		return openedFrame;
	}

	public void setOpenedFrame(boolean b) {
		// Sets the state directly, without animation; a running opening or closing is not stopped.
		openedFrame = b;
		repaint();
	}

	public boolean isOpeningFrame() {
		return openingFrame;
	}

	public boolean isClosingFrame() {
		return closingFrame;
	}

	/**
	 * Laser beams react or not to the hand (mouse)
	 *
	 * @param b
	 */
	public void setAnimation(boolean b) {
		animation = b;
	}

	public void setSimulatorController(SimulatorController controller) {
		simulatorController = controller;
	}

	/**
	 * Forces on (or back) a laser beam (simulator's beam test)
	 *
	 * @param laserBeamIndex
	 * @param on
	 */
	public void testLaserBeam(int laserBeamIndex, boolean on) {
		// Only one laser beam can be under test; switching off any index clears the test.
		testedLaserBeamIndex = on ? laserBeamIndex : -1;
		repaint();
	}

	public double[] getAlphaAngles() {
		// The field itself, not a copy: a caller's change alters the drawing.
		return alphas;
	}

	public double getAlphaOpeningStep() {
		return alphaOpeningStep;
	}

	public double getGammaAngle() {
		return gamma;
	}
}
