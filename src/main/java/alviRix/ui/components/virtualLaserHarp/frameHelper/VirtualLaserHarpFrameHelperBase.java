/*
 * Shared state for the laser harp's opening and closing animations. Subclasses move the beam angle
 * in updateAlphaOpening, paint it in the draw methods and report completion through the done
 * checks. The beam angles and step are read from the harp once, at construction.
 */
package alviRix.ui.components.virtualLaserHarp.frameHelper;

import java.awt.Graphics2D;

import alviRix.model.Patch;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;

public abstract class VirtualLaserHarpFrameHelperBase {

	/**
	 * Number of update or check calls that subclasses hold still, both before opening moves and at
	 * the end of closing.
	 */
	protected final int TEMPS_PAUSE = 7;
	
	protected Patch patch;
	protected int numberOfLaserBeams;
	protected LhrcVirtualLaserHarp virtualLaserHarp;
	protected double alphaOpeningStep;
	protected double alphaOpening;
	protected boolean isForOpening;
	
	protected double[] alphas;
	
	public VirtualLaserHarpFrameHelperBase(LhrcVirtualLaserHarp virtualLaserHarp, Patch patch, boolean isForOpening) {
		this.patch = patch;
		this.virtualLaserHarp = virtualLaserHarp;
		this.isForOpening = isForOpening;
		
		this.numberOfLaserBeams = (patch != null) ? patch.getLaserBeams().size() : 8;
		
		this.alphas = this.virtualLaserHarp.getAlphaAngles();
		this.alphaOpeningStep = this.virtualLaserHarp.getAlphaOpeningStep();
	}
	
	public double getAlphaOpening(){
		return this.alphaOpening;
	}
	
	public abstract void drawOpeningFrame(Graphics2D g2d);
	
	public abstract void drawClosingFrame(Graphics2D g2d);
	
	public abstract void updateAlphaOpening();
	
	public abstract boolean isOpenDone();
	public abstract boolean isCloseDone();
	
}
