/*
 * Builds the modal MIDI settings window and routes its user events to a MidiDevicesController,
 * which reads and writes the MIDI configuration. The constructor lays out the widgets with every
 * General MIDI control disabled. It then creates the controller, which fills those controls and
 * enables them, and only after that attaches the listeners. The listeners forward combo-box
 * selections, checkbox toggles, slider moves and button presses to controller methods.
 * attachEvents and releaseEvents add and remove the same listener set, so the controller can
 * change widgets without its own changes coming back as events. Closing the window releases them
 * and disposes it.
 */
package alviRix.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import alviRix.Constantes;
import alviRix.io.midi.MidiInfoDevice;
import alviRix.io.midi.MidiPlugIn;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.MainFrame;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcCheckBox;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcSlider;
import alviRix.ui.components.LhrcTextField;
import alviRix.ui.components.LhrcTitleBorder;

@SuppressWarnings("serial")
public class MidiDevicesDialog extends LhrcDialog implements ActionListener, ItemListener {

	/**
	 * Standalone entry point that applies the look and feel and shows the dialog; any failure is
	 * printed as a stack trace.
	 */
	public static void main(String[] arg) {
		try {
			UiConfiguration.initLookAndFeel();
			MidiDevicesDialog dlg = new MidiDevicesDialog();
			dlg.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private JPanel contentPanel;
	private LhrcLabel inputDeciceLabel;
	private LhrcLabel outputDeciceLabel;
	private LhrcLabel outputChannelLabel;
	private LhrcLabel useGeneralMidiLabel;
	private LhrcLabel midiInstrumentLabel;
	private LhrcLabel sustainLabel;
	private LhrcSlider sustainSlider;
	private LhrcTextField sustainTextField;

	private LhrcComboBox inputMidiDeviceComboBox;
	private LhrcComboBox outputMidiDeviceComboBox;
	private LhrcComboBox outputChannelComboBox;
	private LhrcCheckBox useGeneralMidiCheckbox;

	private LhrcPanel generalMidiSettingsPanel;
	private LhrcButton midiInstrumentPreviousButton;
	private LhrcButton midiInstrumentNextButton;
	private LhrcComboBox midiInstrumentComboBox;
	private LhrcButton soundOnOffButton;
	private LhrcButton closeButton;

	/**
	 * Assigned in the constructor after the widgets exist; every listener dereferences it, so
	 * listeners are attached only after it is set.
	 */
	private MidiDevicesController controler;
	
	private ImageIcon soundOffImage = Constantes.ImageRessources.Img49;
	private ImageIcon soundOnImage = Constantes.ImageRessources.Img50;


	/**
	 * Close handler: listeners are removed first, so hiding and disposing the dialog triggers no
	 * further controller calls.
	 */
	private ActionListener onClickActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {		
			releaseEvents();
			setVisible(false);
			dispose();
		}
	};
	
	/**
	 * One adapter serves the sound button and both arrow buttons; each handler checks the event
	 * source and whether that button is enabled, so a disabled button does nothing.
	 */
	private MouseAdapter mouseButtonAdapter = new MouseAdapter() {
		// Holding the sound button down shows the on icon and starts the note; releasing it
		// restores the off icon and stops the note.
		public void mousePressed(MouseEvent e) {
			if (e.getSource() == soundOnOffButton 
					&& soundOnOffButton.isEnabled()){
				soundOnOffButton.setIcon(soundOnImage);
				controler.playGeneralMidiInstrument();
			}
		};

		public void mouseReleased(MouseEvent e) {
			if (e.getSource() == soundOnOffButton 
					&& soundOnOffButton.isEnabled()){
				soundOnOffButton.setIcon(soundOffImage);
				controler.stopGeneralMidiInstrument();
			}	
		};

		// The arrow buttons act on click, stepping the instrument list by one through the
		// controller.
		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getSource() == midiInstrumentPreviousButton 
					&& midiInstrumentPreviousButton.isEnabled()){
				controler.updateMidiInstrumentComboBox( MidiDevicesController.PREVIOUS_INSTRUMENT );
			}else if (e.getSource() == midiInstrumentNextButton 
					&& midiInstrumentNextButton.isEnabled()){
				controler.updateMidiInstrumentComboBox( MidiDevicesController.NEXT_INSTRUMENT );
			}			
		}
	};
	
	/**
	 * Passes whether the slider is still being dragged, so the controller sends sustain only once
	 * the value settles.
	 */
	private ChangeListener sliderChangeListener = new ChangeListener(){
		public void stateChanged(ChangeEvent e){
			LhrcSlider source = (LhrcSlider)e.getSource();
			controler.updateSustain( source.getValueIsAdjusting() );
		}
	};

	/**
	 * Registered only on the General MIDI checkbox, so the cast holds; it notifies configuration
	 * observers itself because updateMidiInstrument skips notifying when the box is unchecked.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		LhrcCheckBox cb = (LhrcCheckBox) e.getSource();
		controler.setMidiSettingsEnabled(cb.isSelected());
		MidiPlugIn.instance.getMidiConfiguration().notifyObservers();
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// A selection change fires DESELECTED for the old item and SELECTED for the new one;
		// handling only SELECTED runs each update once per change.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (e.getSource().equals(inputMidiDeviceComboBox))
				controler.updateInputMidiDevice();
			else if (e.getSource().equals(outputMidiDeviceComboBox))
				controler.updateOutputMidiDevice();
			else if (e.getSource().equals(outputChannelComboBox))
				controler.updateOutputChannel();
			else if(e.getSource().equals(midiInstrumentComboBox))
				controler.updateMidiInstrument();	
		}
	}
	
	/**
	 * Order matters: widgets must exist before the controller fills them, and listeners come last
	 * so filling the combo boxes fires no events while controler is still null.
	 */
	public MidiDevicesDialog() {
		super(MainFrame.instance);
		
		init();
		pack();
		
		controler = new MidiDevicesController(this);
		attachEvents();
	}

	private void init() {
		setTitle("MIDI devices");
		setResizable(false);
		// Application-modal: other windows of the application are blocked while this one is
		// visible.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setLhrcDimension(334, 251);

		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Centres the dialog on the screen, using the size set just above.
		setLocationRelativeTo(null);

		// instanciation
		inputDeciceLabel = new LhrcLabel("Input device :");
		inputDeciceLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		inputMidiDeviceComboBox = new LhrcComboBox<MidiInfoDevice>(229, 22);
		
		outputDeciceLabel = new LhrcLabel("Output device :");
		outputDeciceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		outputMidiDeviceComboBox = new LhrcComboBox<MidiInfoDevice>(229, 22);
	
		outputChannelLabel = new LhrcLabel(" Output channel :");
		outputChannelLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		outputChannelComboBox = new LhrcComboBox<Item>(50, 22);

		useGeneralMidiLabel = new LhrcLabel("Use General MIDI :");
		useGeneralMidiLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		useGeneralMidiCheckbox = new LhrcCheckBox(18, 14);
		useGeneralMidiCheckbox
				.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		midiInstrumentLabel = new LhrcLabel("Instrument :");
		midiInstrumentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		// Every General MIDI control starts disabled; the controller enables them when the stored
		// configuration has General MIDI on.
		midiInstrumentLabel.setEnabled(false);

		midiInstrumentComboBox = new LhrcComboBox<Item>(167, 22);
		midiInstrumentComboBox.setEnabled(false);
		midiInstrumentPreviousButton = new LhrcButton(19, 23,"<");
		midiInstrumentPreviousButton.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		midiInstrumentPreviousButton.setEnabled(false);
		midiInstrumentNextButton = new LhrcButton(19, 23, ">");
		midiInstrumentNextButton.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
		midiInstrumentNextButton.setEnabled(false);
		
		sustainLabel = new LhrcLabel("Sustain :");
		sustainLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		sustainLabel.setEnabled(false);
		
		sustainSlider = new LhrcSlider(205, 25);
		// Sustain runs over the MIDI controller value range 0 to 127; the controller replaces this
		// start value with the stored sustain.
		sustainSlider.setValue(1);
		sustainSlider.setMinorTickSpacing(1);
		sustainSlider.setMinimum(0);
		sustainSlider.setMaximum(127);
		sustainSlider.setFocusable(false);
		sustainSlider.setPaintTicks(false);
		sustainSlider.setEnabled(false);
		
		sustainTextField = new LhrcTextField(25,20);
		// Read-only display of the slider value, kept in step by updateSustain.
		sustainTextField.setEditable(false);
		sustainTextField.setHorizontalAlignment(SwingConstants.CENTER);
		sustainTextField.setColumns(10);
		sustainTextField.setText("0");
		sustainTextField.setEnabled(false);
		
		// Icon-only button; the disabled icon is the off image, so it looks idle while disabled.
		soundOnOffButton = new LhrcButton(22, 23, null);
		soundOnOffButton.setIcon(soundOffImage);
		soundOnOffButton.setDisabledIcon(soundOffImage);
		soundOnOffButton.setFocusable(false);
		soundOnOffButton.setEnabled(false);	
		
		generalMidiSettingsPanel = new LhrcPanel(320,80);
		generalMidiSettingsPanel.setBorder(new LhrcTitleBorder("General MIDI settings"));
		generalMidiSettingsPanel.setEnabled(false);

		// set layout
		GroupLayout gl_generalMidiSettingsPanel = new GroupLayout(generalMidiSettingsPanel);
		gl_generalMidiSettingsPanel.setHorizontalGroup(gl_generalMidiSettingsPanel
			.createSequentialGroup()
			.addGap(5)
			.addGroup(gl_generalMidiSettingsPanel
					.createParallelGroup(Alignment.TRAILING)
					.addComponent(midiInstrumentLabel)
					.addComponent(sustainLabel))
			.addGap(5)
			.addGroup(gl_generalMidiSettingsPanel
					.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_generalMidiSettingsPanel.createSequentialGroup()
							.addComponent(midiInstrumentComboBox)
							.addGap(5)
							.addComponent(midiInstrumentPreviousButton)
							.addComponent(midiInstrumentNextButton)
							.addGap(4)
							.addComponent(soundOnOffButton))
					.addGroup(gl_generalMidiSettingsPanel.createSequentialGroup()
						.addComponent(sustainSlider)
						.addGap(5)
						.addComponent(sustainTextField))));
		
		// The instrument row aligns on text baselines; the sustain row centres the slider with its
		// label and field.
		gl_generalMidiSettingsPanel.setVerticalGroup(gl_generalMidiSettingsPanel
			.createSequentialGroup()
			.addGap(5)
			.addGroup(gl_generalMidiSettingsPanel
					.createParallelGroup(Alignment.BASELINE)
					.addComponent(midiInstrumentLabel)
					.addComponent(midiInstrumentComboBox)
					.addComponent(midiInstrumentPreviousButton)
					.addComponent(midiInstrumentNextButton)
					.addComponent(soundOnOffButton))
			.addGap(5)
			.addGroup(gl_generalMidiSettingsPanel
					.createParallelGroup(Alignment.CENTER)
					.addComponent(sustainLabel)
					.addComponent(sustainSlider)
					.addComponent(sustainTextField)));
		
		generalMidiSettingsPanel.setLayout(gl_generalMidiSettingsPanel);

		// Device labels share a right-aligned column beside their controls; the channel row also
		// holds the General MIDI checkbox, and the settings panel spans the full width below.
		GroupLayout layout = new GroupLayout(contentPanel);
		layout.setHorizontalGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(Alignment.TRAILING)
								.addComponent(outputDeciceLabel)
								.addComponent(inputDeciceLabel)
								.addComponent(outputChannelLabel))
						.addGap(5)
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addComponent(outputMidiDeviceComboBox)
								.addComponent(inputMidiDeviceComboBox)
								.addGroup(layout.createSequentialGroup()
										.addComponent(outputChannelComboBox)
										.addGap(30)
										.addComponent(useGeneralMidiLabel)
										.addGap(5)
										.addComponent(useGeneralMidiCheckbox)))).addComponent(generalMidiSettingsPanel));
		
		layout.setVerticalGroup(layout.createSequentialGroup().addGap(5)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(inputDeciceLabel)
						.addComponent(inputMidiDeviceComboBox)).addGap(10)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(outputDeciceLabel)
						.addComponent(outputMidiDeviceComboBox)).addGap(10)
				.addGroup(layout.createParallelGroup(Alignment.CENTER)
						.addComponent(outputChannelLabel)
						.addComponent(outputChannelComboBox)
						.addComponent(useGeneralMidiLabel)
						.addComponent(useGeneralMidiCheckbox))
				.addGap(10)
				.addComponent(generalMidiSettingsPanel));
		
		contentPanel.setLayout(layout);

		// Bottom strip with a black top line and a right-aligned Close button.
		JPanel buttonPane = new JPanel();
		buttonPane.setBorder(new MatteBorder(1, 0, 0, 0, new Color(0, 0, 0)));
		buttonPane.setBackground(Color.WHITE);
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		closeButton = new LhrcButton(70,23,"Close");
		buttonPane.add(closeButton);
	}
	
	/**
	 * Adds every listener; Swing keeps duplicate listeners, so a call without a preceding
	 * releaseEvents would make each event be handled twice.
	 */
	public void attachEvents(){
		closeButton.addActionListener(onClickActionListener);
		useGeneralMidiCheckbox.addActionListener(this);
		
		soundOnOffButton.addMouseListener(mouseButtonAdapter);
		
		inputMidiDeviceComboBox.addItemListener(this);
		outputMidiDeviceComboBox.addItemListener(this);
		outputChannelComboBox.addItemListener(this);
		midiInstrumentComboBox.addItemListener(this);

		sustainSlider.addChangeListener(sliderChangeListener);
		
		midiInstrumentPreviousButton.addMouseListener(mouseButtonAdapter);
		midiInstrumentNextButton.addMouseListener(mouseButtonAdapter);
	}
	
	/**
	 * Removes exactly the listeners attachEvents adds; the controller brackets its own widget
	 * changes between this and attachEvents.
	 */
	public void releaseEvents(){
		closeButton.removeActionListener(onClickActionListener);
		useGeneralMidiCheckbox.removeActionListener(this);

		soundOnOffButton.removeMouseListener(mouseButtonAdapter);
		
		inputMidiDeviceComboBox.removeItemListener(this);
		outputMidiDeviceComboBox.removeItemListener(this);
		outputChannelComboBox.removeItemListener(this);
		midiInstrumentComboBox.removeItemListener(this);
		
		sustainSlider.removeChangeListener(sliderChangeListener);
		
		midiInstrumentPreviousButton.removeMouseListener(mouseButtonAdapter);
		midiInstrumentNextButton.removeMouseListener(mouseButtonAdapter);
	}
	
	public MidiDevicesController getControler(){
		return controler;
	}
	
	/**
	 * These getters expose the widgets to the controller, which reads, fills and enables them
	 * directly.
	 */
	public LhrcComboBox getOutputChannelComboBox(){
		return this.outputChannelComboBox;
	}
	
	public LhrcComboBox getInputMidiDeviceComboBox(){
		return this.inputMidiDeviceComboBox;
	}
	
	public LhrcComboBox getOutputMidiDeviceComboBox(){
		return this.outputMidiDeviceComboBox;
	}

	public LhrcComboBox getMidiInstrumentComboBox(){
		return this.midiInstrumentComboBox;
	}
	
	public LhrcCheckBox getUseGeneralMidiCheckbox(){
		return this.useGeneralMidiCheckbox;
	}
	
	public LhrcLabel getMidiInstrumentLabel() {
		return this.midiInstrumentLabel;
	}
	
	public LhrcButton getSoundOnOffButton(){
		return this.soundOnOffButton;
	}
	
	public LhrcLabel getSustainLabel(){
		return this.sustainLabel;
	}
	
	public LhrcSlider getSustainSlider(){
		return this.sustainSlider;
	}
	
	public LhrcTextField getSustainTextField(){
		return this.sustainTextField;
	}
	
	public LhrcPanel getGeneralMidiSettingsPanel(){
		return this.generalMidiSettingsPanel;
	}
	
	public LhrcButton getMidiInstrumentPreviousButton(){
		return midiInstrumentPreviousButton;
	}

	public LhrcButton getMidiInstrumentNextButton(){
		return midiInstrumentNextButton;
	}
}
