package alviRix.ui.dialog;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JList;

import alviRix.file.FileConfigurationManager;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.model.PlayListModel;
import alviRix.ui.BaseControler;
import alviRix.ui.ILaserHarpConfigLoader;
import alviRix.ui.MainFrame;
import alviRix.ui.MainPanel;
import alviRix.ui.patch.PatchesControler;
import alviRix.ui.playlist.PlayListsPanel;

public class ImportPatchControler extends BaseControler implements ILaserHarpConfigLoader {

	private ImportPatchDialog dialog = (ImportPatchDialog)getDialog();
	private FileConfigurationManager configManager = FileConfigurationManager.instance;
	/**
	 * MainFrame.instance must already exist when this controler is built.
	 */
	private MainPanel mainPanel = MainFrame.instance.getMainPanel();
	
	public ImportPatchControler(Component c){ super(c);
		// Runs after the field initializers, so dialog and mainPanel are already set.
		init();
	}
	
    /**--------------------------------------------------------------------------------------------
     * It reads the LaserHarp configuration recorded on file system
     * with this controler as the ILaserHarpConfigLoader receiving it
     *-------------------------------------------------------------------------------------------
     */
	public void openFile() {
		// Registers this controler before reading, so the configuration read is delivered to
		// loadLaserHarpConfiguration here.
		configManager.setUiControler(this);
		configManager.readConfiguration();
	}
	
	/**
	 * Implementation of this method will set readed laserHarpConfig into elements of ImportPatchDialog
	 * 	- patchListToImport.setModel
	 *  - filenameTextField.setText 
	 */
	@Override
	public void loadLaserHarpConfiguration(LaserHarpConfiguration laserHarpConfig) {
		dialog.getPatchListToImport().setModel(
		        new PatchListModel ( laserHarpConfig.getPatches ()) );
		  
		// Uses the file the read just selected, so it is only valid after readConfiguration.
		dialog.getFilenameTextField().setText (configManager.getSelectedFile().getName());
	}
	
	
	/**
	 * Initiate destinationPatchList of ImportPatchDialog with a clone of the current patchListModel
	 * so the current patch list is left unchanged until the import is validated
	 */
	private void init () {
    	JList <Patch> currentPatchList = mainPanel.getPatchesPanel().getPatchList();    
    	PatchListModel model = (PatchListModel) currentPatchList .getModel();
		dialog .getDestinationPatchList().setModel(model .clone());
	}
	
	
    /**--------------------------------------------------------------------------------------------
     * This method reads on ImportPatchDialog elements :
     * 			destinationPatchList.model
     * and then set a clone of it as patches under the following views : 
     * - patchList of the patches panel   
     * - patch list of the selected play list
     * - and the play list model
     *-------------------------------------------------------------------------------------------
     */
	public void updateCurrentPatchLists () {
		// clone the model of destinationPatchList
		PatchListModel patchModel = 
				((PatchListModel) dialog.getDestinationPatchList().getModel()).clone();

		// The same patchModel instance is given to both patch lists, so they share one model.
		// Cloning keeps the dialog's destination list separate from it.
		PatchesControler patchesControler = mainPanel.getPatchesPanel().getControler();
		
		// update the patchesPanel patch list
		patchesControler.setPatchListModel(patchModel);
		
		// update the playListDetailsPanel patch list
		PlayListsPanel playListsPanel = mainPanel.getPlayListsPanel();
		JList<Patch> playListPatchList = playListsPanel.getPlayListDetailPanel().getPatchList();
		playListPatchList.setModel (patchModel );
		
		//update the patch contained in each PlayList element
		PlayListModel playListModel = 
		(PlayListModel) mainPanel.getPlayListsPanel().getPlayLists().getModel();
		// get an array of PlayList
		PlayList playLists[] = playListModel.getModelAsArray();
		
		for (PlayList playList :playLists) {
			// update patch contained in each playListElement
			ArrayList<PlayListElement> elements = playList.getPlayListElements();
			for (PlayListElement element :elements) {
				// Patch numbers are 1-based. A numero of 5 maps to index 4. Each element is
				// re-pointed to the patch object of the new model, not kept on the old one.
				int patchNumero = element.getPatch().getNumero();
				Patch patch = (Patch)patchModel.getElementAt(patchNumero-1); 
				element.setPatch(patch);
			}
		}
		// update the view
        playListsPanel.getControler().updateView();
	}

	
	
}
