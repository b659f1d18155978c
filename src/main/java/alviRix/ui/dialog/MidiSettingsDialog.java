/*
 * Builds a modal Swing dialog for choosing MIDI input and output devices and an output channel,
 * with two sub-panels: one for note-on and note-off velocity scaling, one for a General MIDI
 * instrument and sustain. The dialog builds, lays out and wires the widgets, but sends every user
 * action to a MidiSettingsController created with the dialog. The controller can read and change
 * widget state through the getters. The constructor's order matters: widgets are built, the dialog
 * is packed, the controller is created, and only then are listeners attached. The two inner panels
 * are non-static and share the outer controller field and the checkboxes that head their borders.
 */
package alviRix.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import alviRix.Constantes;
import alviRix.ui.MainFrame;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.ComponentTitledBorder;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcCheckBox;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcSlider;
import alviRix.ui.components.LhrcTextField;

/**
 *
 * Midi settings dialog
 *
 */
@SuppressWarnings("serial")
public class MidiSettingsDialog extends LhrcDialog implements ActionListener,
		ItemListener {

	/** panel that compose the content */
	private JPanel contentPanel;
	/** labels */
	private LhrcLabel inputDeciceLabel, outputDeciceLabel, outputChannelLabel;
	/** combo boxes */
	private LhrcComboBox inputMidiDeviceComboBox, outputMidiDeviceComboBox,
			outputChannelComboBox;
	/** check boxes */
	private LhrcCheckBox useGeneralMidiCheckbox,
			useCustomVelocityScalingCheckbox;
	/**
	 * Its border shows useGeneralMidiCheckbox as the title, so that checkbox must be built before
	 * this panel.
	 */
	private GeneralMidiSettingsPanel generalMidiSettingsPanel;
	/**
	 * Its border shows useCustomVelocityScalingCheckbox as the title, so that checkbox must be
	 * built before this panel.
	 */
	private VelocityScalingSettingsPanel velocityScalingSettingsPanel;
	/** button */
	private LhrcButton closeButton;
	/** controller */
	private MidiSettingsController controller;

	/**
	 * Shows the dialog on its own after applying the look and feel; any exception from building or
	 * showing it is printed, not rethrown.
	 */
	public static void main(String[] args) {
		try {
			UiConfiguration.applyLookAndFeel();
			MidiSettingsDialog dlg = new MidiSettingsDialog();
			dlg.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares event sources by identity, so only the close button and the two heading checkboxes
	 * do anything; other sources are ignored. The close button hands disposal to the controller
	 * instead of disposing the dialog here. The checkbox branches pass the checkbox's new
	 * selection state.
	 */
	public void actionPerformed(ActionEvent e) {
		if (this.closeButton == e.getSource()) {
			controller.dispose();
		} else if (this.useGeneralMidiCheckbox == e.getSource()) {
			controller
					.setMidiSettingsEnabled(this.useGeneralMidiCheckbox.isSelected());
		} else if (this.useCustomVelocityScalingCheckbox == e.getSource()) {
			controller
					.setCustomVelocityScalingEnabled(this.useCustomVelocityScalingCheckbox.isSelected());
		}
	}

	/**
	 * A combo box fires DESELECTED for the old item and then SELECTED for the new one. Keeping
	 * only SELECTED gives one controller call per change. The controller is not told which item
	 * was chosen and must read it from the combo box.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {

			if (e.getSource().equals(inputMidiDeviceComboBox)) {
				controller.updateInputMidiDevice();
			} else if (e.getSource().equals(outputMidiDeviceComboBox)) {
				controller.updateOutputMidiDevice();
			} else if (e.getSource().equals(outputChannelComboBox)) {
				controller.updateOutputChannel();
			}
		}
	}

	/**
	 * Create the dialog.
	 */
	public MidiSettingsDialog() {
		// MainFrame.instance becomes the dialog's owner, so the dialog is tied to that frame.
		super(MainFrame.instance);
		// init must run before pack so the packed size covers every widget.
		init();
		pack();
		// The controller is created after all widgets exist. Listeners are attached on the next
		// line, so no event can reach the controller field while it is still null.
		controller = new MidiSettingsController(this);
		attachEvents();
	}

	/**
	 * init components and settings
	 */
	private void init() {
		setTitle(localeManager.getString("dialogs.midi_devices.title"));
		setResizable(false);
		// Application modality blocks input to the application's other windows while the dialog is
		// shown.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setLhrcDimension(350, 333);

		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		// A null argument centres the dialog on the screen.
		setLocationRelativeTo(null);

		// labels
		inputDeciceLabel = new LhrcLabel(97, 20,
				localeManager.getString("dialogs.midi_devices.labels.input_device"));
		inputDeciceLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		// combo boxes
		inputMidiDeviceComboBox = new LhrcComboBox(229, 22);

		outputDeciceLabel = new LhrcLabel(97, 20,
				localeManager.getString("dialogs.midi_devices.labels.output_device"));
		outputDeciceLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		outputMidiDeviceComboBox = new LhrcComboBox(229, 22);

		outputChannelLabel = new LhrcLabel(97, 20,
				localeManager.getString("dialogs.midi_devices.labels.output_channel"));
		outputChannelLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		outputChannelComboBox = new LhrcComboBox(50, 22);

		// This checkbox is built before velocityScalingSettingsPanel because that panel's
		// constructor reads the field to use it as its border title.
		useCustomVelocityScalingCheckbox = new LhrcCheckBox(
				192,
				14,
				localeManager.getString("dialogs.midi_devices.checkboxes.use_custom_on_off_velocity_scaling"));
		useCustomVelocityScalingCheckbox.setFocusPainted(false);

		velocityScalingSettingsPanel = new VelocityScalingSettingsPanel(334, 75);

		// Built before generalMidiSettingsPanel for the same reason: that panel's constructor puts
		// this checkbox into its titled border.
		useGeneralMidiCheckbox = new LhrcCheckBox(130, 14,
				localeManager.getString("dialogs.midi_devices.checkboxes.use_general_MIDI"));
		useGeneralMidiCheckbox.setFocusPainted(false);

		generalMidiSettingsPanel = new GeneralMidiSettingsPanel(334, 80);

		// Horizontally, the three labels form a right-aligned column, then a 5 px gap, then a
		// left-aligned column of combo boxes. The two settings panels span the width below them.
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		gl_contentPanel.setHorizontalGroup(gl_contentPanel
				.createParallelGroup()
				.addGroup(
						gl_contentPanel
								.createSequentialGroup()
								.addGroup(
										gl_contentPanel
												.createParallelGroup(
														GroupLayout.Alignment.TRAILING)
												.addComponent(outputDeciceLabel)
												.addComponent(inputDeciceLabel)
												.addComponent(outputChannelLabel))
								.addGap(5)
								.addGroup(
										gl_contentPanel
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(
														outputMidiDeviceComboBox)
												.addComponent(
														inputMidiDeviceComboBox)
												.addComponent(
														outputChannelComboBox)))
				.addComponent(velocityScalingSettingsPanel)
				.addComponent(generalMidiSettingsPanel));
		// Vertically, each label and combo box pair sits on a shared baseline, with 10 px between
		// rows. The velocity panel follows, then the General MIDI panel after a 5 px gap.
		gl_contentPanel
				.setVerticalGroup(gl_contentPanel
						.createSequentialGroup()
						.addGap(5)
						.addGroup(
								gl_contentPanel
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(inputDeciceLabel)
										.addComponent(inputMidiDeviceComboBox))
						.addGap(10)
						.addGroup(
								gl_contentPanel
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(outputDeciceLabel)
										.addComponent(outputMidiDeviceComboBox))
						.addGap(10)
						.addGroup(
								gl_contentPanel
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(outputChannelLabel)
										.addComponent(outputChannelComboBox))
						.addGap(10).addComponent(velocityScalingSettingsPanel)
						.addGap(5).addComponent(generalMidiSettingsPanel));
		contentPanel.setLayout(gl_contentPanel);
		{
			// The button strip goes in the south region, so it stays below the content panel
			// whatever that panel's height. The matte border draws a single 1 px line along its
			// top edge.
			JPanel buttonPane = new JPanel();
			buttonPane.setBorder(new MatteBorder(1, 0, 0, 0, Constantes.BLACK));
			buttonPane.setBackground(Color.WHITE);
			// Right-aligned flow puts the close button in the bottom-right corner.
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				closeButton = new LhrcButton(70, 23,
						localeManager.getString("dialogs.common.buttons.close"));
				buttonPane.add(closeButton);
			}
		}
	}

	/**
	 * Attach events.
	 */
	public void attachEvents() {
		// Swing listener lists keep duplicates, so calling this twice without releaseEvents in
		// between would run each controller call twice per event. The nested panels are wired here
		// too, so one call wires the whole dialog.
		closeButton.addActionListener(this);

		// items
		inputMidiDeviceComboBox.addItemListener(this);
		outputMidiDeviceComboBox.addItemListener(this);
		outputChannelComboBox.addItemListener(this);

		// check boxes
		useGeneralMidiCheckbox.addActionListener(this);
		useCustomVelocityScalingCheckbox.addActionListener(this);

		generalMidiSettingsPanel.attachEvents();
		velocityScalingSettingsPanel.attachEvents();
	}

	/**
	 * Detach events.
	 */
	public void releaseEvents() {
		// Removes exactly the listeners attachEvents added, including those of both nested panels.
		// After this, no widget in the dialog reaches the controller.
		closeButton.removeActionListener(this);

		// items
		inputMidiDeviceComboBox.removeItemListener(this);
		outputMidiDeviceComboBox.removeItemListener(this);
		outputChannelComboBox.removeItemListener(this);

		// check boxes
		useGeneralMidiCheckbox.removeActionListener(this);
		useCustomVelocityScalingCheckbox.removeActionListener(this);

		generalMidiSettingsPanel.releaseEvents();
		velocityScalingSettingsPanel.releaseEvents();
	}

	// --------------------------------------------------------------
	// Accessor
	// --------------------------------------------------------------
	public MidiSettingsController getControler() {
		// Set once in the constructor; it is null only while init and pack are still running.
		return controller;
	}

	public LhrcComboBox getOutputChannelComboBox() {
		return outputChannelComboBox;
	}

	public LhrcComboBox getInputMidiDeviceComboBox() {
		return inputMidiDeviceComboBox;
	}

	public LhrcComboBox getOutputMidiDeviceComboBox() {
		return outputMidiDeviceComboBox;
	}

	public LhrcCheckBox getUseGeneralMidiCheckbox() {
		return useGeneralMidiCheckbox;
	}

	public GeneralMidiSettingsPanel getGeneralMidiSettingsPanel() {
		return generalMidiSettingsPanel;
	}

	public LhrcCheckBox getUseCustomVelocityScalingCheckbox() {
		return useCustomVelocityScalingCheckbox;
	}

	public VelocityScalingSettingsPanel getVelocityScalingSettingsPanel() {
		return velocityScalingSettingsPanel;
	}

	/**
	 * General midi settings panel class.
	 */
	class GeneralMidiSettingsPanel extends LhrcPanel implements ItemListener {

		/** label */
		private LhrcLabel sustainLabel, midiInstrumentLabel;
		/** slider */
		private LhrcSlider sustainSlider;
		/**
		 * Read-only field next to the sustain slider; nothing in this class writes the slider
		 * value into it.
		 */
		private LhrcTextField sustainTextField;
		/** button */
		private LhrcButton midiInstrumentPreviousButton,
				midiInstrumentNextButton, soundOnOffButton;
		/** combobox */
		private LhrcComboBox midiInstrumentComboBox;

		/**
		 * soundOffImage is the button's idle and disabled icon; soundOnImage is shown only while
		 * the mouse is held down on the button.
		 */
		private ImageIcon soundOffImage = Constantes.ImageRessources.Img49;
		private ImageIcon soundOnImage = Constantes.ImageRessources.Img50;

		// events for buttons
		private MouseAdapter mouseButtonAdapter = new MouseAdapter() {

			// Holding the mouse down on the sound button plays the selected instrument: the press
			// swaps in the 'on' icon and starts playback. The isEnabled check means a disabled
			// button starts nothing.
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getSource() == soundOnOffButton && soundOnOffButton.isEnabled()) {
					soundOnOffButton.setIcon(soundOnImage);
					controller.playGeneralMidiInstrument();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// The release restores the 'off' icon and stops playback, matching the press
				// above.
				if (e.getSource() == soundOnOffButton && soundOnOffButton.isEnabled()) {
					soundOnOffButton.setIcon(soundOffImage);
					controller.stopGeneralMidiInstrument();
				}
			}

			// A click event comes only after a press and a release on the same component. Previous
			// and next step the instrument selection by -1 and +1, and the controller applies the
			// step.
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getSource() == midiInstrumentPreviousButton && midiInstrumentPreviousButton.isEnabled()) {
					controller.updateMidiInstrumentComboBox(-1);
				} else if (e.getSource() == midiInstrumentNextButton && midiInstrumentNextButton.isEnabled()) {
					controller.updateMidiInstrumentComboBox(1);
				}
			}

		};

		// events slider
		private ChangeListener sliderChangeListener = new ChangeListener() {

			// One listener is enough because only the sustain slider registers it. It passes
			// getValueIsAdjusting, so the controller can tell a drag in progress from the value
			// left when the drag ends.
			@Override
			public void stateChanged(ChangeEvent e) {
				LhrcSlider source = (LhrcSlider) e.getSource();
				controller.updateSustain(source.getValueIsAdjusting());
			}
		};

		/**
		 * Filters to SELECTED for the same reason as the outer combo handler: one controller call
		 * per instrument change.
		 */
		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				if (e.getSource().equals(midiInstrumentComboBox)) {
					controller.updateMidiInstrument();
				}
			}
		}

		/**
		 * Create the panel.
		 */
		public GeneralMidiSettingsPanel(int width, int height) {
			super(width, height);

			// Uses the outer dialog's checkbox as the border title, so the checkbox sits in this
			// panel's frame. init guarantees the checkbox field is set before this constructor
			// runs.
			ComponentTitledBorder componentBorder = new ComponentTitledBorder(
					useGeneralMidiCheckbox, this, new EtchedBorder(
							EtchedBorder.LOWERED, null, null));
			setBorder(componentBorder);

			// labels
			midiInstrumentLabel = new LhrcLabel(
					localeManager.getString("dialogs.midi_devices.panels.general_midi_settings.labels.instrument"));
			midiInstrumentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			// Every control in this panel starts disabled. The only shown path that changes this
			// is the heading checkbox's action, which passes its selection state to
			// controller.setMidiSettingsEnabled.
			midiInstrumentLabel.setEnabled(false);

			// combo boxes
			midiInstrumentComboBox = new LhrcComboBox(181, 22);
			midiInstrumentComboBox.setEnabled(false);

			// The previous and next buttons use an etched border instead of their default one, so
			// the narrow 19 px buttons keep a visible frame.
			midiInstrumentPreviousButton = new LhrcButton(19, 23, "<");
			midiInstrumentPreviousButton.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			midiInstrumentPreviousButton.setEnabled(false);

			midiInstrumentNextButton = new LhrcButton(19, 23, ">");
			midiInstrumentNextButton.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			midiInstrumentNextButton.setEnabled(false);

			sustainLabel = new LhrcLabel(
					localeManager.getString("dialogs.midi_devices.panels.general_midi_settings.labels.sustain"));
			sustainLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			sustainLabel.setEnabled(false);

			sustainSlider = new LhrcSlider(219, 25);
			// A new slider's default range is 0 to 100, so setting the value to 1 before widening
			// the bounds keeps it; the range then becomes 0 to 127 in steps of 1.
			sustainSlider.setValue(1);
			sustainSlider.setMinorTickSpacing(1);
			sustainSlider.setMinimum(0);
			sustainSlider.setMaximum(127);
			// Not focusable, so the slider changes only through the mouse and never takes keyboard
			// focus from the combo box.
			sustainSlider.setFocusable(false);
			sustainSlider.setPaintTicks(false);
			sustainSlider.setEnabled(false);

			// Not editable, so it only displays text; the starting text is 0.
			sustainTextField = new LhrcTextField(25, 20);
			sustainTextField.setEditable(false);
			sustainTextField.setHorizontalAlignment(SwingConstants.CENTER);
			sustainTextField.setColumns(10);
			sustainTextField.setText("0");
			sustainTextField.setEnabled(false);

			// button
			soundOnOffButton = new LhrcButton(22, 23, null);
			soundOnOffButton.setIcon(soundOffImage);
			// Giving the same image as the disabled icon stops Swing from drawing an automatically
			// greyed version while the button is disabled.
			soundOnOffButton.setDisabledIcon(soundOffImage);
			soundOnOffButton.setFocusable(false);
			soundOnOffButton.setEnabled(false);

			// Horizontally, the instrument and sustain labels form a right-aligned column. To
			// their right, one row holds the combo box, the previous and next buttons and the
			// sound button, and a second row holds the slider and its value field.
			GroupLayout gl_generalMidiSettingsPanel = new GroupLayout(this);
			gl_generalMidiSettingsPanel
					.setHorizontalGroup(gl_generalMidiSettingsPanel
							.createSequentialGroup()
							.addGap(5)
							.addGroup(
									gl_generalMidiSettingsPanel
											.createParallelGroup(
													GroupLayout.Alignment.TRAILING)
											.addComponent(midiInstrumentLabel)
											.addComponent(sustainLabel))
							.addGap(5)
							.addGroup(
									gl_generalMidiSettingsPanel
											.createParallelGroup(
													GroupLayout.Alignment.LEADING)
											.addGroup(
													gl_generalMidiSettingsPanel
															.createSequentialGroup()
															.addComponent(
																	midiInstrumentComboBox)
															.addGap(5)
															.addComponent(
																	midiInstrumentPreviousButton)
															.addComponent(
																	midiInstrumentNextButton)
															.addGap(4)
															.addComponent(
																	soundOnOffButton))
											.addGroup(
													gl_generalMidiSettingsPanel
															.createSequentialGroup()
															.addComponent(
																	sustainSlider)
															.addGap(5)
															.addComponent(
																	sustainTextField))));
			// The instrument row is aligned on baselines. The sustain row is centred instead,
			// because the slider and the text field differ in height.
			gl_generalMidiSettingsPanel
					.setVerticalGroup(gl_generalMidiSettingsPanel
							.createSequentialGroup()
							.addGap(5)
							.addGroup(
									gl_generalMidiSettingsPanel
											.createParallelGroup(
													GroupLayout.Alignment.BASELINE)
											.addComponent(midiInstrumentLabel)
											.addComponent(midiInstrumentComboBox)
											.addComponent(
													midiInstrumentPreviousButton)
											.addComponent(
													midiInstrumentNextButton)
											.addComponent(soundOnOffButton))
							.addGap(5)
							.addGroup(
									gl_generalMidiSettingsPanel
											.createParallelGroup(
													GroupLayout.Alignment.CENTER)
											.addComponent(sustainLabel)
											.addComponent(sustainSlider)
											.addComponent(sustainTextField)));

			setLayout(gl_generalMidiSettingsPanel);
		}

		/**
		 * One shared mouse adapter serves all three buttons and branches on the event source. The
		 * adapter, the combo box listener and the slider listener are all removed again in
		 * releaseEvents.
		 */
		public void attachEvents() {
			this.soundOnOffButton.addMouseListener(mouseButtonAdapter);
			this.midiInstrumentComboBox.addItemListener(this);
			this.sustainSlider.addChangeListener(sliderChangeListener);
			this.midiInstrumentPreviousButton
					.addMouseListener(mouseButtonAdapter);
			this.midiInstrumentNextButton.addMouseListener(mouseButtonAdapter);
		}

		/**
		 * Mirrors attachEvents listener for listener. The outer dialog's releaseEvents calls it,
		 * so the panel is detached along with the dialog.
		 */
		public void releaseEvents() {
			this.soundOnOffButton.removeMouseListener(mouseButtonAdapter);
			this.midiInstrumentComboBox.removeItemListener(this);
			this.sustainSlider.removeChangeListener(sliderChangeListener);
			this.midiInstrumentPreviousButton
					.removeMouseListener(mouseButtonAdapter);
			this.midiInstrumentNextButton
					.removeMouseListener(mouseButtonAdapter);
		}

		public LhrcComboBox getMidiInstrumentComboBox() {
			return midiInstrumentComboBox;
		}

		public LhrcLabel getMidiInstrumentLabel() {
			return midiInstrumentLabel;
		}

		public LhrcButton getSoundOnOffButton() {
			return soundOnOffButton;
		}

		public LhrcLabel getSustainLabel() {
			return sustainLabel;
		}

		public LhrcSlider getSustainSlider() {
			return sustainSlider;
		}

		public LhrcTextField getSustainTextField() {
			return sustainTextField;
		}

		public LhrcButton getMidiInstrumentPreviousButton() {
			return midiInstrumentPreviousButton;
		}

		public LhrcButton getMidiInstrumentNextButton() {
			return midiInstrumentNextButton;
		}
	}

	/**
	 * Velocity scalling settings panel class.
	 */
	class VelocityScalingSettingsPanel extends LhrcPanel implements
			ActionListener {

		/** label */
		private LhrcLabel noteOnVelocityLabel, noteOffVelocityLabel, lockLabel;
		/** slider */
		private LhrcSlider noteOnVelocitySlider, noteOffVelocitySlider;
		/** checkbox */
		private LhrcCheckBox lockSliderCheckbox;
		/** textfield */
		private LhrcTextField noteOnVelocityTextField,
				noteOffVelocityTextField;

		/**
		 * setLockLabelIcon chooses between these: lockClose when locked, lockOpen otherwise.
		 */
		private ImageIcon lockClose = Constantes.ImageRessources.Img58;
		private ImageIcon lockOpen = Constantes.ImageRessources.Img59;

		/**
		 * Both velocity sliders share this listener, so it passes the slider that fired. The
		 * controller learns which velocity changed and whether the drag is still in progress.
		 */
		private ChangeListener sliderChangeListener = new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				LhrcSlider source = (LhrcSlider) e.getSource();
				controller.updateVelocity(source, source.getValueIsAdjusting());
			}
		};

		/**
		 * Create the panel.
		 */
		public VelocityScalingSettingsPanel(int width, int height) {
			super(width, height);

			// The heading checkbox belongs to the outer dialog and is drawn as this panel's border
			// title; it must exist before this constructor runs.
			ComponentTitledBorder componentBorder = new ComponentTitledBorder(
					useCustomVelocityScalingCheckbox, this,
					new EtchedBorder(EtchedBorder.LOWERED, null, null));
			setBorder(componentBorder);

			// labels
			noteOnVelocityLabel = new LhrcLabel(97, 20,
					localeManager.getString("dialogs.midi_devices.panels.velocity_scaling_settings.labels.velocity_scaling_on"));
			noteOnVelocityLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			noteOffVelocityLabel = new LhrcLabel(97, 20,
					localeManager.getString("dialogs.midi_devices.panels.velocity_scaling_settings.labels.velocity_scaling_off"));
			noteOffVelocityLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			noteOnVelocitySlider = new LhrcSlider(145, 25);
			// As with the sustain slider, value 1 fits the default 0 to 100 range before the
			// bounds are widened to 0 to 127.
			noteOnVelocitySlider.setValue(1);
			noteOnVelocitySlider.setMinorTickSpacing(1);
			noteOnVelocitySlider.setMinimum(0);
			noteOnVelocitySlider.setMaximum(127);
			noteOnVelocitySlider.setFocusable(false);
			noteOnVelocitySlider.setPaintTicks(false);

			noteOffVelocitySlider = new LhrcSlider(145, 25);
			noteOffVelocitySlider.setValue(1);
			noteOffVelocitySlider.setMinorTickSpacing(1);
			noteOffVelocitySlider.setMinimum(0);
			noteOffVelocitySlider.setMaximum(127);
			noteOffVelocitySlider.setFocusable(false);
			noteOffVelocitySlider.setPaintTicks(false);

			// Read-only displays that start at 0; nothing in this class writes slider values into
			// them.
			noteOnVelocityTextField = new LhrcTextField(25, 20);
			noteOnVelocityTextField.setEditable(false);
			noteOnVelocityTextField.setHorizontalAlignment(SwingConstants.CENTER);
			noteOnVelocityTextField.setColumns(10);
			noteOnVelocityTextField.setText("0");

			noteOffVelocityTextField = new LhrcTextField(25, 20);
			noteOffVelocityTextField.setEditable(false);
			noteOffVelocityTextField.setHorizontalAlignment(SwingConstants.CENTER);
			noteOffVelocityTextField.setColumns(10);
			noteOffVelocityTextField.setText("0");

			// The checkbox has no text; the neighbouring lockLabel shows the lock state as an
			// icon.
			lockSliderCheckbox = new LhrcCheckBox("");

			lockLabel = new LhrcLabel("");
			// Starts with the open-lock icon, the same one setLockLabelIcon(false) picks.
			lockLabel.setIcon(lockOpen);

			// Horizontally, the note-on and note-off rows, each label then slider then field, are
			// stacked on the left. The lock label and its checkbox sit to their right, spanning
			// both rows.
			GroupLayout groupLayout = new GroupLayout(this);
			groupLayout
					.setHorizontalGroup(groupLayout
							.createSequentialGroup()
							.addGap(5)
							.addGroup(
									groupLayout
											.createParallelGroup(
													GroupLayout.Alignment.LEADING)
											.addGroup(
													groupLayout
															.createSequentialGroup()
															.addComponent(
																	noteOnVelocityLabel)
															.addGap(3)
															.addComponent(
																	noteOnVelocitySlider)
															.addGap(5)
															.addComponent(
																	noteOnVelocityTextField))
											.addGroup(
													groupLayout
															.createSequentialGroup()
															.addComponent(
																	noteOffVelocityLabel)
															.addGap(3)
															.addComponent(
																	noteOffVelocitySlider)
															.addGap(5)
															.addComponent(
																	noteOffVelocityTextField)))
							.addComponent(lockLabel)
							.addComponent(lockSliderCheckbox));
			// Vertically, the lock label and checkbox are centred against the two stacked rows, so
			// they sit level with the gap between them.
			groupLayout
					.setVerticalGroup(groupLayout
							.createSequentialGroup()
							.addGap(5)
							.addGroup(
									groupLayout
											.createParallelGroup(
													GroupLayout.Alignment.CENTER)
											.addComponent(lockSliderCheckbox)
											.addComponent(lockLabel)
											.addGroup(
													groupLayout
															.createSequentialGroup()
															.addGroup(
																	groupLayout
																			.createParallelGroup(
																					GroupLayout.Alignment.CENTER)
																			.addComponent(
																					noteOnVelocityLabel)
																			.addComponent(
																					noteOnVelocitySlider)
																			.addComponent(
																					noteOnVelocityTextField))
															.addGap(3)
															.addGroup(
																	groupLayout
																			.createParallelGroup(
																					GroupLayout.Alignment.CENTER)
																			.addComponent(
																					noteOffVelocityLabel)
																			.addComponent(
																					noteOffVelocitySlider)
																			.addComponent(
																					noteOffVelocityTextField)))));
			setLayout(groupLayout);
		}

		// --------------------------------------------------------------
		// Methods
		// --------------------------------------------------------------
		public void attachEvents() {
			// Both sliders use one listener; it tells them apart by event source.
			noteOnVelocitySlider.addChangeListener(sliderChangeListener);
			noteOffVelocitySlider.addChangeListener(sliderChangeListener);
			lockSliderCheckbox.addActionListener(this);
		}

		public void releaseEvents() {
			noteOnVelocitySlider.removeChangeListener(sliderChangeListener);
			noteOffVelocitySlider.removeChangeListener(sliderChangeListener);
			lockSliderCheckbox.removeActionListener(this);
		}

		/**
		 * Only lockSliderCheckbox registers this listener, so there is no source check. The
		 * controller decides the new icon; setLockLabelIcon below applies a given lock state.
		 */
		public void actionPerformed(ActionEvent e) {
			controller.updateLockLabelIcon();
		}

		// --------------------------------------------------------------
		// Accessor
		// --------------------------------------------------------------
		public LhrcLabel getNoteOnVelocityLabel() {
			return noteOnVelocityLabel;
		}

		public LhrcLabel getNoteOffVelocityLabel() {
			return noteOffVelocityLabel;
		}

		public LhrcCheckBox getLockSliderCheckbox() {
			return lockSliderCheckbox;
		}

		public LhrcSlider getNoteOffVelocitySlider() {
			return noteOffVelocitySlider;
		}

		public LhrcSlider getNoteOnVelocitySlider() {
			return noteOnVelocitySlider;
		}

		public LhrcTextField getNoteOnVelocityTextField() {
			return noteOnVelocityTextField;
		}

		public LhrcTextField getNoteOffVelocityTextField() {
			return noteOffVelocityTextField;
		}

		public LhrcLabel getLockLabel() {
			return lockLabel;
		}

		/**
		 * true shows the closed-lock icon and false the open one; the label's text is never
		 * changed.
		 */
		public void setLockLabelIcon(boolean isLocked) {
			if (isLocked) {
				lockLabel.setIcon(lockClose);
			} else {
				lockLabel.setIcon(lockOpen);
			}
		}

	}
}
