/*
 * Builds the patch screen: a single-selection patch list in a scroll pane, three buttons under it,
 * and a PatchDetailPanel beside them, laid out with GroupLayout. The constructor builds the
 * components first, then creates a PatchesController over this panel, then points the detail
 * panel's controller at that same PatchesController, and attaches listeners only after that. List
 * selection changes and button clicks go to the controller, and attachEvents and releaseEvents add
 * and remove the same listeners.
 */
package alviRix.ui.patch;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import alviRix.model.Patch;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcScrollPane;
import alviRix.ui.components.renderer.PatchListCellRenderer;

public class PatchesPanel extends JPanel implements ListSelectionListener {

	private LhrcScrollPane patchScrollPane;
	private LhrcButton cpPatch;
	private LhrcButton erasePatchButton;
	private LhrcButton viewPatchesButton;
	private PatchDetailPanel patchDetailPanel;
	private JList<Patch> patchList;
	private PatchesController controler;

	public PatchesPanel() {
		init();
		// Created after init so the controller is built over a panel whose list, scroll pane and
		// detail panel already exist.
		controler = new PatchesController(this);
		
		// The detail-side controllers reach the selected patch through this link, so it must be
		// set before any event reaches them.
		patchDetailPanel.getControler().setPatchesControler(controler);
		
		attachEvents();
	}

	private void init() {

		// The patch list
		patchList = new JList<Patch>();
		patchList.setFont(UiConfiguration.FONT);
		// Single selection keeps the detail view tied to one patch at a time.
		patchList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		patchList.setCellRenderer(new PatchListCellRenderer());

		Dimension patchListSize = UiConfiguration.getPatchListSize();
		patchScrollPane = new LhrcScrollPane(patchListSize);
		patchScrollPane.setViewportView(patchList);

		// Buttons
		Dimension patchButtonSize = UiConfiguration.getPatchButtonSize();
		cpPatch = new LhrcButton(patchButtonSize, "Copy patch");
		erasePatchButton = new LhrcButton(patchButtonSize, "Erase patch");
		viewPatchesButton = new LhrcButton(patchButtonSize, "View patches");

		// Patch detail panel
		patchDetailPanel = new PatchDetailPanel();

		// Layout
		GroupLayout gl_patchesPanel = new GroupLayout(this);
		// Horizontally: a 5-pixel margin, one column holding the list and the three buttons,
		// another 5-pixel gap, then the detail panel to the right.
		gl_patchesPanel.setHorizontalGroup(gl_patchesPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(
						gl_patchesPanel
								.createSequentialGroup()
								.addGap(5)
								.addGroup(
										gl_patchesPanel
												.createParallelGroup(Alignment.LEADING)
												.addComponent(viewPatchesButton)
												.addComponent(erasePatchButton)
												.addComponent(cpPatch)
												.addComponent(patchScrollPane))
								.addGap(5).addComponent(patchDetailPanel)));
		// Vertically: after a 5-pixel top margin, the detail panel sits beside a stack of list,
		// View, Copy and Erase, in that order, with the related preferred gap between each.
		gl_patchesPanel
				.setVerticalGroup(gl_patchesPanel
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								gl_patchesPanel
										.createSequentialGroup()
										.addGap(5)
										.addGroup(
												gl_patchesPanel
														.createParallelGroup(Alignment.LEADING)
														.addComponent(patchDetailPanel)
														.addGroup(
																gl_patchesPanel
																		.createSequentialGroup()
																		.addComponent(patchScrollPane)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(viewPatchesButton)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(cpPatch)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(erasePatchButton))))
						.addGap(5));
		setLayout(gl_patchesPanel);
	}

	public PatchesController getControler() {

		return this.controler;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Skips the intermediate events fired while a selection is still changing, so the detail
		// view is rebuilt once per final selection.
		if (e.getValueIsAdjusting() == false && e.getSource() == patchList) {
			getControler().updateView();
		}
	}

	/**
	 * One adapter serves all three buttons and dispatches on the event source. As a field
	 * initializer it exists before the constructor body runs attachEvents.
	 */
	private MouseAdapter mouseAdapter = new MouseAdapter() {

		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getSource() == cpPatch) {
				controler.copyPatch();
			} else if (e.getSource() == erasePatchButton) {
				controler.erasePatch();
			} else if (e.getSource() == viewPatchesButton) {
				controler.viewPatches();
			}
		}
	};
	
	/**
	 * Calling this twice without releaseEvents in between registers each listener twice, so every
	 * click or selection would reach the controller twice.
	 */
	public void attachEvents() {
		
		patchList.addListSelectionListener(this);
		cpPatch.addMouseListener(mouseAdapter);
		erasePatchButton.addMouseListener(mouseAdapter);
		viewPatchesButton.addMouseListener(mouseAdapter);
	}

	public void releaseEvents() {

		patchList.removeListSelectionListener(this);
		cpPatch.removeMouseListener(mouseAdapter);
		erasePatchButton.removeMouseListener(mouseAdapter);
		viewPatchesButton.removeMouseListener(mouseAdapter);
	}

	public LhrcScrollPane getPatchScrollPane() {
		
		return this.patchScrollPane;
	}

	public PatchDetailPanel getPatchDetailPanel() {
	
		return this.patchDetailPanel;
	}

	public JList<Patch> getPatchList() {
		
		return this.patchList;
	}
}
