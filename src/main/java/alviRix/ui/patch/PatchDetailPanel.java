/*
 * Swing panel for one patch: a top row holds the name field and the type, open-mode and close-mode
 * combo boxes, and a per-type sub-panel sits below it. The panel creates its own
 * PatchDetailController, which loads the combo models. Every user edit is forwarded to that
 * controller: key releases in the name field call updatePatchList, and combo selections call
 * updateModel, or changePatchTypeAndUpdateModel for the type box. attachEvents and releaseEvents
 * let the controller mute these listeners while it writes values in code.
 */
package alviRix.ui.patch;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;

import alviRix.ui.ComboBoxItems;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTextField;
import alviRix.ui.components.LhrcTitleBorder;
import alviRix.ui.components.renderer.OpenCloseComboBoxRenderer;
import alviRix.ui.patch.common.BaseTypePanel;
import alviRix.ui.patch.note.NoteTypePanel;

/*
 * AlviRix
 *
 * Patch Details view
 * 
 */

public class PatchDetailPanel extends LhrcPanel implements ItemListener
{
	private LhrcTextField patchNameTextField;
	private LhrcLabel patchNameLabel;
	private LhrcLabel openModeLabel;
	private LhrcLabel closeModeLabel;
	private LhrcLabel typeLabel;

	private LhrcComboBox<ComboBoxItems.Item> typeComboBox;
	private LhrcComboBox<ComboBoxItems.Item> openModeComboBox;
	private LhrcComboBox<ComboBoxItems.Item> closeModeComboBox;

	// panels
	private BaseTypePanel baseTypePanel;

	// controller
	private PatchDetailController controler;

	// adapter
	private KeyAdapter textFieldKeyAdapter = new KeyAdapter()
	{

		@Override
		public void keyReleased(KeyEvent e)
		{
			getControler().updatePatchList();
		}
	};

	/**
	 * init must come first, because the controller's field initializer casts this panel and its
	 * constructor reads getBaseTypePanel(). The combo models are loaded before any listener is
	 * attached.
	 */
	public PatchDetailPanel()
	{
		super(585, 529);

		init();

		controler = new PatchDetailController(this);
		controler.preLoadComboBoxesItems();

		attachEvents();
	}

	private void init()
	{
		this.setBorder(new LhrcTitleBorder("Patch description"));

		// ------------------------------------------------------------------------------------
		// detailed patch panel
		// ------------------------------------------------------------------------------------

		patchNameLabel = new LhrcLabel("Patch name :");
		patchNameTextField = new LhrcTextField(102, 20);
		patchNameTextField.setColumns(10);

		typeLabel = new LhrcLabel("Type :");
		typeComboBox = new LhrcComboBox<ComboBoxItems.Item>(64, 20);

		openModeLabel = new LhrcLabel("Open mode :");
		openModeComboBox = new LhrcComboBox<ComboBoxItems.Item>(65, 20);
		// Both mode boxes get the same renderer because they share the same item list.
		openModeComboBox.setRenderer(new OpenCloseComboBoxRenderer());

		closeModeLabel = new LhrcLabel("Close mode :");
		closeModeComboBox = new LhrcComboBox<ComboBoxItems.Item>(65, 20);
		closeModeComboBox.setRenderer(new OpenCloseComboBoxRenderer());

		// Starts as a note panel; PatchDetailController.updateView later swaps it by
		// GroupLayout.replace, so it must be registered in both layout groups below.
		baseTypePanel = new NoteTypePanel();

		GroupLayout gl_patchDetailedPanel = new GroupLayout(this);

		// Horizontally, the top row is one left-aligned sequence with fixed gaps, and the
		// sub-panel is a parallel sibling starting at the same left edge.
		gl_patchDetailedPanel.setHorizontalGroup(gl_patchDetailedPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						gl_patchDetailedPanel
								.createSequentialGroup()
								.addGap(5)
								.addComponent(patchNameLabel)
								.addGap(3)
								.addComponent(patchNameTextField)
								.addGap(13)
								.addComponent(typeLabel)
								.addGap(3)
								.addComponent(typeComboBox)
								.addGap(12)
								.addComponent(openModeLabel)
								.addGap(3)
								.addComponent(openModeComboBox)
								.addGap(13)
								.addComponent(closeModeLabel)
								.addGap(3)
								.addComponent(closeModeComboBox)).addComponent(baseTypePanel));

		// Vertically: a 5-pixel gap, then the top row aligned on text baselines, another 5-pixel
		// gap, then the sub-panel.
		gl_patchDetailedPanel
				.setVerticalGroup(gl_patchDetailedPanel
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								gl_patchDetailedPanel
										.createSequentialGroup()
										.addGap(5)
										.addGroup(
												gl_patchDetailedPanel
														.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(patchNameLabel).addComponent(patchNameTextField)
														.addComponent(typeLabel).addComponent(typeComboBox)
														.addComponent(openModeLabel).addComponent(openModeComboBox)
														.addComponent(closeModeLabel).addComponent(closeModeComboBox))
										.addGap(5).addComponent(baseTypePanel)));

		setLayout(gl_patchDetailedPanel);
	}

	/**
	 * Swing keeps duplicate listeners, so each call must be paired with releaseEvents; two
	 * attaches in a row would make every edit handled twice.
	 */
	public void attachEvents()
	{
		patchNameTextField.addKeyListener(textFieldKeyAdapter);

		typeComboBox.addItemListener(this);
		openModeComboBox.addItemListener(this);
		closeModeComboBox.addItemListener(this);
	}

	public void releaseEvents()
	{
		patchNameTextField.removeKeyListener(textFieldKeyAdapter);

		typeComboBox.removeItemListener(this);
		openModeComboBox.removeItemListener(this);
		closeModeComboBox.removeItemListener(this);
	}

	public PatchDetailController getControler()
	{
		return controler;
	}

	public LhrcComboBox<ComboBoxItems.Item> getTypeComboBox()
	{
		return typeComboBox;
	}

	public LhrcTextField getPatchNameTextField()
	{
		return patchNameTextField;
	}

	public LhrcComboBox<ComboBoxItems.Item> getOpenModeComboBox()
	{
		return openModeComboBox;
	}

	public LhrcComboBox<ComboBoxItems.Item> getCloseModeComboBox()
	{
		return closeModeComboBox;
	}

	public BaseTypePanel getBaseTypePanel()
	{
		return baseTypePanel;
	}

	public void setBaseTypePanel(BaseTypePanel panel)
	{
		baseTypePanel = panel;
	}

	/**
	 * The label and combo box are hidden together; GroupLayout honors visibility by default, so
	 * hidden components take no space in the row.
	 */
	public void setVisibleOpenMode(boolean b)
	{
		openModeLabel.setVisible(b);
		openModeComboBox.setVisible(b);
	}

	public void setVisibleCloseMode(boolean b)
	{
		closeModeLabel.setVisible(b);
		closeModeComboBox.setVisible(b);
	}

	/**
	 * Changing a combo selection fires DESELECTED for the old item before SELECTED for the new
	 * one. The previous item is therefore stored before changePatchTypeAndUpdateModel runs and may
	 * need it for the rollback.
	 */
	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if(e.getStateChange() == ItemEvent.DESELECTED)
			getControler().setPreviousPatchType(e);

		if(e.getStateChange() == ItemEvent.SELECTED)
		{
			if(e.getSource().equals(typeComboBox))
				getControler().changePatchTypeAndUpdateModel();

			else
				getControler().updateModel();
		}
	}
}
