/*
 * Lays out the pattern patch type screen with the inherited laser beam configuration panel stacked
 * above a titled groovebox panel, both left aligned. init runs before the controller is created
 * because PatternTypeControler's constructor fetches the groovebox panel through
 * getGrooveBoxPanel.
 */
package alviRix.ui.patch.type.pattern;

import javax.swing.GroupLayout;

import alviRix.ui.components.LhrcTitleBorder;
import alviRix.ui.patch.type.BaseTypePanel;

public class PatternTypePanel extends BaseTypePanel {

	private PatternTypeControler controler;

	private GrooveboxPanel grooveBoxPanel;

	public PatternTypePanel() {

		super(575, 15 + 400, 16);

		init();
		this.controler = new PatternTypeControler(this);

	}

	private void init() {

		grooveBoxPanel = new GrooveboxPanel();
		grooveBoxPanel.setBorder(new LhrcTitleBorder(
				"Groovebox part selection"));

		// Horizontally, both panels share one parallel column; vertically, the sequential group
		// puts the laser beam panel first and the groovebox below it.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout
				.setHorizontalGroup(groupLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								groupLayout
										.createParallelGroup()
										.addComponent(laserBeamsConfigPanel)
										.addComponent(grooveBoxPanel)));
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				groupLayout
						.createSequentialGroup()
						.addComponent(laserBeamsConfigPanel)
						.addComponent(grooveBoxPanel)));

		this.setLayout(groupLayout);
	}

	@Override
	public PatternTypeControler getControler() {
		return this.controler;
	}

	public GrooveboxPanel getGrooveBoxPanel() {
		return grooveBoxPanel;
	}

}
