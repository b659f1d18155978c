/*
 * Edits one playlist through its detail panel: it adds patches chosen in the patch list as table
 * rows, removes and reorders rows, and checks the name. After most edits, updateModel copies the
 * table rows and name back into the playlist selected in PlayListsController, and updatePlayListUI
 * repaints that controller's list. updateView goes the other way and refills the table from the
 * playlist. setPlayListsControler must be called before these methods, because they reach the
 * selected playlist through it. Edits that don't fit the table or the selection are refused with a
 * message dialog.
 */
package alviRix.ui.playlist;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;

import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.ui.BaseController;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.playlist.PlayListDetailPanel.PatchTableModel;

public class PlayListDetailController extends BaseController {	
		
	/**
	 * This is the source of the selected playlist and of the list panel repainted after edits, and
	 * it stays null until setPlayListsControler is called.
	 */
	private PlayListsController playListsControler;
	private PlayListDetailPanel playListDetailPanel;
	
	public PlayListDetailController(Component panel) {
		super(panel);
		playListDetailPanel = (PlayListDetailPanel)getPanel();
	}
	
	public void setPlayListsControler(PlayListsController playListsControler) {
		this.playListsControler = playListsControler;
	}

	public PlayListsController getPlayListsControler() {
		return playListsControler;
	}
	
	/**
	 * Checks run in this order: the 40-row limit, then disabled patches, then an empty selection.
	 * For example, 38 rows plus 3 selected gives 41 and is refused before anything else is looked
	 * at.
	 */
	public void addPatch() {		
		PatchTableModel model = getPatchTableModel();
		int nbRow = model.getRowCount();
		List<Patch> selectedPatches = playListDetailPanel.getPatchList().getSelectedValuesList();
		int selectedPatchesSize = selectedPatches.size();
		if((nbRow + selectedPatchesSize) > 40)
		{
			MessageDialog.showInformation("A playlist can't have more than 40 patch !");
		}
		else 
		{
			if(hasDisabledPatches(selectedPatches))
    		{    			
    			MessageDialog.showWarning("Can't add a disabled patch !");
    		}
    		else
    		{
				if (selectedPatches.size() ==0)
	    		{
	    			MessageDialog.showInformation("Select a patch before inserting it into the playlist.");
	    		}
	    		else
	    		{	    			
	    			// Every new row gets the first open/close mode item as both its open mode and
	    			// its close mode.
	    			Item item = ComboBoxItems.getInstance().getOpenCloseModeTypeItems().get(0);
	    			for (Patch p : selectedPatches) {
	    				model.addRow(item, p, item);
	    			}    
	    			if (selectedPatchesSize>0)
	    			{
	    				// Selects exactly the appended rows: with 5 existing rows and 2 added,
	    				// rows 5 to 6 are selected.
	    				playListDetailPanel.getPatchTable().setRowSelectionInterval(nbRow, nbRow+selectedPatchesSize-1);		
	    			}
	    			updateModel();
	    			updatePlayListUI();
	    		}
    		}
    	}
		// Runs on every path, refusals included, so the counter always matches the table.
		updateNumberOfPatchTextField();
	}
	
	/**
	 * Returns true at the first patch that isn't enabled, and false for an empty list.
	 */
	private boolean hasDisabledPatches(List<Patch> patches)
	{
		for (Patch patch : patches) {
			if(!patch.isEnabled())
			{
				return true;
			}
		}
		return false;
	}
	
	private void updateNumberOfPatchTextField() {
		int nbRows = getPatchTableModel().getRowCount();
		// Shows the row count over the fixed limit, for example "12/40".
		playListDetailPanel.getNumberOfPatchTextField().setText(new StringBuilder().append(Integer.toString(nbRows)).append("/").append(40).toString());		
	}
	
	public void removePatch() {		
	    PatchTableModel model = getPatchTableModel();
	    int[] rows = playListDetailPanel.getPatchTable().getSelectedRows();
	    if (model.getRowCount() ==0)
	    {
	    	MessageDialog.showInformation("No patch to remove from the playlist.");
	    }
	    else 
	    {
	    	if (rows.length==0)
	    	{
	    		MessageDialog.showInformation("Select a patch in the playlist to remove it.");
	    	}
	    	else 
	    	{
	    		// Rows are removed from the highest index down, because removing a lower row first
	    		// would shift the later selected indices onto the wrong rows.
	    		for (int r = rows.length - 1; r >= 0; r--) {
	    			model.removeRow(rows[r]);
	    		}
	    		updateModel();
	    		updatePlayListUI();
	    		updateNumberOfPatchTextField();
	    	}
	    }
	}
	
	public void moveTop() {
		PatchTableModel model = getPatchTableModel();
		int[] rows = playListDetailPanel.getPatchTable().getSelectedRows(); 
	    if (model.getRowCount() ==0)
	    {
	    	MessageDialog.showInformation("No patch to move.");
	    }
	    else
	    {	   
	    	if (rows.length==0)
	    	{
	    		MessageDialog.showInformation("Select a patch to move it.");
	    	}
	    	else 
	    	{
	    		// Moves need exactly one selected row, and the selection follows the moved row to
	    		// index 0.
	    		if (rows.length>1)
	    		{
	    			MessageDialog.showInformation("Can't move several patch !");
	    		}
	    		else
	    		{
	    			int rowToMoveTop = rows[0];
	    			model.moveRowToTop(rowToMoveTop);
	    			playListDetailPanel.getPatchTable().setRowSelectionInterval(0, 0);
	    			updateModel();
	    		}
	    	}
	    }
	}
	
	public void moveUp() {
		PatchTableModel model = getPatchTableModel();
		int[] rows = playListDetailPanel.getPatchTable().getSelectedRows();
		if (model.getRowCount() ==0)
	    {
	    	MessageDialog.showInformation("No patch to move.");
	    }
	    else
	    {	   
	    	if (rows.length==0)
	    	{
	    		MessageDialog.showInformation("Select a patch to move it.");
	    	}
	    	else 
	    	{
	    		if (rows.length>1)
	    		{
	    			MessageDialog.showInformation("Can't move several patch !");
	    		}
	    		else
	    		{
	    			int rowToMoveUp = rows[0];
	    			// Row 0 can't move up; moving row 3 up puts it at 2 and selects row 2.
	    			if (rowToMoveUp>0)
	    			{
	    				model.moveUpRow(rowToMoveUp);
	    				playListDetailPanel.getPatchTable().setRowSelectionInterval(rowToMoveUp-1, rowToMoveUp-1);
	        			updateModel();
	    			}	    			
	    		}
	    	}
	    }
	}
	
	public void moveDown() {	
		PatchTableModel model = getPatchTableModel();	
		int[] rows = playListDetailPanel.getPatchTable().getSelectedRows();
		if (model.getRowCount() ==0)
	    {
	    	MessageDialog.showInformation("No patch to move.");
	    }
	    else
	    {	   
	    	if (rows.length==0)
	    	{
	    		MessageDialog.showInformation("Select a patch to move it.");
	    	}
	    	else 
	    	{
	    		if (rows.length>1)
	    		{
	    			MessageDialog.showInformation("Can't move several patch !");
	    		}
	    		else
	    		{
	    			int rowToMoveDown = rows[0];
	    			// The last row can't move down; in a 5-row table, row 4 is left as it is.
	    			if (rowToMoveDown<model.getRowCount()-1)
	    			{
	        			model.moveDownRow(rowToMoveDown);
	        			playListDetailPanel.getPatchTable().setRowSelectionInterval(rowToMoveDown+1, rowToMoveDown+1);
	        			updateModel();
	    			}	    			
	    		}
	    	}
	    }
	}
	
	public void moveBottom() {		
		PatchTableModel model = getPatchTableModel();
		int[] rows = playListDetailPanel.getPatchTable().getSelectedRows(); 
	    if (model.getRowCount() ==0)
	    {
	    	MessageDialog.showInformation("No patch to move.");
	    }
	    else
	    {	   
	    	if (rows.length==0)
	    	{
	    		MessageDialog.showInformation("Select a patch to move it.");
	    	}
	    	else 
	    	{
	    		if (rows.length>1)
	    		{
	    			MessageDialog.showInformation("Can't move several patch !");
	    		}
	    		else
	    		{
	    			int rowToMoveBottom = rows[0];
	    			model.moveRowToBottom(rowToMoveBottom);
	    			// Selects the last index, where the moved row now sits.
	    			playListDetailPanel.getPatchTable().setRowSelectionInterval(model.getRowCount()-1, model.getRowCount()-1);
	    		}
	    	}
	    }	    	
	    // This call sits outside the checks, so it runs even when no row moved.
	    updateModel();
	}

	public void updateView() {
		PlayList playList = playListsControler.getSelectedPlayList();
		// The name field and table are refilled between releaseEvents and attachEvents on the
		// panel.
		playListDetailPanel.releaseEvents();
		playListDetailPanel.getPlayListNameTextField().setText(playList.getName());
		ArrayList<PlayListElement> playListElements = playList.getPlayListElements();
		PatchTableModel model = getPatchTableModel();
		model.clear();
		Vector<Item> openCloseModeTypeItems = ComboBoxItems.getInstance().getOpenCloseModeTypeItems();
		for (PlayListElement element : playListElements) {									
			// Stored open and close modes are used as indices into the mode item list, so each
			// must be a valid index there.
			Item openModeItem = openCloseModeTypeItems.get(element.getOpenMode());
			Patch patch = element.getPatch();
			Item closeModeItem = openCloseModeTypeItems.get(element.getCloseMode());
			model.addRow(openModeItem, patch, closeModeItem);
		}
		// Clears the patch-list selection, so a following addPatch starts with nothing selected.
		playListDetailPanel.getPatchList().clearSelection();
		playListDetailPanel.attachEvents();
		updateNumberOfPatchTextField();
	}
	
	/**
	 * Replaces the playlist's element list with a new one built from the table rows, and then sets
	 * the playlist enabled. Columns 1 to 3 hold the open mode Item, the Patch and the close mode
	 * Item, and each mode is stored as its Item's index.
	 */
	public void updateModel() {
		List<List> dataElements =  getPatchTableModel().getData();		
		PlayList playList = playListsControler.getSelectedPlayList();
		playList.setName(playListDetailPanel.getPlayListNameTextField().getText());
		ArrayList<PlayListElement> playListElements = new ArrayList<PlayListElement>();
		for (List element : dataElements) {
			Item itemOpenMode = (Item)element.get(1); //open mode
			Patch patch = (Patch)element.get(2); //patch
			Item itemCloseMode = (Item)element.get(3); //close mode
			PlayListElement playListElement = new PlayListElement();
			playListElement.setOpenMode(itemOpenMode.getIndex());
			playListElement.setPatch(patch);
			playListElement.setCloseMode(itemCloseMode.getIndex());
			playListElements.add(playListElement);
		}
		playList.setPlayListElements(playListElements);
		playList.setEnable(true);
	}
	
	public void updatePlayList() {
		JTextField textField = playListDetailPanel.getPlayListNameTextField();
		String playListName = textField.getText();		
		// A name over 16 characters is cut to its first 16 after the warning, and since
		// updateModel reads the text field, the playlist gets the shortened name.
		if(playListName.length()>16)
		{			
			MessageDialog.showWarning("Playlist name can't be more than 16 characters !");	
			textField.setText(playListName.substring(0, 16));
		}		
		updateModel();
		updatePlayListUI();
	}
	
	private PatchTableModel getPatchTableModel() {
		// The cast needs the table's model to be a PatchTableModel.
		return (PatchTableModel)playListDetailPanel.getPatchTable().getModel();
	}
	
	private void updatePlayListUI() {
		// The cast needs the controller's panel to be a PlayListsPanel; updateUI on its playlist
		// component repaints it with the new name and contents.
		PlayListsPanel panel = (PlayListsPanel)playListsControler.getPanel();
		panel.getPlayLists().updateUI();
	}
}
