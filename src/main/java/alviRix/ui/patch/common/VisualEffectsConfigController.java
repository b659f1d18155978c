/*
 * Moves the visual-effect settings (span beams, hand height detection, visual style, visual
 * trigger) between a VisualEffectsConfigPanel and the selected patch. updateView loads them with
 * the panel's listeners detached. updateModel stores each selected item's index, auto-enables the
 * patch and notifies observers. setBaseTypeControler must be called before either method.
 */
package alviRix.ui.patch.common;

import java.awt.Component;

import alviRix.model.Patch;
import alviRix.ui.BaseController;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.patch.PatchDetailController;
import alviRix.ui.patch.pattern.PatternTypeController;

public class VisualEffectsConfigController extends BaseController {

	private VisualEffectsConfigPanel panel = (VisualEffectsConfigPanel) this.getPanel();
	private BaseTypeController baseTypeControler;

	public VisualEffectsConfigController(Component c) {
		super(c);
	}

	public void setBaseTypeControler(BaseTypeController controler) {

		this.baseTypeControler = controler;
	}
	
	public void updateView() {

		// Detached so that selecting items from the patch does not call updateModel and write the
		// same values back.
		this.panel.releaseEvents();
		
		PatchDetailController patchDetailControler = baseTypeControler.getPatchDetailControler();
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
		
		ComboBoxItems cbItems = ComboBoxItems.getInstance();

		cbItems.selectComboBoxItem(this.panel.getSpanBeamsComboBox(), patch.getSpanBeams());

		cbItems.selectComboBoxItem(this.panel.getHandHeightDetectionComboBox(),
				patch.getHandHeightDetection());

		cbItems.selectComboBoxItem(this.panel.getVisualStyleComboBox(), patch.getVisualStyle());

		cbItems.selectComboBoxItem(this.panel.getVisualTriggerComboBox(), patch.getVisualTrigger());
		
		this.panel.attachEvents();
	}

	public void updateModel() {
		
		PatchDetailController patchDetailControler = baseTypeControler.getPatchDetailControler();
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
		
		Item item = null;
		
		item = (Item) this.panel.getSpanBeamsComboBox()
				.getSelectedItem();
		// getSelectedItem is cast to Item, so a combo box with no selection would fail here.
		patch.setSpanBeams(item.getIndex());

		item = (Item) this.panel
				.getHandHeightDetectionComboBox().getSelectedItem();
		patch.setHandHeightDetection(item.getIndex());

		item = (Item) this.panel.getVisualStyleComboBox()
				.getSelectedItem();
		patch.setVisualStyle(item.getIndex());

		item = (Item) this.panel.getVisualTriggerComboBox()
				.getSelectedItem();
		patch.setVisualTrigger(item.getIndex());
		
		// Editing any effect enables a disabled patch and refreshes the patch list so the change
		// shows there too.
		if (patch.isEnabled() == false) {
			// auto-enable the patch
			patch.setEnabled(true);
			patchDetailControler.getPatchesControler().updatePatchListUI();
		}
		
		patch.notifyObservers();
	}
	
	public void prepareComponents(){
		
		// Pattern types keep only the span-beams choice. The other three label and combo pairs are
		// hidden, and nothing here shows them again.
		if(baseTypeControler instanceof PatternTypeController){

			panel.getHandHeightDetectionLabel().setVisible(false);
			panel.getHandHeightDetectionComboBox().setVisible(false);
			
			panel.getVistualStyleLabel().setVisible(false);
			panel.getVisualStyleComboBox().setVisible(false);
			
			panel.getVisualTriggerLabel().setVisible(false);
			panel.getVisualTriggerComboBox().setVisible(false);
			
			panel.setDimension(panel.getWidth(), panel.getHeight());
		}
	}
}
