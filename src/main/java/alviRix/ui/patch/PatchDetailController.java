/*
 * Binds the patch detail form to the patch selected in PatchesController. updateView copies the
 * patch into the name field and the three combo boxes, then rebuilds the lower sub-panel to match
 * the patch type. Edits go back through PatchesController.updateModel. The panel's listeners are
 * detached while values are written in code, so those writes do not re-enter the edit handlers. A
 * type change first asks for confirmation; on refusal, the item recorded from the DESELECTED event
 * is put back. setPatchesControler must be called before any view or model update.
 */
package alviRix.ui.patch;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import alviRix.model.Patch;
import alviRix.ui.BaseController;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.patch.common.BaseTypeController;
import alviRix.ui.patch.common.BaseTypePanel;
import alviRix.ui.patch.note.NoteTypePanel;
import alviRix.ui.patch.pattern.PatternTypePanel;
import alviRix.ui.patch.playback.PlaybackTypePanel;

/*
 * AlviRix
 *
 * Patch Details view Controler
 * 
 */

public class PatchDetailController extends BaseController
{

	private PatchesController patchesControler;

	/**
	 * Field initializers run after super(c), so getPanel() already returns the component given to
	 * the constructor; the cast requires that component to be a PatchDetailPanel.
	 */
	private PatchDetailPanel patchDetailPanel = (PatchDetailPanel) getPanel();

	private BaseTypeController baseTypeControler;

	/**
	 * Holds the item from the last DESELECTED combo event, so a refused type change can put the
	 * old selection back.
	 */
	private Object previousPatchType;

	public PatchDetailController(Component c)
	{
		super(c);

		initBaseTypeControler();
	}

	/**
	 * Must run again after every sub-panel swap, because each new type panel comes with its own
	 * controller, which needs this back-reference.
	 */
	private void initBaseTypeControler()
	{
		baseTypeControler = patchDetailPanel.getBaseTypePanel().getControler();
		baseTypeControler.setPatchDetailControler(this);
	}

	public void setPatchesControler(PatchesController controler)
	{
		this.patchesControler = controler;
	}

	public PatchesController getPatchesControler()
	{
		return patchesControler;
	}

	public BaseTypeController getBaseTypeControler()
	{
		return baseTypeControler;
	}

	public void preLoadComboBoxesItems()
	{
		ComboBoxItems cbItemsInstance = ComboBoxItems.getInstance();

		patchDetailPanel.getTypeComboBox().setModel(
			new DefaultComboBoxModel<ComboBoxItems.Item>(cbItemsInstance.getPatchTypeItems()));

		patchDetailPanel.getOpenModeComboBox().setModel(
			new DefaultComboBoxModel<ComboBoxItems.Item>(cbItemsInstance.getOpenCloseModeTypeItems()));

		patchDetailPanel.getCloseModeComboBox().setModel(
			new DefaultComboBoxModel<ComboBoxItems.Item>(cbItemsInstance.getOpenCloseModeTypeItems()));
	}

	public void updateView()
	{
		ComboBoxItems cbItemsInstance = ComboBoxItems.getInstance();
		Patch patch = patchesControler.getSelectedPatch();

		// Muted so that the text and selections set below do not fire updatePatchList, updateModel
		// or the type-change dialog.
		patchDetailPanel.releaseEvents();

		patchDetailPanel.getPatchNameTextField().setText(patch.getName());
		cbItemsInstance.selectComboBoxItem(patchDetailPanel.getTypeComboBox(), patch.getType());
		cbItemsInstance.selectComboBoxItem(patchDetailPanel.getOpenModeComboBox(), patch.getOpenMode());
		cbItemsInstance.selectComboBoxItem(patchDetailPanel.getCloseModeComboBox(), patch.getCloseMode());

		BaseTypePanel baseTypePanel = patchDetailPanel.getBaseTypePanel();

		if(baseTypePanel != null)
		{
			// The new sub-panel takes the old one's bounds, so it fills the same area before the
			// layout is validated.
			Rectangle bounds = baseTypePanel.getBounds();

			// A fresh panel is built on every updateView, even when the patch type has not
			// changed.
			baseTypePanel = PatchTypePanelFactory.instance.build(patch);

			// A note or pattern patch shows the open and close modes, and only a pattern patch
			// keeps a groove box configuration; a playback patch hides both modes and drops the
			// groove box.
			if(baseTypePanel instanceof NoteTypePanel)

			{
				patch.removeGrooveBoxConfiguration();
				patchDetailPanel.setVisibleOpenMode(true);
				patchDetailPanel.setVisibleCloseMode(true);
			}

			else if(baseTypePanel instanceof PatternTypePanel)

			{
				patch.addGrooveBoxConfiguration();
				patchDetailPanel.setVisibleOpenMode(true);
				patchDetailPanel.setVisibleCloseMode(true);
			}

			else if(baseTypePanel instanceof PlaybackTypePanel)
			{
				patch.removeGrooveBoxConfiguration();
				patchDetailPanel.setVisibleOpenMode(false);
				patchDetailPanel.setVisibleCloseMode(false);
			}

			baseTypePanel.setBounds(bounds);

			GroupLayout gl = (GroupLayout) (patchDetailPanel).getLayout();

			// getBaseTypePanel() still returns the old panel here, and GroupLayout.replace needs
			// it to find the slot, so setBaseTypePanel must come after this call.
			gl.replace(patchDetailPanel.getBaseTypePanel(), baseTypePanel);

			patchDetailPanel.setBaseTypePanel(baseTypePanel);

			patchDetailPanel.validate();

			// Rebinds baseTypeControler to the new panel, so the updateView below fills the new
			// panel and not the discarded one.
			initBaseTypeControler();
		}

		baseTypeControler.updateView();

		patchDetailPanel.attachEvents();
	}

	public void updateModel()
	{
		patchesControler.updateModel();
	}

	public void changePatchTypeAndUpdateModel()
	{
		// Yes resets the MIDI and visual values and sets 8 laser beams. updateModel then writes
		// the newly selected type into the patch, and updateView builds the matching sub-panel.
		int dialogResult = MessageDialog.showYesNoQuestion("Changing type will reset all parameters. Continue ?");

		if(dialogResult == JOptionPane.YES_OPTION)

		{
			Patch patch = patchesControler.getSelectedPatch();

			patch.setDefaultMidiValues();
			patch.setDefaultVisualEffectsValues();
			patch.setNumberOfLaserBeams(8);

			updateModel();
			updateView();
		}

		else
		{
			// Listeners are muted so that restoring the old type does not fire another SELECTED
			// event and ask the question again.
			patchDetailPanel.releaseEvents();
			patchDetailPanel.getTypeComboBox().setSelectedItem(previousPatchType);
			patchDetailPanel.attachEvents();
		}
	}

	public void updatePatchList()
	{
		JTextField textField = patchDetailPanel.getPatchNameTextField();
		String patchName = textField.getText();

		// A 14-character name, for example, shows the warning and is cut to its first 13
		// characters before updateModel reads the field, so the patch stores 13 characters.
		if(patchName.length() > 13)
		{
			MessageDialog.showWarning("Patch name can't be more than 13 characters !");

			textField.setText(patchName.substring(0, 13));
		}

		updateModel();
		updatePatchListUI();
	}

	private void updatePatchListUI()
	{
		patchesControler.updatePatchListUI();
	}

	/**
	 * Called for DESELECTED events from any of the three combo boxes, not only the type box.
	 */
	public void setPreviousPatchType(ItemEvent e)
	{
		previousPatchType = e.getItem();
	}
}
