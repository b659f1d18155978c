/*
 * Builds the panel for the playback patch type. It starts from a base panel of fixed size, makes
 * the three inherited config panels invisible, lays them out with a GroupLayout and installs that
 * layout. Only then does it create its controller, passing the panel itself.
 */
package alviRix.ui.patch.playback;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;

import alviRix.Constantes;
import alviRix.ui.patch.common.BaseTypePanel;

public class PlaybackTypePanel extends BaseTypePanel {	
	
	public PlaybackTypePanel() {
		super(575, 457, Constantes.PATCH_TYPE.PLAYBACK);
		init();
		controler = new PlaybackTypeController(this);
	} 
	
	private void init() {
		// These three panels stay hidden but are still placed in the layout below, so making one
		// visible later shows it in its slot.
		visualEffectsConfigPanel.setVisible(false);
		midiConfigPanel.setVisible(false);
		laserBeamsConfigPanel.setVisible(false);
		
		GroupLayout layout = new GroupLayout(this);
		// Horizontally, visual effects and MIDI sit side by side with a 5-pixel gap, and laser
		// beams is left-aligned on its own row.
		layout
			.setHorizontalGroup(layout
		        .createParallelGroup(Alignment.LEADING)		        
		        .addGroup(layout.createSequentialGroup()
		        		.addComponent(visualEffectsConfigPanel)	        		
		        		.addGap(5)
		        		.addComponent(midiConfigPanel))
		        .addComponent(laserBeamsConfigPanel));
		// Vertically, the visual effects and MIDI row comes first, then a 2-pixel gap, then laser
		// beams.
		layout
			.setVerticalGroup(layout
		        .createSequentialGroup()	    		
		        .addGroup(layout.createParallelGroup(Alignment.LEADING)
		        	.addComponent(visualEffectsConfigPanel)
		        	.addComponent(midiConfigPanel))
		        .addGap(2)
		        .addComponent(laserBeamsConfigPanel));
		this.setLayout(layout);		
	}
	
}
