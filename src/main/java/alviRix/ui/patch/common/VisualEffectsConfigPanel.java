/*
 * Shows four labelled combo boxes in a single row and keeps a VisualEffectsConfigController in
 * step with them. The constructor's order matters: init builds the controls and layout, the
 * controller is created with this panel, the item lists are loaded from the shared ComboBoxItems
 * instance, and only then are listeners attached. Every item event from any box ends in
 * updateModel. Choosing the fade-out visual style is refused: the box is put back to its first
 * item while listeners are detached.
 */
package alviRix.ui.patch.common;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;

import alviRix.Constantes;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.dialog.MessageDialog;

public class VisualEffectsConfigPanel extends LhrcPanel implements ItemListener {

	private LhrcLabel spanBeamsLabel;
	private LhrcComboBox<Item> spanBeamsComboBox;
	private LhrcLabel handHeightDetectionLabel;
	private LhrcComboBox<Item> handHeightDetectionComboBox;
	private LhrcLabel vistualStyleLabel;
	private LhrcComboBox<Item> visualStyleComboBox;
	private LhrcLabel visualTriggerLabel;
	private LhrcComboBox<Item> visualTriggerComboBox;

	private VisualEffectsConfigController controler;

	/**
	 * Constructeur de la classe {@link VisualEffectsConfigPanel}
	 */
	public VisualEffectsConfigPanel() {
		super(573, 48);
		init();
		// The controller is built after init, so the combo box fields already exist when the
		// controller receives this panel.
		this.controler = new VisualEffectsConfigController(this);
		preLoadCombocBoxesItems();
		// Listeners are attached only after the models are loaded, so events raised while filling
		// the boxes never reach itemStateChanged or the controller.
		attachEvents();
	}

	/**
	 * Construction des contrôles et du layout.
	 */
	private void init() {

		// construction des controls
		this.spanBeamsLabel = new LhrcLabel("Span beams :");
		this.spanBeamsComboBox = new LhrcComboBox<Item>(55, 20);

		this.handHeightDetectionLabel = new LhrcLabel("Hand height detection :");
		this.handHeightDetectionComboBox = new LhrcComboBox<Item>(82, 20);

		this.vistualStyleLabel = new LhrcLabel("Style :");
		this.visualStyleComboBox = new LhrcComboBox<Item>(65, 20);

		this.visualTriggerLabel = new LhrcLabel("Trigger :");
		this.visualTriggerComboBox = new LhrcComboBox<Item>(63, 20);

		// construction du layout
		GroupLayout groupLayout = new GroupLayout(this);
		// Horizontally, a 5 px left margin comes first, then 3 px between each label and its box
		// and 8 px between each label/box pair.
		groupLayout.setHorizontalGroup(
			groupLayout.createSequentialGroup()
				.addGap(5)
				.addComponent(this.spanBeamsLabel)
				.addGap(3)
				.addComponent(this.spanBeamsComboBox)
				.addGap(8)
				.addComponent(this.handHeightDetectionLabel)
				.addGap(3)
				.addComponent(this.handHeightDetectionComboBox)
				.addGap(8)
				.addComponent(this.vistualStyleLabel)
				.addGap(3)
				.addComponent(this.visualStyleComboBox)
				.addGap(8)
				.addComponent(this.visualTriggerLabel)
				.addGap(3)
				.addComponent(this.visualTriggerComboBox));

		// A baseline-aligned parallel group puts all eight components on one row with their text
		// baselines lined up.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(this.spanBeamsLabel)
				.addComponent(this.spanBeamsComboBox)
				.addComponent(this.handHeightDetectionLabel)
				.addComponent(this.handHeightDetectionComboBox)
				.addComponent(this.vistualStyleLabel)
				.addComponent(this.visualStyleComboBox)
				.addComponent(this.visualTriggerLabel)
				.addComponent(this.visualTriggerComboBox));

		setLayout(groupLayout);
	}

	/**
	 * Pré-chargement des items contenus dans les différents comboboxes.
	 */
	private void preLoadCombocBoxesItems() {

		// All four item lists come from one shared ComboBoxItems instance, and each box is given
		// its own new DefaultComboBoxModel built from its list.
		ComboBoxItems instance = ComboBoxItems.getInstance();

		// chargement des items pour le controle 'spanBeamsComboBox'
		this.spanBeamsComboBox.setModel(new DefaultComboBoxModel<>(instance.getSpanBeamsItems()));

		// chargement des items pour le controle 'handHeightDetectionComboBox'
		this.handHeightDetectionComboBox
				.setModel(new DefaultComboBoxModel<>(instance.getHandHeightDetectionTypeItems()));

		// chargement des items pour le controle 'visualStyleComboBox'
		this.visualStyleComboBox.setModel(new DefaultComboBoxModel<>(instance.getVisualStyleItems()));

		// chargement des items pour le controle 'visualTriggerComboBox'
		this.visualTriggerComboBox
				.setModel(new DefaultComboBoxModel<>(instance.getVisualTriggerItems()));
	}

	/**
	 * Ajout des évênements pour chaque contrôles.
	 */
	public void attachEvents() {
		// One listener, this panel, is registered on all four boxes, and itemStateChanged tells
		// them apart by event source. Calling this again without releaseEvents first registers the
		// panel twice.
		this.spanBeamsComboBox.addItemListener(this);
		this.handHeightDetectionComboBox.addItemListener(this);
		this.visualStyleComboBox.addItemListener(this);
		this.visualTriggerComboBox.addItemListener(this);
	}

	/**
	 * Suppression des évênements sur chaque contrôles.
	 */
	public void releaseEvents() {
		this.spanBeamsComboBox.removeItemListener(this);
		this.handHeightDetectionComboBox.removeItemListener(this);
		this.visualStyleComboBox.removeItemListener(this);
		this.visualTriggerComboBox.removeItemListener(this);
	}

	public LhrcLabel getSpanBeamsLabel() {
		return spanBeamsLabel;
	}

	public LhrcComboBox<Item> getSpanBeamsComboBox() {
		return spanBeamsComboBox;
	}

	public LhrcLabel getHandHeightDetectionLabel() {
		return handHeightDetectionLabel;
	}

	public LhrcComboBox<Item> getHandHeightDetectionComboBox() {
		return handHeightDetectionComboBox;
	}

	public LhrcLabel getVistualStyleLabel() {
		return vistualStyleLabel;
	}

	public LhrcComboBox<Item> getVisualStyleComboBox() {
		return visualStyleComboBox;
	}

	public LhrcLabel getVisualTriggerLabel() {
		return visualTriggerLabel;
	}

	public LhrcComboBox<Item> getVisualTriggerComboBox() {
		return visualTriggerComboBox;
	}

	public VisualEffectsConfigController getControler() {
		return controler;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Only the visual style box is checked for a special case. Events from the other boxes go
		// straight to updateModel.
		if (e.getSource().equals(this.visualStyleComboBox)) {
			// This compares the index of the event's item with the fade-out style constant.
			if (((Item) e.getItem()).getIndex() == Constantes.VISUAL_STYLE_TYPE.FADE_OUT) {
				// Listeners are removed before setSelectedIndex(0) so the reset does not re-enter
				// this handler. They are added back afterwards.
				MessageDialog.showInformation(
						"Fade out visual style will be available in future firmware version.");

				// suppression provisoire des evênements
				releaseEvents();
				// application du style par défaut
				this.visualStyleComboBox.setSelectedIndex(0);

				// ajout des evênements
				attachEvents();
			}
		}
		// This runs for each item event. Swing sends one for the deselected item and one for the
		// newly selected item, so a single change usually calls it twice. After a fade-out reset,
		// the first item is already selected when this runs.
		getControler().updateModel();
	}
}
