/*
 * Shows one patch as a 300 x 313 thumbnail: a type icon and name, a sound icon, a zoom icon and a
 * small virtual laser harp. The panel observes its patch, and update refreshes the icon, name and
 * harp from the patch it receives. Clicks on the sound or zoom icon go through one shared
 * listener. That listener asks PatchesViewerController to give sound to this panel, and the zoom
 * icon also opens a modal PatchThumbnailViewerDialog. setSoundEnable changes only the flag and
 * icon; the controller and the owning dialog set the harp's own sound flag.
 */
package alviRix.ui.dialog.patchesViewer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.border.LineBorder;

import alviRix.Constantes;
import alviRix.model.Observable;
import alviRix.model.Observer;
import alviRix.model.Patch;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.patch.PatchTypeIconFactory;

public class PatchThumbnailPanel extends LhrcPanel implements Observer {
	private LhrcLabel patchNameLabel;
	private LhrcVirtualLaserHarp virtualLaserHarp;
	private Patch patch;
	private LhrcLabel iconPatchTypeLabel, iconLoupeLabel, soundEnableLabel;
	private PatchesViewerController patchesViewerControler;
	private boolean soundEnable;
	
	/**
	 * Shared by both icons. A disabled patch or a playback-type patch only shows a warning, so
	 * neither the sound change nor the larger view is reached for them.
	 */
	private MouseAdapter onClickMouseListener = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent evt) {
			if ( !patch.isEnabled()) {
				MessageDialog.showWarning("This patch is disabled !");				
			} else if (patch.getType() == Constantes.PATCH_TYPE.PLAYBACK) {
				MessageDialog.showWarning("Can't maximize view or enable sound for playback type !");
			} else {
				// Enable sound for this thumbnail
				patchesViewerControler.enableSound((PatchThumbnailPanel) soundEnableLabel.getParent());
				
				// evt.getSource tells the zoom icon apart from the sound icon; both clicks have
				// already enabled sound just above. The parent of soundEnableLabel is this panel,
				// because init adds it through this panel's GroupLayout.
				if (evt.getSource() == iconLoupeLabel) {
					// Open an maximized view dialog for the virtual representation of the patch
					PatchesViewerDialog dlg = patchesViewerControler.getPatchesViewerDialog();
					// The new dialog is application modal, so setVisible blocks here until it is
					// closed. It starts from the thumbnail harp's current laser on/off states.
					PatchThumbnailViewerDialog dialog = new PatchThumbnailViewerDialog(
							dlg, patch, virtualLaserHarp.getHelper().getOnOffLaserStates());				
					
					dialog.setLocationRelativeTo(dlg);			
					dialog.setVisible(true);
				}
			}
		}
	};

	public PatchThumbnailPanel(Patch _patch) {
		super(300, 313);
		
		patch = _patch;
		// The patch's observer list is reset before this panel joins it; PatchesViewerDialog
		// builds a new panel for every patch on each rebuild.
		patch.deleteObservers();
		patch.addObserver(this);
			
		// init must run first, because attachEvents adds listeners to the labels that init
		// creates.
		init();
		attachEvents();
	}

	private void init() {
		setBorder(new LineBorder(new Color(0, 0, 0)));
		setBackground(Color.WHITE);
		
		patchNameLabel = new LhrcLabel(77, 13, " " + patch.toString());		
		patchNameLabel.setRequestFocusEnabled(false);
		
		virtualLaserHarp = new LhrcVirtualLaserHarp(patch, 117, 115);
		
		iconLoupeLabel = new LhrcLabel("");
		iconLoupeLabel.setIcon(Constantes.ImageRessources.Img51);
		
		iconPatchTypeLabel = new LhrcLabel("");
		iconPatchTypeLabel.setIcon(PatchTypeIconFactory.instance.getIcon(patch));
		
		soundEnableLabel = new LhrcLabel("");
		soundEnableLabel.setIcon(Constantes.ImageRessources.Img54);
		// Starts off; PatchesViewerDialog sets the real state right after construction.
		soundEnable = false;
		
		GroupLayout gl_patchDetailedPanel = new GroupLayout(this);
		gl_patchDetailedPanel.setHorizontalGroup(
			gl_patchDetailedPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_patchDetailedPanel.createSequentialGroup()
					.addGap(1)
					.addGroup(gl_patchDetailedPanel.createParallelGroup(Alignment.LEADING)
						.addGap(1)
						.addGroup(gl_patchDetailedPanel.createSequentialGroup()
							.addComponent(iconPatchTypeLabel)
							.addComponent(patchNameLabel)))
					.addComponent(soundEnableLabel)
					.addComponent(iconLoupeLabel))
				.addComponent(virtualLaserHarp));
		gl_patchDetailedPanel.setVerticalGroup(
			gl_patchDetailedPanel.createSequentialGroup()
			.addGroup(gl_patchDetailedPanel.createParallelGroup(Alignment.LEADING)
				.addComponent(iconLoupeLabel)
				.addComponent(soundEnableLabel)
				.addGroup(gl_patchDetailedPanel.createSequentialGroup()
					.addGap(1)
					.addGroup(gl_patchDetailedPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(patchNameLabel)
						.addComponent(iconPatchTypeLabel)))
				.addGap(1))
							.addComponent(virtualLaserHarp));		
		
		setLayout(gl_patchDetailedPanel);
	}
	
	/**
	 * Public so PatchesViewerController can detach and reattach the listener around each sound
	 * change.
	 */
	public void attachEvents() {
		iconLoupeLabel.addMouseListener(onClickMouseListener);
		soundEnableLabel.addMouseListener(onClickMouseListener);
	}
	
	public void removeEvents() {
		iconLoupeLabel.removeMouseListener(onClickMouseListener);
		soundEnableLabel.removeMouseListener(onClickMouseListener);
	}	
		
	public void setPatchesViewerControler(PatchesViewerController controler) {
		this.patchesViewerControler = controler;
	}		
	
	/**
	 * Changes only the flag and the icon; the harp's sound flag is set separately through
	 * getVirtualLaserHarp().getHelper().
	 */
	public void setSoundEnable(boolean enable) {
		soundEnable = enable;
		soundEnableLabel.setIcon( enable ? Constantes.ImageRessources.Img55 : Constantes.ImageRessources.Img54);
	}
	
	public boolean isSoundEnable() {
		return soundEnable;
	}
	
	public LhrcVirtualLaserHarp getVirtualLaserHarp() {
		return virtualLaserHarp;
	}
	
	@Override
	public void update(Observable o) {
		// The observed object replaces the stored patch, so later clicks check the updated patch's
		// enabled state and type.
		patch = (Patch) o;
		iconPatchTypeLabel.setIcon(PatchTypeIconFactory.instance.getIcon(patch));
		patchNameLabel.setText(" " + patch.toString());
		virtualLaserHarp.update(patch);
	}	
}
