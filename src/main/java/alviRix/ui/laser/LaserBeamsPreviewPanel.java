/*
 * Compact, titled preview of the beams, using light per-beam panels in a 90 px tall strip. Its
 * controller starts with no patch, so all beams begin disabled.
 */
package alviRix.ui.laser;

import javax.swing.GroupLayout;

import alviRix.ui.components.LhrcTitleBorder;

public class LaserBeamsPreviewPanel  extends LaserBeamsPanelBase
{
	private LaserBeamsPreviewController controller ;

	/**
	 * Create the panel.
	 */
	public LaserBeamsPreviewPanel(int patchType)
	{
		super(570,113);
		// Must be set before init, which builds the strip at this height.
		laserBeamPanelsHeight = 90;
		this.init(patchType);
		controller = new LaserBeamsPreviewController(this);
		// With no current patch and a null argument nothing is rebuilt; this call only disables
		// every beam panel.
		controller.updatePatchLaserBeams(null);
	}


	@Override
	public void init(int patchType)
	{
		super.init(patchType);
		setBorder(new LhrcTitleBorder("Preview"));


		for (int i = 1; i <= numberOfLaserBeams; i++)
		{
			this.laserBeamColorOnOffPanels.put(i, new LaserBeamColorOnOffLightPanel(i));
		}

		laserBeamsPanel = buildLaserBeamPanels(patchType);

		groupLayout = new GroupLayout(this);
		// The label column holds four labels in trailing alignment, with the strip to their right.
		groupLayout.setHorizontalGroup(
			groupLayout.createSequentialGroup()
				.addGap(5)
				.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(lblColorOn)
					.addComponent(lblColorOff)
					.addComponent(lblLaserBeamNumber)
					.addComponent(lblActivated))
				.addComponent(laserBeamsPanel)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addGroup(groupLayout.createSequentialGroup()
					.addComponent(lblLaserBeamNumber)
					.addGap(7)
					.addComponent(lblColorOff)
					.addGap(8)
					.addComponent(lblColorOn)
					.addGap(11)
					.addComponent(lblActivated))
				.addComponent(laserBeamsPanel)
		);

		setLayout(groupLayout);
	}

	public LaserBeamsPreviewController getController()
	{
		return this.controller;
	}


}
