/*
 * Builds a preview strip of per-beam columns for a patch. The constructor first derives the beam
 * count and inter-beam gap from the patch type, then init creates four row labels and one
 * LaserBeamColorOnOffLightPanel per beam. GroupLayout puts the labels in a right-aligned column
 * with the beams in a row beside it, and addLaserBeamPanels fills the beam groups by recursion.
 * Callers reach each beam, and its controller, through getLaserBeamColorOnOffLightPanels.
 */
package alviRix.ui.dialog.colorPresets;

import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import alviRix.Constantes;
import alviRix.model.Patch;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTitleBorder;

public class ColorPresetLaserPreviewPanel extends LhrcPanel {
	
	private LhrcLabel lblLaserBeamNumber;
	private LhrcLabel lblColorOn;
	private LhrcLabel lblColorOff;
	private LhrcLabel lblActivated;
	private int laserBetweenGap;
	private int numberOfUsedLaserBeams;
	private ImageIcon handColorOnIcon = Constantes.ImageRessources.Img02;
	private ImageIcon handColorOffIcon = Constantes.ImageRessources.Img03;
	/**
	 * Keys run from 1 to numberOfUsedLaserBeams, matching the number each beam column shows.
	 */
	private HashMap<Integer, LaserBeamColorOnOffLightPanel> laserBeamColorOnOffLightPanels;
	
	/**
	 * Contructor
	 */
	public ColorPresetLaserPreviewPanel(Patch selectedPatch) {
		super(570, 113);
		// Must run before init: the beam loop reads numberOfUsedLaserBeams, which is still 0
		// before this call, so swapping the calls would create no beams.
		initLaserBetweenGapAndSliderWidth(selectedPatch);
		init(selectedPatch);
	}

	/* Graphical components initialization */
	private void init(Patch selectedPatch) {
		setBorder(new LhrcTitleBorder("Preview"));
		
		// Labels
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
		
		laserBeamColorOnOffLightPanels = new HashMap<Integer, LaserBeamColorOnOffLightPanel>();
		for (int i = 1; i <= numberOfUsedLaserBeams; i++) {
			laserBeamColorOnOffLightPanels.put(i, new LaserBeamColorOnOffLightPanel(i));	
		}

		// Group layout
		GroupLayout groupLayout = new GroupLayout(this);
		
		GroupLayout.SequentialGroup sg = groupLayout.createSequentialGroup();
		// Horizontal axis: beams side by side with laserBetweenGap between neighbours and none
		// after the last.
		addLaserBeamPanels(sg, 1);
		
		GroupLayout.ParallelGroup pg = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
		// Vertical axis: every beam column spans the same vertical range beside the label column.
		addLaserBeamPanels(pg, 1);

		
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(5)
					.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(lblColorOn)
								.addComponent(lblColorOff)
								.addComponent(lblLaserBeamNumber)
								.addComponent(lblActivated))
							.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addGroup(sg)))))
		);
		// Labels stack as number, off, on, activated, the same top-to-bottom order as the rows
		// inside each beam column.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(groupLayout.createSequentialGroup()
						.addComponent(lblLaserBeamNumber)
						.addGap(7)
						.addComponent(lblColorOff)
						.addGap(8)
						.addComponent(lblColorOn)
						.addGap(11)
						.addComponent(lblActivated))
					.addGroup(pg))
		);
		
		setLayout(groupLayout);
	}
	
	/**
	 * Initialize the gap between laser beams and the number of beams, which depend on the patch type
	 */
	private void initLaserBetweenGapAndSliderWidth(Patch selectedPatch) {
		// Defaults for any patch type other than PATTERN: 20 beams 2 px apart, giving 19 gaps of 2
		// = 38 px; PATTERN gives 16 beams 8 px apart, 15 gaps of 8 = 120 px.
		laserBetweenGap = 2;
		numberOfUsedLaserBeams = 20;
		if (selectedPatch.getType() == Constantes.PATCH_TYPE.PATTERN) {
			laserBetweenGap = 8;
			numberOfUsedLaserBeams = 16;
		}
	}

	 /* Get/Set */
	
	public HashMap<Integer, LaserBeamColorOnOffLightPanel> getLaserBeamColorOnOffLightPanels() {
		// Returns the map itself, so changes by callers affect this panel's own beam lookup.
		return laserBeamColorOnOffLightPanels;
	}
	
	/* Graphical components full layout */
	
	/**
	 * Recursive function to add laser beams panels on a group
	 * @param group
	 * @param laserBeamNumber
	 */
	private void addLaserBeamPanels(Object group, int laserBeamNumber) {
		// Each call adds beam laserBeamNumber and recurses with the next number until it passes
		// the map size. With 3 beams a sequential group gets 1, gap, 2, gap, 3; the call for 4
		// adds nothing.
		if (group instanceof GroupLayout.SequentialGroup) {
			GroupLayout.SequentialGroup sequentialGroup = (GroupLayout.SequentialGroup) group;
			if (laserBeamNumber < laserBeamColorOnOffLightPanels.size()) {
				addLaserBeamPanels(
					sequentialGroup
						.addComponent(laserBeamColorOnOffLightPanels.get(laserBeamNumber))
						.addGap(laserBetweenGap) ,
				++laserBeamNumber);
			} else if (laserBeamNumber == laserBeamColorOnOffLightPanels.size()) {
				// The last beam is added without a trailing gap.
				addLaserBeamPanels(
					sequentialGroup
						.addComponent(laserBeamColorOnOffLightPanels.get(laserBeamNumber)),
				++laserBeamNumber);
			}
		}
		if (group instanceof GroupLayout.ParallelGroup) {
			GroupLayout.ParallelGroup parallelGroup = (GroupLayout.ParallelGroup) group;
			// Parallel groups take no gaps, so each beam from 1 to the map size is added the same
			// way.
			if (laserBeamNumber <= laserBeamColorOnOffLightPanels.size()) {
				addLaserBeamPanels(
					parallelGroup
						.addComponent(laserBeamColorOnOffLightPanels.get(laserBeamNumber)) ,
				++laserBeamNumber);
			}
		}
	}
	
}
