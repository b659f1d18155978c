/*
 * Builds a modal dialog that lists color presets and shows the selected preset's detail panel
 * beside a virtual laser harp, with a laser beam preview below and Apply, Revert and Cancel
 * buttons at the bottom. The constructor builds the widgets first, then creates the controller
 * with this dialog and the patch, and then attaches the listeners. Button clicks and settled list
 * selections are passed on to that controller. The controller reaches the list, harp, preview and
 * detail panel through the getters, and releaseEvents removes exactly what attachEvents added.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import alviRix.model.ColorPresetModel;
import alviRix.model.Patch;
import alviRix.ui.MainFrame;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcScrollPane;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;
import alviRix.ui.laser.LaserBeamsPreviewPanel;

public class ColorPresetsDialog extends LhrcDialog implements ListSelectionListener {
	private JPanel contentPanel;
	private LhrcButton applyButton;
	private LhrcButton revertButton;
	private LhrcButton cancelButton;
	private LhrcLabel presetLabel;
	private LhrcScrollPane colorPresetScrollPane;
	private JList<ColorPresetDetailPanelBase> colorPresetList;
	private ColorPresetDetailPanelBase colorPresetDetailPanelBase;
	private LaserBeamsPreviewPanel laserBeamsPreviewPanel;

	/**
	 * Created in the constructor after init; both listeners reach it through getControler, so it
	 * must be set before attachEvents runs.
	 */
	private ColorPresetsController controler;
	private LhrcVirtualLaserHarp virtualLaserHarp;

	/**
	 * One listener serves all three buttons and tells them apart by comparing the event source
	 * with each button field.
	 */
	private ActionListener onClickActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == applyButton) {
				getControler().applyColors();
			}
			if (e.getSource() == revertButton) {
				getControler().revertColors();
			} else if (e.getSource() == cancelButton) {
				getControler().dispose();
			}
		}
	};

	/**
	 * Standalone launcher that sets the JTattoo Aero look and feel by class name, builds an
	 * enabled Patch and shows the dialog modally; any exception is swallowed, and if it comes from
	 * the look-and-feel call the dialog is never built.
	 */
	public static void main(String[] args) {
		try {
			UIManager
					.setLookAndFeel("com.jtattoo.plaf.aero.AeroLookAndFeel");

			Patch patch = new Patch();
			patch.setEnabled(true);
			ColorPresetsDialog dlg = new ColorPresetsDialog(patch);
			dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dlg.setModalityType(ModalityType.APPLICATION_MODAL);
			dlg.pack();
			dlg.setVisible(true);
			dlg = null;
		} catch (Exception ex) {
		}
	}

	/**
	 * The order matters: widgets exist before the controller is built with this dialog, and
	 * listeners are attached only once the controller field is set.
	 */
	public ColorPresetsDialog(Patch patch)
	{
		super(MainFrame.instance);

		init(patch);
		controler = new ColorPresetsController(this,patch);
		attachEvents();
	}
	/**
	 * Create the dialog.
	 */
	private void init(Patch patch) {
		setTitle("Color presets");
		setResizable(false);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setLhrcDimension(587, 321);
		
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		setLocationRelativeTo(null);
		
		// ------------------- PRESETS LIST --------------------
		presetLabel = new LhrcLabel("Presets :");
		// Every list item is a ColorPresetDetailPanelBase supplied by ColorPresetModel, so the
		// selected item itself is the panel the dialog shows.
		colorPresetList = new JList<ColorPresetDetailPanelBase>();
		colorPresetList.setModel(new ColorPresetModel());
		colorPresetList.setFont(UiConfiguration.FONT);
		colorPresetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// This selection is made before attachEvents registers the dialog as a selection listener,
		// so it does not reach valueChanged or the controller.
		colorPresetList.setSelectedIndex(0);
		
		colorPresetScrollPane = new LhrcScrollPane(new Dimension(60,115));
		colorPresetScrollPane.setViewportView(colorPresetList);
		
		//----------------- EDIT PRESETS PANEL -----------------
		colorPresetDetailPanelBase = colorPresetList.getSelectedValue(); 
		
		//-------------- LASER BEAMS PREVIEW ----------------
		laserBeamsPreviewPanel = new LaserBeamsPreviewPanel(patch.getType());
		
		// ---------------- LASER HARP -------------------
		virtualLaserHarp = new LhrcVirtualLaserHarp(patch, 129, 129);
		virtualLaserHarp.displayHeight(false);

		// ---------------------------------------------
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		// Horizontally the label and scrolling list form a left column, then the detail panel and
		// the harp follow with 5-pixel gaps; the beam preview sits below at the leading edge.
		gl_contentPanel.setHorizontalGroup(gl_contentPanel.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_contentPanel
						.createSequentialGroup()
						.addGap(2)
						.addGroup(gl_contentPanel
								.createParallelGroup(Alignment.LEADING)
								.addComponent(presetLabel)
								.addComponent(colorPresetScrollPane))
						.addGap(5)
						.addComponent(colorPresetDetailPanelBase)
						.addGap(5)
						.addComponent(virtualLaserHarp))
				.addComponent(laserBeamsPreviewPanel));
		
		// Vertically the detail panel, the label-over-list stack and the harp share the top band;
		// the beam preview follows after a 2-pixel gap.
		gl_contentPanel.setVerticalGroup(gl_contentPanel.createSequentialGroup()
				.addGroup(
						gl_contentPanel
								.createParallelGroup(Alignment.LEADING)
								.addComponent(colorPresetDetailPanelBase)
								.addGroup(
										gl_contentPanel
												.createSequentialGroup()
												.addComponent(presetLabel)
												.addComponent(
														colorPresetScrollPane))
								.addComponent(virtualLaserHarp))
				.addGap(2)
				.addComponent(laserBeamsPreviewPanel));

		contentPanel.setLayout(gl_contentPanel);
		{
			// The button bar sits in the south slot of the content pane, right-aligned under a
			// one-pixel black top line.
			JPanel buttonPane = new JPanel();
			buttonPane.setBorder(new MatteBorder(1, 0, 0, 0, Color.BLACK));
			buttonPane.setBackground(Color.WHITE);
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				applyButton = new LhrcButton(70, 23, "Apply");
				buttonPane.add(applyButton);

			}
			{
				revertButton = new LhrcButton(70, 23, "Revert");
				buttonPane.add(revertButton);
			}
			{
				cancelButton = new LhrcButton(70, 23, "Cancel");
				buttonPane.add(cancelButton);
			}
		}
		pack();
	}
	
	/**
	 * Events fired while the selection is still adjusting, such as during a mouse drag, are
	 * skipped, so the controller refreshes the detail panel once per settled selection.
	 */
	public void valueChanged(ListSelectionEvent e) {

		if(!e.getValueIsAdjusting())
		{
			getControler().updateColorPresetDetailPanel();
		}
	}


	public void attachEvents()
	{
		applyButton.addActionListener(onClickActionListener);
		revertButton.addActionListener(onClickActionListener);
		cancelButton.addActionListener(onClickActionListener);
		colorPresetList.addListSelectionListener(this);
	}
	public void releaseEvents() {
		applyButton.removeActionListener(onClickActionListener);
		revertButton.removeActionListener(onClickActionListener);
		cancelButton.removeActionListener(onClickActionListener);
		colorPresetList.removeListSelectionListener(this);
	}
	public ColorPresetsController getControler() {
		return controler;
	}
	public LhrcVirtualLaserHarp getVirtualLaserHarp() {
		return virtualLaserHarp;
	}
	public JPanel getContentPanel() {
		return contentPanel;
	}
	public ColorPresetDetailPanelBase getColorPresetDetailPanelBase() {
		return colorPresetDetailPanelBase;
	}
	/**
	 * Only the field is replaced; the component placed in the GroupLayout during init stays in the
	 * layout unless the caller swaps it there too.
	 */
	public void setColorPresetDetailPanelBase(
			ColorPresetDetailPanelBase colorPresetDetailPanelBase) {
		this.colorPresetDetailPanelBase = colorPresetDetailPanelBase;
	}
	public JList<ColorPresetDetailPanelBase> getColorPresetList() {
		return colorPresetList;
	}
	public LaserBeamsPreviewPanel getLaserBeamsPreviewPanel() {
		return laserBeamsPreviewPanel;
	}

}
