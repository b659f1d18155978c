/*
 * Lays out the pattern patch page: the visual effects and MIDI panels side by side on top, then
 * the laser beams panel and the groovebox part selection panel stacked below.
 */
package alviRix.ui.patch.pattern;

import javax.swing.GroupLayout;

import alviRix.Constantes;
import alviRix.ui.components.LhrcTitleBorder;
import alviRix.ui.patch.common.BaseTypePanel;

public class PatternTypePanel extends BaseTypePanel {

	private GrooveboxPanel grooveBoxPanel;

	public PatternTypePanel() {
		super(575, 457, Constantes.PATCH_TYPE.PATTERN);
		// init must run first, because the controller's constructor fetches the groovebox panel's
		// controller through getGrooveBoxPanel.
		init();
		this.controler = new PatternTypeController(this);
	}

	private void init() {
		// groovebox panel
		grooveBoxPanel = new GrooveboxPanel();
		grooveBoxPanel.setBorder(new LhrcTitleBorder("Groovebox part selection"));


		// adjust panel size
		visualEffectsConfigPanel.setDimension(284, 48);
		// Widths of 284 and 283 plus the 5 pixel gap give 572, within the 575 wide panel.
		midiConfigPanel.setDimension(283, 48);

		// panel layout
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addComponent(visualEffectsConfigPanel)
						.addGap(5)
						.addComponent(midiConfigPanel)
				)
				.addComponent(laserBeamsConfigPanel)
				.addComponent(grooveBoxPanel)
		);

		// Vertically, the top pair shares one row, and 2 pixel gaps separate the stacked panels.
		groupLayout.setVerticalGroup(groupLayout.createSequentialGroup()
				.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(visualEffectsConfigPanel)
						.addComponent(midiConfigPanel)
				)
				.addGap(2)
				.addComponent(laserBeamsConfigPanel)
				.addGap(2)
				.addComponent(grooveBoxPanel)
		);

		this.setLayout(groupLayout);
	}

	public GrooveboxPanel getGrooveBoxPanel() {
		return grooveBoxPanel;
	}
}
