/*
 * Edits the playlist selected in `PlayListsControler` through a table whose rows hold an open mode
 * item, a patch and a close mode item. `updateView` loads the playlist's name and elements into
 * the name field and table. Each add, remove, move or rename then calls `updateModel`, which
 * rebuilds the playlist's element list from the table and marks the playlist enabled. A playlist
 * holds at most 40 rows, and the counter field shows the current row count against that limit.
 * `setPlayListsControler` must be called before `updateView` or `updateModel`.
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
import alviRix.ui.BaseControler;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.playlist.PlayListDetailPanel.PatchTableModel;

public class PlayListDetailControler extends BaseControler
{
  private PlayListsControler playListsControler;
  private PlayListDetailPanel playListDetailPanel=(PlayListDetailPanel) this.getPanel();

  public PlayListDetailControler(Component c)
  {
    super(c);
  }

  public void setPlayListsControler(PlayListsControler controler)
  {
    this.playListsControler=controler;
  }

  public PlayListsControler getPlayListsControler()
  {
    return playListsControler;
  }

  /**
   * Checks run in order: capacity, disabled patches, then an empty selection, and the counter is
   * refreshed on every path. Example: 38 rows plus 3 selected patches gives 41 > 40, so nothing is
   * added.
   */
  public void addPatch()
  {
    PatchTableModel model=this.getPatchTableModel();
    int nbRow=model.getRowCount();
    List<Patch> selectedPatches=this.playListDetailPanel.getPatchList().getSelectedValuesList();
    int selectedPatchesSize=selectedPatches.size();
    if (nbRow+selectedPatchesSize>40)
    {
      MessageDialog.showInformation("A playlist can't have more than 40 patch !");
    }
    else if (this.hasDisabledPatches(selectedPatches))
    {
      MessageDialog.showWarning("Can't add a disabled patch !");
    }
    else if (selectedPatches.size()==0)
    {
      MessageDialog.showInformation("Select a patch before inserting it into the playlist.");
    }
    else
    {
      // New rows take the first open/close mode item for both their open and close modes.
      Item openCloseModeItem=(Item) ComboBoxItems.getInstance().getOpenCloseModeTypeItems().get(0);
      for (Patch p : selectedPatches)
      {
        model.addRow(openCloseModeItem, p, openCloseModeItem);
      }
      if (selectedPatchesSize>0)
        this.playListDetailPanel.getPatchTable().setRowSelectionInterval(nbRow, (nbRow+selectedPatchesSize)-1);
      this.updateModel();
      this.updatePlayListUI();
    }
    this.updateNumberOfPatchTextField();
  }

  /**
   * Stops at the first disabled patch; an empty list gives false, which lets `addPatch` reach its
   * empty-selection message.
   */
  private boolean hasDisabledPatches(List<Patch> patches)
  {
    for (Patch patch : patches)
    {
      if (!patch.isEnabled()) return true;
    }
    return false;
  }

  private void updateNumberOfPatchTextField()
  {
    int nbRows=this.getPatchTableModel().getRowCount();
    // Example text: 12 rows gives "12/40".
    this.playListDetailPanel.getNumberOfPatchTextField().setText(new StringBuilder().append(Integer.toString(nbRows)).append("/").append(40).toString());
  }

  public void removePatch()
  {
    PatchTableModel model=this.getPatchTableModel();
    int[] rows=this.playListDetailPanel.getPatchTable().getSelectedRows();
    if (model.getRowCount()==0)
    {
      MessageDialog.showInformation("No patch to remove from the playlist.");
    }
    else if (rows.length==0)
    {
      MessageDialog.showInformation("Select a patch in the playlist to remove it.");
    }
    else
    {
      // Rows are removed from the highest selected index down, so each removal leaves the indices
      // still to remove unshifted, e.g. for rows {1,3}, row 3 goes first, then row 1.
      for (int r=rows.length-1;r>=0;r--)
      {
        model.removeRow(rows[r]);
      }
      this.updateModel();
      this.updatePlayListUI();
      this.updateNumberOfPatchTextField();
    }
  }

  public void moveTop()
  {
    PatchTableModel model=this.getPatchTableModel();
    int[] rows=this.playListDetailPanel.getPatchTable().getSelectedRows();
    if (model.getRowCount()==0)
    {
      MessageDialog.showInformation("No patch to move.");
    }
    else if (rows.length==0)
    {
      MessageDialog.showInformation("Select a patch to move it.");
    }
    else if (rows.length>1)
    {
      MessageDialog.showInformation("Can't move several patch !");
    }
    else
    {
      int rowToMoveTop=rows[0];
      model.moveRowToTop(rowToMoveTop);
      // The selection follows the moved row to the top.
      this.playListDetailPanel.getPatchTable().setRowSelectionInterval(0,0);
      this.updateModel();
    }
  }

  public void moveUp()
  {
    PatchTableModel model=this.getPatchTableModel();
    int[] rows=this.playListDetailPanel.getPatchTable().getSelectedRows();
    if (model.getRowCount()==0)
    {
      MessageDialog.showInformation("No patch to move.");
    }
    else if (rows.length==0)
    {
      MessageDialog.showInformation("Select a patch to move it.");
    }
    else if (rows.length>1)
    {
      MessageDialog.showInformation("Can't move several patch !");
    }
    else
    {
      int rowToMoveUp=rows[0];
      // The first row cannot move up, so nothing happens and no message is shown.
      if (rowToMoveUp>0)
      {
        model.moveUpRow(rowToMoveUp);
        this.playListDetailPanel.getPatchTable().setRowSelectionInterval(rowToMoveUp-1,rowToMoveUp-1);
        this.updateModel();
      }
    }
  }

  public void moveDown()
  {
    PatchTableModel model=this.getPatchTableModel();
    int[] rows=this.playListDetailPanel.getPatchTable().getSelectedRows();
    if (model.getRowCount()==0)
    {
      MessageDialog.showInformation("No patch to move.");
    }
    else if (rows.length==0)
    {
      MessageDialog.showInformation("Select a patch to move it.");
    }
    else if (rows.length>1)
    {
      MessageDialog.showInformation("Can't move several patch !");
    }
    else
    {
      int rowToMoveDown=rows[0];
      // The last row cannot move down, so nothing happens and no message is shown.
      if (rowToMoveDown<model.getRowCount()-1)
      {
        model.moveDownRow(rowToMoveDown);
        this.playListDetailPanel.getPatchTable().setRowSelectionInterval(rowToMoveDown+1,rowToMoveDown+1);
        this.updateModel();
      }
    }
  }

  public void moveBottom()
  {
    PatchTableModel model=this.getPatchTableModel();
    int[] rows=this.playListDetailPanel.getPatchTable().getSelectedRows();
    if (model.getRowCount()==0)
    {
      MessageDialog.showInformation("No patch to move.");
    }
    else if (rows.length==0)
    {
      MessageDialog.showInformation("Select a patch to move it.");
    }
    else if (rows.length>1)
    {
      MessageDialog.showInformation("Can't move several patch !");
    }
    else
    {
      int rowToMoveBottom=rows[0];
      model.moveRowToBottom(rowToMoveBottom);
      this.playListDetailPanel.getPatchTable().setRowSelectionInterval(model.getRowCount()-1,model.getRowCount()-1);
    }
    // This runs on every path, including after a refusal message, and writes back the table as it
    // stands.
    this.updateModel();
  }

  public void updateView()
  {
    PlayList playList=this.playListsControler.getSelectedPlayList();
    this.playListDetailPanel.releaseEvents();
    this.playListDetailPanel.getPlayListNameTextField().setText(playList.getName());
    ArrayList<PlayListElement> playListElements=playList.getPlayListElements();
    PatchTableModel model=this.getPatchTableModel();
    model.clear();
    Vector<Item> openCloseModeTypeItems=ComboBoxItems.getInstance().getOpenCloseModeTypeItems();
    for (PlayListElement element : playListElements)
    {
      // Stored open and close modes are indexes into the combo item list, so an index outside that
      // list throws.
      Item openModeItem=openCloseModeTypeItems.get(element.getOpenMode());
      Patch patch=element.getPatch();
      Item closeModeItem=openCloseModeTypeItems.get(element.getCloseMode());
      model.addRow(openModeItem, patch, closeModeItem);
    }
    this.playListDetailPanel.getPatchList().clearSelection();
    this.playListDetailPanel.attachEvents();
    this.updateNumberOfPatchTextField();
  }

  public void updateModel()
  {
    // Each row list carries the open mode at position 1, the patch at 2 and the close mode at 3;
    // position 0 is not read here.
    List<List> dataElements=this.getPatchTableModel().getData();
    PlayList playList=this.playListsControler.getSelectedPlayList();
    playList.setName(this.playListDetailPanel.getPlayListNameTextField().getText());
    // A new list replaces the playlist's elements on every call, so table order becomes playlist
    // order.
    ArrayList<PlayListElement> playListElements=new ArrayList<PlayListElement>();
    for (List element : dataElements)
    {
      Item itemOpenMode=(Item) element.get(1);
      Patch patch=(Patch) element.get(2);
      Item itemCloseMode=(Item) element.get(3);
      PlayListElement playListElement=new PlayListElement();
      playListElement.setOpenMode(itemOpenMode.getIndex());
      playListElement.setPatch(patch);
      playListElement.setCloseMode(itemCloseMode.getIndex());
      playListElements.add(playListElement);
    }
    playList.setPlayListElements(playListElements);
    // The playlist is marked enabled even when the table is empty.
    playList.setEnable(true);
  }

  public void updatePlayList()
  {
    JTextField textField=this.playListDetailPanel.getPlayListNameTextField();
    String playListName=textField.getText();
    // Names over 16 characters are cut to their first 16 characters before `updateModel` reads the
    // field, so the playlist stores the cut name.
    if (playListName.length()>16)
    {
      MessageDialog.showWarning("Playlist name can't be more than 16 characters !");
      textField.setText(playListName.substring(0,16));
    }
    this.updateModel();
    this.updatePlayListUI();
  }

  @SuppressWarnings("unchecked")
  private PatchTableModel getPatchTableModel()
  {
    return (PatchTableModel) this.playListDetailPanel.getPatchTable().getModel();
  }

  /**
   * Redraws the playlists list in the parent panel so a changed name or content shows there.
   */
  private void updatePlayListUI()
  {
    PlayListsPanel panel=(PlayListsPanel)this.playListsControler.getPanel();
    panel.getPlayLists().updateUI();
  }
}
