/*
 * Lists the first 20 patches of a PatchListModel as thumbnails in a 4 by 5 grid, with a Close
 * button below. The constructor creates the controller before building the content so each
 * thumbnail can receive it. update rebuilds the whole content pane from the model and keeps each
 * slot's sound state.
 */
package alviRix.ui.dialog.patchesViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.ui.MainFrame;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcDialog;

public class PatchesViewerDialog extends LhrcDialog {
	
	private JPanel contentPanel;	
	private LhrcButton closeButton;
	private PatchesViewerController controler;
	private PatchThumbnailPanel[] patchThumbnailPanels;	
	
	/**
	 * Hides the dialog, then releases its window resources.
	 */
	private ActionListener onClickActionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {	
			// close this dialog	
			PatchesViewerDialog.this.setVisible(false);
			PatchesViewerDialog.this.dispose();		  
		}
	};
	
	public PatchesViewerDialog(PatchListModel model) {		
		super(MainFrame.instance);		
		
		controler = new PatchesViewerController(this);
		
		// Create contents
		init();
		buildContentPane(model);
		pack();		
		
		// Events
		attachEvents();
	}
	
	/**
	 * Initialize component and layout of this form
	 */
	private void init() {
		setTitle("Patches viewer");
		setResizable(false);
		setLhrcDimension(635, 610);	
		setLocationRelativeTo(null);
		
		getContentPane().setLayout(new BorderLayout());
		
		// Fixed at 20 slots to match the grid and the build loop; entries stay null until the
		// first buildContentPane.
		patchThumbnailPanels = new PatchThumbnailPanel[20];	
	}
	
	private void buildContentPane(PatchListModel model) {
		// Everything, including the old Close button, is discarded here, so update must call
		// attachEvents again for the new button.
		getContentPane().removeAll();		
		
		// for 20 patches
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		
		GridLayout gridLayout = new GridLayout(4,5);
		gridLayout.setHgap(5);
		gridLayout.setVgap(5);
		contentPanel.setLayout(gridLayout);
		
		// Build 20 thumbnail panel
		for (int i = 0; i < 20; ++i) {
			// Indices 0 to 19 are read unconditionally, so the model needs at least 20 elements.
			Patch patch = (Patch) model.getElementAt(i);
			boolean enable = false;
			// Reads the sound state of the panel this slot is about to lose; e.g. if slot 3 had
			// sound before update, the new slot-3 panel gets it too. On the first build every slot
			// is null, so all panels start silent.
			if (patchThumbnailPanels[i] != null) {
				enable = patchThumbnailPanels[i].isSoundEnable();
			}			
			PatchThumbnailPanel panel = new PatchThumbnailPanel(patch);			
			panel.setPatchesViewerControler(controler);
			panel.setSoundEnable(enable);
			panel.getVirtualLaserHarp().getHelper().setSoundEnable(enable);
			
			patchThumbnailPanels[i] = null;
			patchThumbnailPanels[i] = panel;
			contentPanel.add(panel);
		}
		
		JPanel buttonPane = new JPanel();
		buttonPane.setBorder(new MatteBorder(1, 0, 0, 0, new Color(0, 0, 0)));
		buttonPane.setBackground(Color.WHITE);
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		closeButton = new LhrcButton(70, 23, "Close");		
		buttonPane.add(closeButton);		
	}
	
	private void attachEvents() {
		closeButton.addActionListener(onClickActionListener);
	}

	public PatchesViewerController getControler() {
		return controler;
	}
	
	public PatchThumbnailPanel[] getPatchThumbnailPanels() {
		return patchThumbnailPanels;
	}
	
	public void update(PatchListModel model) {
		buildContentPane(model);
		attachEvents();
		
		revalidate();
		repaint();
	}	
}
