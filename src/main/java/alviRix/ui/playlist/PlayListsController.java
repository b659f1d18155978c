/*
 * Drives the playlists screen: it copies, erases and reloads playlists in the list model held by
 * PlayListsPanel, and hands view refreshes to the detail panel's controller. Copying needs an
 * enabled source playlist and at least one disabled slot to copy into. Methods that loop to ten
 * expect the model, or the given array, to hold at least ten playlists. The model is replaced or
 * overwritten only between panel.releaseEvents and panel.attachEvents, so the panel's handlers do
 * not respond to these writes.
 */
package alviRix.ui.playlist;

import java.awt.Component;
import java.awt.Dialog;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.model.PlayListModel;
import alviRix.ui.BaseController;
import alviRix.ui.dialog.CloneObjectDialog;
import alviRix.ui.dialog.MessageDialog;

/**
 * Playlists controller.
 */
public class PlayListsController extends BaseController
{
	/**
	 * The panel given to BaseController, cast to PlayListsPanel.
	 */
	private PlayListsPanel panel;
	
	public PlayListsController(Component c)
	{
		super(c);
		panel = (PlayListsPanel)getPanel();
	}

	/**
	 * Select the PlayList to copy.
	 */
	public void copyPlayList()
	{
		PlayList selectedPlayList = getSelectedPlayList();
		
		if(!selectedPlayList.isEnable())
		{
			MessageDialog.showWarning("Can't copy a disabled playlist");
			return;
		}
		
		ArrayList<PlayList> disabledPlayLists = getDisabledPlayLists();
		if(disabledPlayLists.size() == 0)
		{
			MessageDialog.showWarning("Can't copy playlist, all playlists are used !");
			return;
		}
		
		// The dialog receives the disabled slots as targets and the list model to write into; as
		// an application-modal dialog, setVisible blocks until it closes.
		CloneObjectDialog dlg = new CloneObjectDialog(selectedPlayList);
		dlg.getControler().setDisabledObjects(disabledPlayLists);
		dlg.getControler().setModelToUpdate(panel.getPlayLists().getModel());
		dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dlg.pack();		
		dlg.setVisible(true);
		panel.getPlayLists().updateUI(); // the list model fires no event: shows the copy
	}
	
	/**
	 * Get disabled playlists.
	 * @return ArrayList<PlayList> filed with disabled playlists
	 */
	private ArrayList<PlayList> getDisabledPlayLists()
	{
		ArrayList<PlayList> disabledPlayLists = new ArrayList<PlayList>();
		
		PlayListModel model = (PlayListModel)panel.getPlayLists().getModel();
		
		// Only the first ten slots are scanned, whatever the model's size.
		for(int i=0; i<10; i++)
		{
			PlayList playList = (PlayList)model.getElementAt(i);
			if(!playList.isEnable())
				disabledPlayLists.add(playList);
		}
		return disabledPlayLists;
	}
	
	/**
	 * Erase selected PlayList.
	 */
	public void erasePlayList()
	{
		PlayList oldPlayList = getSelectedPlayList();
		
		if(!oldPlayList.isEnable())
		{
			MessageDialog.showWarning("Can't erase a disabled playlist");
			return;
		}
		
		int dialogResult = MessageDialog.showYesNoQuestion("Erase selected playlist ?");
		if(dialogResult == JOptionPane.YES_OPTION)
		{
			// The slot is reset by putting a new PlayList with the same number in it; numbers are
			// 1-based, so playlist 3 is stored at index 2.
			PlayList playlist = new PlayList();
			playlist.setNumero(oldPlayList.getNumero());
			PlayListModel model = (PlayListModel)panel.getPlayLists().getModel();

			panel.releaseEvents();	// Release events
			model.setElementAt(playlist.getNumero() - 1, playlist);
			panel.attachEvents();	// Attach events
			
			panel.getPlayLists().updateUI();
			updateView();
		}
	}
	
	/**
	 * Set the playlist model.
	 * @param playListModel
	 */
	public void setPlayListModel(PlayListModel playListModel)
	{
		panel.releaseEvents();	// Release events
		
		panel.getPlayLists().setModel(playListModel);
		
		panel.attachEvents();	// Attach events
		
		// The first playlist is selected only after attachEvents, so listeners re-registered by
		// the panel can respond to this selection.
		panel.getPlayLists().setSelectedIndex(0);
	}

	/**
	 * @see alviRix.ui.BaseController#updateModel();
	 **/
	public void updateModel()
	{
		
	}
	
	/**
	 * @see alviRix.ui.BaseController#updateView();
	 **/
	public void updateView()
	{
		// The view is refreshed through the detail panel's controller.
		panel.getPlayListDetailPanel().getControler().updateView();
	}
	
	public PlayList getSelectedPlayList()
	{
		return panel.getPlayLists().getSelectedValue();
	}
	
	/**
	 * Update playlists model from the given playlists, linking their elements to the loaded patches.
	 * @param playListArray
	 */
	public void updatePlayListModel(PlayList[] playListArray)
	{
		// The loaded patch list is indexed by patch number: a patch numbered 12 is looked up at
		// index 12.
		PatchListModel patchListModel = (PatchListModel)panel.getPlayListDetailPanel().getPatchList().getModel();
		PlayListModel playListModel = (PlayListModel)panel.getPlayLists().getModel();

		for(int i=0; i<10; i++)
		{
			// The array must hold at least ten playlists.
			PlayList playList = playListArray[i];
			ArrayList<PlayListElement> laserHarpPlayListElements = playList.getPlayListElements();
			ArrayList<PlayListElement> playListElements = new ArrayList<PlayListElement>();
			for (PlayListElement lhElement : laserHarpPlayListElements)
			{
				// Each element is rebuilt with the same open and close modes, but its patch is
				// swapped for the loaded Patch with the same number, so playlist entries share the
				// patch objects shown in the patch list.
				PlayListElement element = new PlayListElement();
				element.setCloseMode(lhElement.getCloseMode());
				element.setOpenMode(lhElement.getOpenMode());
				
				int patchNumber = lhElement.getPatch().getNumero();
				Patch patch = (Patch) patchListModel.getElementAt(patchNumber);
				element.setPatch(patch);
				playListElements.add(element);
			}
			playList.setPlayListElements(playListElements);
			// Playlist i is written to slot i.
			playListModel.setElementAt(i, playList);
		}
		updateView();
	}
	
	/**
	 * Generate the message to display before erasing a patch form the loaded list.
	 * @param patch
	 * @return message to display to user.
	 */
	public String getErasePatchFromPlayListsMessage(Patch patch)
	{
		String message = "";
		PlayListModel playListModel = (PlayListModel)panel.getPlayLists().getModel();
		int nbPLaylist = playListModel.getSize();
		for(int i=0; i<nbPLaylist; i++)
		{
			PlayList playList = (PlayList)playListModel.getElementAt(i);
			ArrayList<PlayListElement> playListElements = playList.getPlayListElements();
			boolean isInPLayList = false;
			for(PlayListElement plElement : playListElements)
			{
				// A patch is matched by number, not by object identity.
				if(plElement.getPatch().getNumero() == patch.getNumero())
				{
					isInPLayList = true;
					break;
				}
			}
			if(isInPLayList)
			{
				// Entries are joined with HTML breaks: a patch used in playlists A and B gives "-
				// [A]<br>- [B]".
				if(message.length() > 0)
				{
					message += "<br>";
				}
				message += "- [" + playList + "]";
			}
		}
		if(message.length() > 0)
		{
			return "<html>Before erasing patch <b>[" + patch + "]</b>, remove it from the following playlist(s) :<br>" + message + "</html>";
		}
		// An empty string means the patch is in no playlist, so callers can test the length before
		// warning.
		return "";
	}
}
