/*
 * Controller for the patch list view: it manages the 20-slot PatchListModel shown in
 * PatchesPanel's list and coordinates copy, erase and bulk load. Edits from the detail form arrive
 * in updateModel, which writes the name, type and modes into the selected patch and enables it.
 * updateView sends state outward: it refreshes the detail form, refreshes the viewer when the
 * model has changed, and sends the patch bank to the MIDI instrument. The list model fires no
 * change events, so callers redraw the list with updatePatchListUI after changing it.
 * setPlayListsControler must be called before erasePatch.
 */
package alviRix.ui.patch;

import java.awt.Component;
import java.awt.Dialog;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.model.instruments.MidiInstrument;
import alviRix.ui.BaseController;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.dialog.CloneObjectDialog;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.dialog.patchesViewer.PatchesViewerDialog;
import alviRix.ui.playlist.PlayListsController;

/*
 * AlviRix
 * 
 * Patches view Controller
 *
 */
public class PatchesController extends BaseController
{
	// Views
	private PatchesPanel panel = (PatchesPanel) getPanel();

	private PlayListsController playListsControler;

	/**
	 * Null until viewPatches first runs; updatePatchesViewer skips the dialog while it is null.
	 */
	private PatchesViewerDialog patchesViewerDialog;

	public PatchesController(Component c)
	{
		super(c);
	}

	/**
	 * Disabled patches act as free slots: only an enabled patch can be copied, and only when at
	 * least one slot is disabled. The dialog is application-modal, so setVisible blocks, and the
	 * list redraw below runs after the copy is finished.
	 */
	public void copyPatch()
	{
		Patch selectedPatch = getSelectedPatch();

		if(!selectedPatch.isEnabled())
			MessageDialog.showWarning("Can't copy a disabled patch");

		else

		{
			ArrayList<Patch> disabledPatches = getDisabledPatches();

			if(disabledPatches.size() == 0)
				MessageDialog.showWarning("Can't copy patch, all patches are used !");

			else

			{
				CloneObjectDialog dlg = new CloneObjectDialog(selectedPatch);

				dlg.getControler().setDisabledObjects(getDisabledPatches());
				dlg.getControler().setModelToUpdate((panel.getPatchList()).getModel());
				dlg.getControler().setPatchesControler(this);

				dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
				dlg.pack();
				dlg.setVisible(true);
				updatePatchListUI(); // the list model fires no event: shows the copy
			}
		}
	}

	private ArrayList<Patch> getDisabledPatches()
	{
		ArrayList<Patch> disabledPatches = new ArrayList<Patch>();

		PatchListModel model = (PatchListModel) (panel.getPatchList()).getModel();

		// Reads exactly indices 0 to 19, so the model must hold at least 20 patches.
		for(int i = 0; i < 20; i++)
		{
			Patch patch = (Patch) model.getElementAt(i);

			if(!patch.isEnabled())

				disabledPatches.add(patch);
		}

		return disabledPatches;
	}

	public void erasePatch()
	{
		Patch oldPatch = getSelectedPatch();

		// A non-empty message means a playlist uses the patch, and this blocks the erase; it is
		// computed before the enabled check, so playListsControler must already be set.
		String msg = playListsControler.getErasePatchFromPlayListsMessage(oldPatch);

		if(!oldPatch.isEnabled())
			MessageDialog.showWarning("Can't erase a disabled patch");

		else

			if(msg.length() > 0)
				MessageDialog.showWarning(msg);

			else

			{
				int dialogResult = MessageDialog.showYesNoQuestion("Erase selected patch ?");

				if(dialogResult == JOptionPane.YES_OPTION)

				{
					// The slot is replaced by a new Patch with the same number. Numbers start at
					// 1, so patch 1 goes to index 0. Events are muted during the replacement so
					// the list listeners do not react to it.
					Patch patch = new Patch();
					patch.setNumero(oldPatch.getNumero());

					PatchListModel model = (PatchListModel) (panel.getPatchList()).getModel();

					panel.releaseEvents();
					model.setElementAt(patch.getNumero() - 1, patch);
					updatePatchesViewer();
					panel.attachEvents();

					updatePatchListUI();
					updateView();
				}
			}
	}

	public void setPatchListModel(PatchListModel model)
	{
		panel.releaseEvents(); // pour éviter de déclancher updateModel et

		panel.getPatchList().setModel(model); // updateView
		panel.attachEvents();

		// The selection is made after the listeners are reattached, so it goes through the panel's
		// normal selection handling.
		panel.getPatchList().setSelectedIndex(0);
	}

	public void setPlayListsControler(PlayListsController controler)
	{
		this.playListsControler = controler;
	}

	/**
	 * Reads all four form values into the selected patch. Editing a disabled slot enables it and
	 * redraws the list, so its icon switches to the enabled one. Observers are notified last, so
	 * they see every field already updated.
	 */
	public void updateModel()
	{
		Patch patch = getSelectedPatch();

		PatchDetailPanel patchDetailPanel = panel.getPatchDetailPanel();

		String patchName = patchDetailPanel.getPatchNameTextField().getText();
		patch.setName(patchName);

		ComboBoxItems.Item item = null;

		item = (ComboBoxItems.Item) patchDetailPanel.getTypeComboBox().getSelectedItem();
		patch.setType(item.getIndex());

		item = (ComboBoxItems.Item) patchDetailPanel.getOpenModeComboBox().getSelectedItem();
		patch.setOpenMode(item.getIndex());

		item = (ComboBoxItems.Item) patchDetailPanel.getCloseModeComboBox().getSelectedItem();
		patch.setCloseMode(item.getIndex());

		if(!patch.isEnabled())
		{
			patch.setEnabled(true);
			updatePatchListUI();
		}

		patch.notifyObservers();
	}

	public void updateView()
	{
		getPatchDetailControler().updateView();
		updatePatchesViewer();
		changeBank();
	}

	/**
	 * The bank is sent only when the current sub-panel's controller exposes a MIDI instrument and
	 * the patch is enabled.
	 */
	public void changeBank()
	{
		Patch patch = getSelectedPatch();
		MidiInstrument midiInstrument = getPatchDetailControler().getBaseTypeControler().getMidiInstrument();

		if(midiInstrument != null && patch.isEnabled())
			midiInstrument.changeBank(patch.getBank());
	}

	public Patch getSelectedPatch()
	{
		return panel.getPatchList().getSelectedValue();
	}

	/**
	 * patchArray must have at least 20 entries; a shorter array throws
	 * ArrayIndexOutOfBoundsException before anything is redrawn.
	 */
	public void updatePatchListModel(Patch[] patchArray)
	{
		PatchListModel model = ((PatchListModel) (panel.getPatchList()).getModel());

		for(int i = 0; i < 20; i++)
		{
			model.setElementAt(i, patchArray[i]);
		}

		updatePatchListUI(); // the list model fires no event: shows the patches read
		updateView();
	}

	public void updatePatchListUI()
	{
		panel.getPatchList().updateUI();
	}

	/**
	 * The changed flag is cleared even when no viewer exists yet; that is harmless because
	 * viewPatches builds the dialog from the current model.
	 */
	public void updatePatchesViewer()
	{
		PatchListModel model = (PatchListModel) (panel.getPatchList()).getModel();

		if(patchesViewerDialog != null && model.isChanged())
			patchesViewerDialog.update(model);

		model.clearChanged();
	}

	/**
	 * The dialog is created once and reused, and setVisible is called only when it is hidden.
	 */
	public void viewPatches()
	{
		if(patchesViewerDialog == null)
			patchesViewerDialog = new PatchesViewerDialog((PatchListModel) (panel.getPatchList()).getModel());

		if(!patchesViewerDialog.isVisible())
			patchesViewerDialog.setVisible(true);
	}

	public PatchesViewerDialog getPatchesViewerDialog()
	{
		return patchesViewerDialog;
	}

	private PatchDetailController getPatchDetailControler()
	{
		return panel.getPatchDetailPanel().getControler();
	}
}
