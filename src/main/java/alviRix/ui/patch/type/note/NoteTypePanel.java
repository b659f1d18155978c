/*
 * Lays out the editor for note-type patches: the MIDI configuration panel with the
 * hand-height-detection combo beside it, then the laser-beams configuration panel, then the MIDI
 * keyboard panel. laserBeamsConfigPanel and controler are not declared here, so they come from
 * BaseTypePanel. The combo's items come from the ComboBoxItems singleton, and any change of
 * selection is sent to the NoteTypeControler's updateModel.
 */
package alviRix.ui.patch.type.note;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;

import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcTitleBorder;
import alviRix.ui.patch.type.BaseTypePanel;

public class NoteTypePanel extends BaseTypePanel implements ActionListener {
	
	// UI elements
	private LhrcLabel handHeightDetectionLabel;
	private LhrcComboBox<Item> handHeightDetectionComboBox;
	private MidiConfigPanel midiConfigPanel;
	private MidiKeyboardPanel midiKeyboardPanel;

	// constructeur
	public NoteTypePanel() {
		super(575, 415, 20);
		init();
		controler = new NoteTypeControler(this);
		preLoadComboBoxesItems();
		attachEvents();
	}
	
	private void init() {
		
		// UI elements
		midiConfigPanel = new MidiConfigPanel();
		midiConfigPanel.setBorder(new LhrcTitleBorder("Midi configuration"));
		handHeightDetectionLabel = new LhrcLabel("Hand height detection :");
		handHeightDetectionComboBox = new LhrcComboBox<Item>(97, 20);
		midiKeyboardPanel = new MidiKeyboardPanel();
		midiKeyboardPanel.setBorder(new LhrcTitleBorder("Notes selection"));
		
		// Layout
		GroupLayout gl_noteDescriptionPanel = new GroupLayout(this);
		// Horizontally the MIDI configuration panel, a 7-pixel gap, the label, a 3-pixel gap and
		// the combo share one row, and the laser-beams and keyboard panels each take the leading
		// edge below it.
		gl_noteDescriptionPanel.setHorizontalGroup(
			gl_noteDescriptionPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_noteDescriptionPanel.createSequentialGroup()
					.addGroup(gl_noteDescriptionPanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_noteDescriptionPanel.createParallelGroup(Alignment.LEADING)
							.addGroup(gl_noteDescriptionPanel.createSequentialGroup()
								.addComponent(midiConfigPanel)
								.addGap(7)
								.addGroup(gl_noteDescriptionPanel.createParallelGroup(Alignment.TRAILING)
									.addComponent(handHeightDetectionLabel)
								)
								.addGap(3)
								.addGroup(gl_noteDescriptionPanel.createParallelGroup(Alignment.LEADING)
									.addComponent(handHeightDetectionComboBox)
								)
							)
							.addComponent(laserBeamsConfigPanel)
							.addComponent(midiKeyboardPanel)
						)))
		);
		// Vertically the label and combo sit 5 pixels down on a shared baseline beside the MIDI
		// configuration panel, followed after a 5-pixel gap by the laser-beams panel and then the
		// keyboard panel.
		gl_noteDescriptionPanel.setVerticalGroup(
			gl_noteDescriptionPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_noteDescriptionPanel.createSequentialGroup()
					.addGroup(gl_noteDescriptionPanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_noteDescriptionPanel.createSequentialGroup()
							.addGap(5)
							.addGroup(gl_noteDescriptionPanel.createParallelGroup(Alignment.BASELINE)
								.addComponent(handHeightDetectionLabel)
								.addComponent(handHeightDetectionComboBox))
						)
						.addComponent(midiConfigPanel))
					.addGap(5)
					.addComponent(laserBeamsConfigPanel)
					.addComponent(midiKeyboardPanel))
		);
		setLayout(gl_noteDescriptionPanel);
	}
	
	/****************************
	 * Event Related functions *
	 ****************************/
	
	/**
	 * permet d'échafauder les évenements
	 */
	public void attachEvents() {
		// Each call adds the listener again, so it must be paired with releaseEvents, as
		// NoteTypeControler.updateView does around its selection change.
		handHeightDetectionComboBox.addActionListener(this);
	}
	
	/**
	 * relache les évenements
	 */
	public void releaseEvents() {
		handHeightDetectionComboBox.removeActionListener(this);
	}
	
	/********************
	 * PreLoading Items *
	 ********************/
	
	private void preLoadComboBoxesItems() {
		// chargement des modeles des comboboxes
		ComboBoxItems instance = ComboBoxItems.getInstance();
		// A fresh DefaultComboBoxModel is built around the item array from the shared
		// ComboBoxItems instance.
		handHeightDetectionComboBox.setModel(new DefaultComboBoxModel<Item>(instance.getHandHeightDetectionTypeItems()));
	}
	
	// getters
	public LhrcComboBox<Item> getHandHeightDetectionComboBox() {
		return handHeightDetectionComboBox;
	}
	
	public MidiConfigPanel getMidiConfigPanel() {
		return midiConfigPanel;
	}

	public MidiKeyboardPanel getMidiKeyboardPanel() {
		return midiKeyboardPanel;
	}

	/********************************
	 * ActionListener Related Stuff *
	 ********************************/
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any selection change, made by the user or by code while the listener is attached, is
		// written to the selected patch at once.
		getControler().updateModel();
	}
}
