/*
 * Skips the animation: updating does nothing, nothing is drawn, and both done checks return true
 * on the first call, so opening or closing completes at once.
 */
package alviRix.ui.components.virtualLaserHarp.frameHelper;

import java.awt.Graphics2D;

import alviRix.model.Patch;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;

public class VirtualLaserHarpFrameHelperFast extends VirtualLaserHarpFrameHelperBase {

	public VirtualLaserHarpFrameHelperFast(LhrcVirtualLaserHarp virtualLaserHarp, Patch patch, boolean usedForOpening) {
		super(virtualLaserHarp, patch, usedForOpening);
	}

	@Override
	public void updateAlphaOpening() {
		
	}
	
	public boolean isOpenDone(){
		return true;
	}
	
	public boolean isCloseDone(){
		return true;
	}
	
	public void drawOpeningFrame(Graphics2D g2d){
		
	}
	
	public void drawClosingFrame(Graphics2D g2d){
		
	}

}
