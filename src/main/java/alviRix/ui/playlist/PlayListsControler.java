/*
 * Manages ten playlist slots held in the playlists list model, where a disabled playlist counts as
 * a free slot. Copying opens a modal clone dialog offering the free slots. Erasing replaces a slot
 * with a new playlist that keeps only the old number. `updatePlayListModel` loads ten playlists
 * and rebinds their patches to the ones in the patch list model. After changes, view refresh is
 * passed to the detail panel's controller, which reads the selected playlist.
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
import alviRix.ui.BaseControler;
import alviRix.ui.dialog.CloneObjectDialog;
import alviRix.ui.dialog.MessageDialog;

public class PlayListsControler extends BaseControler
{
  private PlayListsPanel panel=(PlayListsPanel)this.getPanel();

  public PlayListsControler(Component c)
  {
    super(c);
  }

  /**
   * Copying is refused for a disabled source and when no slot is free; otherwise the dialog gets
   * the free slots and the list model to update.
   */
  public void copyPlayList()
  {
    PlayList selectedPlayList=this.getSelectedPlayList();
    if (!selectedPlayList.isEnable())
    {
      MessageDialog.showWarning("Can't copy a disabled playlist");
    }
    else
    {
      ArrayList<PlayList> disabledPlayLists=this.getDisabledPlayLists();
      if (disabledPlayLists.size()==0)
      {
        MessageDialog.showWarning("Can't copy playlist, all playlists are used !");
      }
      else
      {
        CloneObjectDialog dlg=new CloneObjectDialog(selectedPlayList);
        dlg.getControler().setDisabledObjects(disabledPlayLists);
        dlg.getControler().setModelToUpdate(this.panel.getPlayLists().getModel());
        dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dlg.pack();
        dlg.setVisible(true);
      }
    }
  }

  /**
   * Scans indexes 0 to 9 only, so the model must hold at least ten playlists.
   */
  private ArrayList<PlayList> getDisabledPlayLists()
  {
    ArrayList<PlayList> disabledPlayLists=new ArrayList<PlayList>();
    @SuppressWarnings("unchecked")
    PlayListModel model=(PlayListModel)(this.panel.getPlayLists().getModel());
    for (int i=0;i<10;i++)
    {
      PlayList playList=(PlayList)model.getElementAt(i);
      if (!playList.isEnable()) disabledPlayLists.add(playList);
    }
    return disabledPlayLists;
  }

  public void erasePlayList()
  {
    PlayList oldPlayList=this.getSelectedPlayList();
    if (!oldPlayList.isEnable())
    {
      MessageDialog.showWarning("Can't erase a disabled playlist");
    }
    else
    {
      int dialogResult=MessageDialog.showYesNoQuestion("Erase selected playlist ?");
      if (dialogResult==JOptionPane.YES_OPTION)
      {
        PlayList playlist=new PlayList();
        // Slot index is the number minus one, e.g. playlist 3 is stored at index 2.
        playlist.setNumero(oldPlayList.getNumero());
        @SuppressWarnings("unchecked")
        PlayListModel model=(PlayListModel)this.panel.getPlayLists().getModel();
        // The model change is made between `releaseEvents` and `attachEvents` on the panel, and
        // the list is then redrawn and the detail view reloaded.
        this.panel.releaseEvents();
        model.setElementAt(playlist.getNumero()-1, playlist);
        this.panel.attachEvents();
        this.panel.getPlayLists().updateUI();
        this.updateView();
      }
    }
  }

  public void setPlayListModel(PlayListModel model)
  {
    this.panel.releaseEvents();
    this.panel.getPlayLists().setModel(model);
    this.panel.attachEvents();
    // After the model is swapped, the first playlist is selected.
    this.panel.getPlayLists().setSelectedIndex(0);
  }

  public void updateModel()
  {
  }

  public void updateView()
  {
    this.panel.getPlayListDetailPanel().getControler().updateView();
  }

  public PlayList getSelectedPlayList()
  {
    return (PlayList)this.panel.getPlayLists().getSelectedValue();
  }

  /**
   * The array must hold at least ten playlists. Each element is rebuilt with the same modes, and
   * its patch is replaced by the patch list model entry at the patch's number, e.g. number 7 gives
   * the entry at index 7.
   */
  public void updatePlayListModel(PlayList[] playListArray)
  {
    @SuppressWarnings("unchecked")
    PatchListModel patchListModel=(PatchListModel)this.panel.getPlayListDetailPanel().getPatchList().getModel();
    @SuppressWarnings("unchecked")
    PlayListModel playListModel=(PlayListModel)this.panel.getPlayLists().getModel();
    for (int i=0;i<10;i++)
    {
      PlayList playList=playListArray[i];
      ArrayList<PlayListElement> laserHarpPlayListElements=playList.getPlayListElements();
      ArrayList<PlayListElement> playListElements=new ArrayList<PlayListElement>();
      for (PlayListElement lhElement : laserHarpPlayListElements)
      {
        PlayListElement element=new PlayListElement();
        element.setCloseMode(lhElement.getCloseMode());
        element.setOpenMode(lhElement.getOpenMode());
        int patchNumber=lhElement.getPatch().getNumero();
        Patch patch=(Patch)patchListModel.getElementAt(patchNumber);
        element.setPatch(patch);
        playListElements.add(element);
      }
      playList.setPlayListElements(playListElements);
      // Each playlist goes into the slot matching its position in the array, not its own number.
      playListModel.setElementAt(i, playList);
    }
    this.updateView();
  }

  /**
   * Patches are matched by number, and playlists and the patch appear through their text form.
   * With two matches the result lists them as "- [A]<br>- [B]" inside an HTML message. With no
   * match it returns an empty string, which callers can test by its length.
   */
  public String getErasePatchFromPlayListsMessage(Patch patch)
  {
    String message="";
    PlayListModel playListModel=(PlayListModel)this.panel.getPlayLists().getModel();
    int nbPLaylist=playListModel.getSize();
    for (int i=0;i<nbPLaylist;i++)
    {
      PlayList playList=(PlayList)playListModel.getElementAt(i);
      ArrayList<PlayListElement> playListElements=playList.getPlayListElements();
      boolean isInPLayList=false;
      for (PlayListElement plElement : playListElements)
      {
        if (plElement.getPatch().getNumero()==patch.getNumero())
        {
          isInPLayList=true;
          break;
        }
      }
      if (isInPLayList)
      {
        if (message.length()>0) message=message+"<br>";
        message=message+"- ["+playList+"]";
      }
    }
    if (message.length()>0)
    {
      return "<html>Before erasing patch <b>["+patch+"]</b>, remove it from the following playlist(s) :"+"<br>"+message+"</html>";
    }
    return "";
  }
}
