/*
 * Shared base for the beam strips: it picks the beam count and spacing from the patch type, builds
 * the row labels, and lays the per-beam panels out in one right-aligned row. Subclasses set
 * laserBeamPanelsHeight, call init, fill laserBeamColorOnOffPanels with keys 1 to
 * numberOfLaserBeams, then call buildLaserBeamPanels and build groupLayout. updateLaserBeamsPanel
 * later swaps the strip when the patch type changes.
 */
package alviRix.ui.laser;

import java.awt.FlowLayout;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import alviRix.Constantes;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;

public abstract class LaserBeamsPanelBase  extends LhrcPanel
{
	// Utiliser dans les classes filles - Declarer comme protected
	protected int numberOfLaserBeams;
	protected int gapBetweenLaser;

	protected LhrcLabel lblLaserBeamNumber;
	protected LhrcLabel lblColorOn ;
	protected LhrcLabel lblColorOff;
	protected LhrcLabel lblActivated;
	protected LhrcLabel lblMusicNote;

	private ImageIcon handColorOnIcon = Constantes.ImageRessources.Img02;
	private ImageIcon handColorOffIcon = Constantes.ImageRessources.Img03;
	private ImageIcon musicNoteIcon = Constantes.ImageRessources.Img04;
	private ImageIcon activePartIcon = Constantes.ImageRessources.Img09;

	/**
	 * Beam panels keyed by 1-based beam number; init creates the map empty and subclasses fill it.
	 */
	protected HashMap<Integer, LaserBeamColorOnOffPanelBase> laserBeamColorOnOffPanels;

	protected LhrcPanel laserBeamsPanel;

	protected GroupLayout groupLayout;

	/**
	 * Height of the strip made by buildLaserBeamPanels; subclasses must set it before calling
	 * init.
	 */
	protected  int laserBeamPanelsHeight;

	/**
	 * Create the panel.
	 */
	public LaserBeamsPanelBase(int w, int h)
	{
		super(w, h);

	}

	protected void init(int patchType)
	{
		laserBeamColorOnOffPanels = new HashMap<Integer, LaserBeamColorOnOffPanelBase>();

		initConstantes(patchType);

		lblLaserBeamNumber = new LhrcLabel("Number :");
		lblLaserBeamNumber.setHorizontalAlignment(SwingConstants.RIGHT);
		lblColorOn = new LhrcLabel(":");
		lblColorOn.setIcon(handColorOnIcon);
		lblColorOn.setHorizontalAlignment(SwingConstants.RIGHT);
		lblColorOff = new LhrcLabel(":");
		lblColorOff.setIcon(handColorOffIcon);
		lblColorOff.setHorizontalAlignment(SwingConstants.RIGHT);
		lblActivated = new LhrcLabel("Activated :");
		lblActivated.setHorizontalAlignment(SwingConstants.RIGHT);
		lblMusicNote = new LhrcLabel(":");

		// Only NOTE and PATTERN give this label an icon; for any other type it shows just the
		// colon.
		if (patchType == Constantes.PATCH_TYPE.NOTE)
		{
			lblMusicNote.setIcon(musicNoteIcon);
		}
		else if (patchType == Constantes.PATCH_TYPE.PATTERN)
		{
			lblMusicNote.setIcon(activePartIcon);
		}

		lblMusicNote.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	protected LhrcPanel buildLaserBeamPanels(int patchType)
	{
		int w = 500;

		if (patchType == Constantes.PATCH_TYPE.PATTERN)
		{
			w = 496;
		}


		// Width is 500, or 496 for PATTERN.
		LhrcPanel laserBeamsPanel = new LhrcPanel(w, this.laserBeamPanelsHeight);
		laserBeamsPanel.setBorder(new EmptyBorder(1, 0, 0, 0));


		FlowLayout fl = new FlowLayout();
		fl.setAlignment(FlowLayout.TRAILING);
		// Gap is 2 px for 20 beams or 8 px for 16 PATTERN beams; the negative vertical gap lifts
		// the row by one pixel, which the 1 px top border offsets.
		fl.setHgap(gapBetweenLaser);
		fl.setVgap(-1);
		laserBeamsPanel.setLayout(fl);

		// Needs every key from 1 to numberOfLaserBeams in the map; panels are added in beam order,
		// so beam 1 sits leftmost.
		for (int i = 1; i <= numberOfLaserBeams; i++)
		{
			laserBeamsPanel.add(laserBeamColorOnOffPanels.get(i));
		}

		return laserBeamsPanel;
	}

	private void initConstantes(int patchType)
	{
		//Init Constantes
		this.numberOfLaserBeams = 20;

		this.gapBetweenLaser = 2;

		if (patchType == Constantes.PATCH_TYPE.PATTERN)
		{
			this.numberOfLaserBeams = 16;
			this.gapBetweenLaser = 8;
		}
	}

	public HashMap<Integer, LaserBeamColorOnOffPanelBase> getLaserBeamColorOnOffPanels()
	{
		return laserBeamColorOnOffPanels;
	}

	/**
	 * Rebuilds the strip for a new patch type from the panels already in the map; the map itself
	 * is not refilled here.
	 */
	public void updateLaserBeamsPanel(int patchType)
	{
		initConstantes(patchType);
		LhrcPanel newPanel = buildLaserBeamPanels(patchType);
		// GroupLayout.replace puts the new strip where the old one was, so the groups built in
		// init stay intact.
		groupLayout.replace(laserBeamsPanel, newPanel);
		newPanel.validate();
		// Empties the old strip, then points the field at the new one so the next call replaces
		// the component actually shown.
		laserBeamsPanel.removeAll();
		laserBeamsPanel = newPanel;
	}
}
