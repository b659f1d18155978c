/*
 * Builds the playback patch panel: it hides the three inherited config panels, lays them out with
 * GroupLayout, then attaches a PlaybackTypeControler.
 */
package alviRix.ui.patch.type.playback;

import javax.swing.GroupLayout;

import alviRix.ui.patch.type.common.BaseTypePanel;

public class PlaybackTypePanel extends BaseTypePanel {
	
	public PlaybackTypePanel() {
		super(575,457,16);
		this.init();
		// Created after init(); passing this lets the controler's panel field cast it back to
		// PlaybackTypePanel.
		this.controler = new PlaybackTypeControler(this);
	}
	
	private void init() {
				
// =	PANELS	= //
		this.visualEffectsConfigPanel.setVisible(false);
		this.midiConfigPanel.setVisible(false);
		this.laserBeamsConfigPanel.setVisible(false);
				
// = Present elements on contentPane = //
		GroupLayout gl = new GroupLayout(this);		
		// The effects and MIDI panels sit side by side, 5 pixels apart, with the laser beams panel
		// below.
		gl.setHorizontalGroup(
				gl.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl.createSequentialGroup()
						.addComponent(this.visualEffectsConfigPanel)
						.addGap(5)
						.addComponent(this.midiConfigPanel))
				.addComponent(this.laserBeamsConfigPanel)
		);
		gl.setVerticalGroup(
				gl.createSequentialGroup()
				.addGroup(gl.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(this.visualEffectsConfigPanel)
						.addComponent(this.midiConfigPanel))
				.addGap(2)
				.addComponent(this.laserBeamsConfigPanel)
		);
		this.setLayout(gl);
	}
	
}
