/*
 * Animates a fan of beams sweeping open or shut around the bottom centre of the harp. A single
 * angle, alphaOpening, is raised or lowered by the harp's step in updateAlphaOpening. Each draw
 * call paints every activated beam whose angle is at or below that angle, plus a white beam at
 * that angle. The done checks compare the angle with the first and last beam angles and reset the
 * state through init once they succeed.
 */
package alviRix.ui.components.virtualLaserHarp.frameHelper;

import java.awt.Color;
import java.awt.Graphics2D;

import alviRix.model.LaserBeam;
import alviRix.model.Patch;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;
import alviRix.ui.components.virtualLaserHarp.colorHelper.VirtualLaserHarpColorHelperBase;

public class VirtualLaserHarpFrameHelperFan extends VirtualLaserHarpFrameHelperBase {

	/**
	 * tempOpen counts updates before opening starts to move; tempClose counts the hold calls made
	 * in isCloseDone.
	 */
	private int tempOpen;
	private int tempClose;
	
	public VirtualLaserHarpFrameHelperFan(LhrcVirtualLaserHarp virtualLaserHarp, Patch patch, boolean isForOpening){
		super(virtualLaserHarp, patch, isForOpening);
		
		init();
	}
	
	private void init(){
		this.tempOpen = 0;
		this.tempClose = 0;
		
		if(isForOpening){
			this.alphaOpening = alphas[0];
		}else{
			this.alphaOpening = alphas[numberOfLaserBeams-1];
		}
	}
	
	public void updateAlphaOpening(){
		if(isForOpening){
			tempOpen += 1;
			
			// The first seven calls only count, so the sweep begins on the eighth.
			if(tempOpen>TEMPS_PAUSE){
				this.alphaOpening += this.alphaOpeningStep;
			}
		}else{
			// Once isCloseDone has started its hold count, the angle stops moving.
			if(this.tempClose==0){
				this.alphaOpening -= this.alphaOpeningStep;
			}
		}
	}
	
	public boolean isOpenDone(){
		boolean isDone = this.alphaOpening>=alphas[numberOfLaserBeams-1];
		if(isDone)
			init();
		return isDone;
	}
	
	public boolean isCloseDone(){
		boolean isDone = alphaOpening<=alphas[0];
		if(isDone){
			tempClose += 1;
			
			// Counts 1 to 6 return false, holding the closed fan; the seventh call reports done.
			if(tempClose<TEMPS_PAUSE){
				isDone = false;
			}else{
				init();
			}
		}
		return isDone;
	}
	
	public void drawOpeningFrame(Graphics2D g2d){
		double rho = Math.PI/2;
		double gamma = virtualLaserHarp.getGammaAngle();
		double rhoOpening = gamma + this.alphaOpening;
		int w = virtualLaserHarp.getWidth();
		int h = virtualLaserHarp.getHeight();
		
		VirtualLaserHarpColorHelperBase helper = virtualLaserHarp.getHelper();
		
		for(int i=0; i<numberOfLaserBeams; i++){
			rho = gamma + alphas[i];
			
			if(rhoOpening>=rho && patch!=null && patch.getLaserBeams().get(i).isActivated()){
				double xPos = w/2;
				// At exactly π/2 the beam is vertical and tan is skipped. Otherwise the top end is
				// offset by h/tan(rho): for example w=400, h=300 and rho=π/4 give x = 200 - 300 =
				// -100.
				if(rho!=Math.PI/2){
					xPos = w/2 - h/StrictMath.tan(rho);
				}
				
				Color color = helper.getLaserBeamColor(i,false);
				
				g2d.setPaint(color);
				g2d.drawLine(w/2, h, (int)xPos, 0);
				
			}
		}
		
		drawWhiteLaserBeam(g2d);
	}
	
	public void drawClosingFrame(Graphics2D g2d){
		double rho = Math.PI/2;
		double gamma = virtualLaserHarp.getGammaAngle();
		double rhoOpening = gamma + this.alphaOpening;
		int w = virtualLaserHarp.getWidth();
		int h = virtualLaserHarp.getHeight();
		
		VirtualLaserHarpColorHelperBase helper = virtualLaserHarp.getHelper();
		
		// Here beams are painted from last to first, so where lines overlap the lower-index beams
		// end up on top.
		for(int i=numberOfLaserBeams-1; i>=0; i--){
			rho = gamma + alphas[i];
			
			if(rhoOpening>=rho && patch!=null && patch.getLaserBeams().get(i).isActivated()){
				double xPos = w/2;
				if(rho!=Math.PI/2){
					xPos = w/2 - h/StrictMath.tan(rho);
				}
				
				Color color = helper.getLaserBeamColor(i,false);
				
				g2d.setPaint(color);
				g2d.drawLine(w/2, h, (int)xPos, 0);
			}
		}
		
		drawWhiteLaserBeam(g2d);
	}
	
	private void drawWhiteLaserBeam(Graphics2D g2d){
		int w = virtualLaserHarp.getWidth();
		double xPos = w/2;
		double gamma = virtualLaserHarp.getGammaAngle();
		int h = virtualLaserHarp.getHeight();
		double rhoOpening = gamma + this.alphaOpening;
		
		if(rhoOpening!=Math.PI/2){
			xPos = w/2 - h/StrictMath.tan(rhoOpening);
		}
		
		g2d.setPaint(Color.WHITE);
		g2d.drawLine(w/2, h, (int)xPos, 0);
	}
	
}
