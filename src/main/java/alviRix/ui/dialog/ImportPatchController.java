/*
 * Runs the import-patch wizard. The user browses folders for .xml files, and reading one through
 * the shared configuration manager fills the list of patches to import by way of
 * loadLaserHarpConfiguration. The destination list starts as a copy of the main window's patch
 * list and is only pushed back by updateCurrentPatchAndPlayLists. The static selectedPath is
 * shared by every controller instance, so a new dialog reopens the last folder. Methods that
 * change list contents or selections detach the dialog's listeners first and reattach them
 * afterwards, so their own changes do not re-enter valueChanged.
 */
package alviRix.ui.dialog;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;

import alviRix.file.FileConfigurationManager;
import alviRix.file.FileItem;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.model.PlayListModel;
import alviRix.ui.BaseController;
import alviRix.ui.ILaserHarpConfigLoader;
import alviRix.ui.MainFrame;
import alviRix.ui.MainPanel;
import alviRix.ui.patch.PatchesController;
import alviRix.ui.playlist.PlayListsPanel;

public class ImportPatchController extends BaseController implements ILaserHarpConfigLoader  {

	private ImportPatchDialog dialog;

	private FileConfigurationManager configManager = FileConfigurationManager.instance;

	private MainPanel mainPanel;

	private JFileChooser fileChooser;
	
	// store the last selected path of this session (the ImportPatchController is recreated for each ImportPatchWizard call)
	private static File selectedPath = null;
	
	private static final FileItem parentFileItem = new FileItem(new File(".."));
	
	public ImportPatchController(Component parent) {
		super(parent);
		
		// The cast requires the base class to hand back the ImportPatchDialog passed in as parent.
		this.dialog = (ImportPatchDialog) getDialog();
		
		mainPanel = MainFrame.instance.getMainPanel();
	
		// Registers this controller, which implements the loader interface, with the shared
		// manager before any file is read here.
		configManager.setUiControler(this);
		
		init();
	}

	private void init() {
		
		JList<Patch> currentPatchList = mainPanel.getPatchesPanel().getPatchList();
		PatchListModel model = (PatchListModel) currentPatchList.getModel();
		
		// A clone, so drag-and-drop edits stay in the dialog and the main patch list is untouched
		// if the wizard is cancelled.
		dialog.getDestinationPatchList().setModel(model.clone());
		
		fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);
		
		// if the last selected path exists then we select it as current path
		if(selectedPath != null){
			fileChooser.setCurrentDirectory(selectedPath);
			fileChooser.updateUI();
			updateFileBrowserList(selectedPath);
			dialog.getCurrentFolderTextField().setText(selectedPath.getAbsolutePath());
		}
	}

	public void selectAndBrowseFolder() {
		try{
			
			if(selectedPath != null){
				fileChooser.setCurrentDirectory(selectedPath);
				fileChooser.updateUI();
			}
			
			int result = fileChooser.showOpenDialog(MainFrame.instance);
		
			if(result == JFileChooser.APPROVE_OPTION){

				// Saved in the static field so that later dialogs open on this folder.
				selectedPath = fileChooser.getSelectedFile();
					
				updateFileBrowserList(selectedPath);
		
				dialog.getCurrentFolderTextField().setText(selectedPath.getAbsolutePath());	
			}
		
		}catch(Exception ex){
			MessageDialog.showError("Invalid folder!\n" + ex.toString());
		}
	}

	/**
	 * Handles a selection in the file browser list.
	 *
	 */
	public void updateFileBrowser(){
    	
		// Detached because rebuilding the file list and changing the current folder would
		// otherwise fire selection events back into this method.
		dialog.releaseEvents();
    	
    	int selectedIndex = dialog.getPatchListToImport().getSelectedIndex();
    	
    	FileItem item = dialog.getFileBrowserList().getSelectedValue();
    	
    	if(item.isDirectory())
    	{
    		File file = item.getItem();
		
        	// The ".." entry moves up one level from the current folder instead of opening the
        	// item's own relative path.
        	if(item.isParent()){
    		
        		selectedPath = selectedPath.getParentFile();
        	
        	}else{
        		selectedPath = file;	
        	}
		
        	updateFileBrowserList(selectedPath);
		
        	dialog.getCurrentFolderTextField().setText(selectedPath.getAbsolutePath());

    	} else if(item.isFile()){
    		
    		configManager.readConfigurationFromFile(item.getItem());
    		
    	}
    	
	   	// The import list's selection index is read before any new file is loaded, and the preview
	   	// is cleared when there was a selection.
	   	if(selectedIndex != -1)
	   	{
	   		// to reset the preview panel
	   		dialog.getLaserBeamPreviewPanel().getController().updatePatchLaserBeams(null);
	   	}
	   	    	
    	dialog.attachEvents();
	}
	
	
	public void updateFileBrowserList(File folderToBrowse){

		File[] fileList = folderToBrowse.listFiles();
		
		// listFiles returns null when the path is not a readable directory; the displayed list is
		// then left as it was.
		if(fileList == null){
			return;
		}
		
		DefaultListModel<FileItem> model = new DefaultListModel<FileItem>();
		ArrayList<FileItem> folders = new ArrayList<FileItem>();
		ArrayList<FileItem> files = new ArrayList<FileItem>();
		
		// A root folder has no parent, so no ".." entry is offered there.
		if(folderToBrowse.getParentFile() != null){
			folders.add(parentFileItem);
		}
		
		for (File file : fileList) {
			
			FileItem item = new FileItem(file);
			
			if(file.isDirectory()){
				
				folders.add(item);
			
			}else{
				
				String filename = file.getName();
				// The match is case-sensitive on the last four characters: "song.xml" gives ".xml"
				// and is listed, "a.XML" is skipped, and a name shorter than four characters gives
				// "" and is skipped.
				String ext = filename.length() >= 4 ? filename.substring(filename.length()-4) : "";
								
				if(ext.equals(".xml")){
					files.add(item);
				}
			}
		}
		
		// display folders and then the files
		for (FileItem folder : folders) {
			model.addElement(folder);
		}
		for (FileItem file : files) {
			model.addElement(file);
		}
		
		
		JList<FileItem> jFileList = dialog.getFileBrowserList();
		jFileList.removeAll();
		jFileList.setModel(model);
		
	}

	@Override
	public void loadLaserHarpConfiguration(LaserHarpConfiguration laserHarpConfig) {
		
		dialog.getPatchListToImport().setModel(new PatchListModel(laserHarpConfig.getPatches()));
	}
	
	
	public void updateCurrentPatchAndPlayLists(){
		
		// update current patch list 
		PatchListModel patchModel = ((PatchListModel)dialog.getDestinationPatchList().getModel()).clone();
		PatchesController patchesControler = mainPanel.getPatchesPanel().getControler();
		patchesControler.setPatchListModel(patchModel);

		PlayListsPanel playListsPanel = mainPanel.getPlayListsPanel();
		// The playlist detail list shares the same model instance as the patches controller.
		playListsPanel.getPlayListDetailPanel().getPatchList().setModel(patchModel);
		

		// update playlists
		PlayListModel playListModel = (PlayListModel)mainPanel.getPlayListsPanel().getPlayLists().getModel();
	    PlayList[] playLists = playListModel.getModelAsArray();
		
		for (PlayList playList : playLists) {
			
			ArrayList<PlayListElement> elements = playList.getPlayListElements();
			
			for (PlayListElement element : elements) {
				
				// update patch for current elements of playlist
				int patchNumero = element.getPatch().getNumero();
				Patch patch = (Patch)patchModel.getElementAt(patchNumero-1);
				element.setPatch(patch);
			}
		}
		
		playListsPanel.getControler().updateView();
	}


	public void updateLaserBeamPreviewPanel(JList<Patch> patchListToImport) {
		
		dialog.releaseEvents();
		
		Patch selectedPatch = patchListToImport.getSelectedValue();
		
		dialog.getLaserBeamPreviewPanel().getController().updatePatchLaserBeams(selectedPatch);	
		
		// Only one of the two patch lists keeps a selection, so the preview always matches the
		// list the user last clicked.
		if(patchListToImport == dialog.getPatchListToImport()){
			dialog.getDestinationPatchList().clearSelection();
		}
		else if(patchListToImport == dialog.getDestinationPatchList()){
			dialog.getPatchListToImport().clearSelection();	
		}
		
		dialog.attachEvents();
	}

	
}
