/*
 * Animates each beam separately. When opening, every beam starts vertical; when closing, each
 * starts at its final angle. Every update moves beam i by its own step, and steps grow in size
 * away from the middle index. alphasOpening holds absolute angles with gamma already added. The
 * done checks watch the last beam for opening and the first beam for closing, and call init to
 * reset once they succeed.
 */
package alviRix.ui.components.virtualLaserHarp.frameHelper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Arrays;

import alviRix.model.LaserBeam;
import alviRix.model.Patch;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;
import alviRix.ui.components.virtualLaserHarp.colorHelper.VirtualLaserHarpColorHelperBase;

public class VirtualLaserHarpFrameHelperSlow extends VirtualLaserHarpFrameHelperBase {

	private int tempOpen;
	private int tempClose;
	
	private double[] steps;
	private double[] alphasOpening;
	
	/**
	 * Extra margin beyond the vertical that the first beam must reach before closing is done.
	 */
	private double lastStep;
	
	public VirtualLaserHarpFrameHelperSlow(LhrcVirtualLaserHarp virtualLaserHarp, Patch patch, boolean isForOpening){
		super(virtualLaserHarp, patch, isForOpening);
		
		init();
	}
	
	private void init(){
		this.tempOpen = 0;
		this.tempClose = 0;
		
		this.steps = new double[this.numberOfLaserBeams];
		double a = 0.0;
		
		// a is the second beam angle, or 0 when there are fewer than two angles. Each step is a
		// multiple of it divided by 30.
		if(this.alphas.length>1){
			a = this.alphas[1];
		}
		
		int s = this.numberOfLaserBeams/2;
		
		// Even count, for example n=4: s=2 and o=a/2, giving steps {-1.5a/30, -0.5a/30, 0.5a/30,
		// 1.5a/30}, mirrored about the centre.
		if(this.numberOfLaserBeams%2==0){
			double o = (a/2);
			for(int i=0; i<numberOfLaserBeams/2; i++){
				steps[s+i] = ((i*a+o)/30.);
				steps[s-1-i] = -steps[s+i];
			}
			
			// This equals steps[0], which is zero or negative when a ≥ 0, so the first beam's
			// closing threshold becomes π/2 + steps[0].
			this.lastStep = steps[0];
		}else{
			// Odd count, for example n=3: s=1, giving steps {-a/30, 0, a/30}, so the middle beam
			// never moves.
			double o = 0;
			for(int i=0; i<numberOfLaserBeams/2+1; i++){
				steps[s+i] = ((i*a+o)/30.);
				
				if(i>=1){
					steps[s-i] = -steps[s+i];
				}
			}
			
			this.lastStep = 0;
		}
		
		this.alphasOpening = new double[this.numberOfLaserBeams];
		
		if(isForOpening){
			Arrays.fill(this.alphasOpening, Math.PI/2);
		}else{
			double gamma = this.virtualLaserHarp.getGammaAngle();
			
			for(int i=0; i<this.numberOfLaserBeams; i++){
				this.alphasOpening[i] = gamma+this.alphas[i];
			}
		}
	}
	
	public void updateAlphaOpening(){
		if(isForOpening){
			tempOpen += 1;
			
			if(tempOpen>TEMPS_PAUSE){
				for(int i=0; i<this.numberOfLaserBeams; i++){
					this.alphasOpening[i] += steps[i];
				}
			}
		}else{
			// Closing subtracts the steps, so beam 0, with its negative step, rises toward
			// vertical. Motion stops once isCloseDone begins its hold count.
			if(this.tempClose==0){
				for(int i=0; i<this.numberOfLaserBeams; i++){
					this.alphasOpening[i] -= steps[i];
				}
			}
		}
	}
	
	public boolean isOpenDone(){
		double gamma = this.virtualLaserHarp.getGammaAngle();
		boolean isDone = this.alphasOpening[this.numberOfLaserBeams-1]>=gamma+this.alphas[this.numberOfLaserBeams-1];
		if(isDone)
			init();
		
		return isDone;
	}
	
	public boolean isCloseDone(){
		boolean isDone = this.alphasOpening[0]>=Math.PI/2+this.lastStep;
		
		if(isDone){
			tempClose += 1;
			
			if(tempClose<TEMPS_PAUSE){
				isDone = false;
			}else{
				init();
			}
		}
		
		return isDone;
	}
	
	public void drawOpeningFrame(Graphics2D g2d){
		drawFrame(g2d);
	}
	
	public void drawClosingFrame(Graphics2D g2d){
		drawFrame(g2d);
	}
	
	private void drawFrame(Graphics2D g2d){
		int w = this.virtualLaserHarp.getWidth();
		int h = this.virtualLaserHarp.getHeight();
		
		VirtualLaserHarpColorHelperBase helper = virtualLaserHarp.getHelper();
		
		for(int i=0; i<this.numberOfLaserBeams; i++){
			if(patch!=null && patch.getLaserBeams().get(i).isActivated()){
				double rho = this.alphasOpening[i];
				double xPos = w/2;
				
				if(rho!=Math.PI/2){
					xPos = w/2 - h/StrictMath.tan(rho);
				}
				
				Color color = helper.getLaserBeamColor(i,false);
				
				g2d.setPaint(color);
				g2d.drawLine(w/2, h, (int)xPos, 0);
			}
		}
	}

}
