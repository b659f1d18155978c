/*
 * Builds a modal MIDI import wizard. One row holds a read-only filename field and an Open file
 * button; below it is a single-selection list of MIDI tracks backed by a TrackModel, with OK and
 * Cancel at the bottom. The constructor builds the widgets, creates the controller, packs, and
 * only then attaches the mouse listener. A click on Open file goes to the controller's openFile,
 * which writes the chosen file's name back through getFilenameTextField. OK and Cancel both just
 * hide and dispose the dialog, and neither reads the track selection.
 */
package alviRix.ui.dialog.notesRecorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.sound.midi.Track;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import alviRix.Constantes;
import alviRix.model.TrackModel;
import alviRix.ui.MainFrame;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcScrollPane;
import alviRix.ui.components.LhrcTextField;

public class ImportMidiFileDialog extends LhrcDialog {
	private JPanel contentPanel;
	private JPanel bottomPanel;
	private LhrcButton okButton;
	private LhrcButton cancelButton;
	
	private LhrcTextField filenameTextField;
	private LhrcButton openFileButton;
	private JList<Track> midiTracksToImport;
	private LhrcScrollPane midiTracksToImportScrollPane;
	private LhrcLabel detectedMidiTrackLabel;
	private LhrcLabel fileLabel;
	private ImportMidiFileController controler;

	/**
	 * Standalone launcher: it applies the application's look and feel through UiConfiguration,
	 * shows the dialog and prints any Throwable.
	 */
	public static void main(String[] args) {
		try {
			UiConfiguration.initLookAndFeel();
			ImportMidiFileDialog dlg = new ImportMidiFileDialog();
			dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dlg.pack();
			dlg.setVisible(true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Open file is handled on mouseClicked rather than as a button action, so activating the
	 * button from the keyboard does not open a file.
	 */
	private MouseAdapter mouseAdapter = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			if(e.getSource() == openFileButton)
			{
				controler.openFile();
			}
		}
	};

	
	/**
	 * Create the dialog.
	 */
	public ImportMidiFileDialog() {
		super(MainFrame.instance);

		init();
		// Created after init so the components the controller writes to already exist, and before
		// attachEvents so the mouse adapter never finds controler unset.
		controler = new ImportMidiFileController(this);
		pack();
		attachEvents();
	}

	private void init()
	{
		setTitle("Import midi file wizard");
		setModalityType(ModalityType.APPLICATION_MODAL);
		setResizable(false);
		setLhrcDimension(368, 438);
		getContentPane().setLayout(new BorderLayout());
		{
			contentPanel = new JPanel();
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, BorderLayout.CENTER);
		}
		
		setLocationRelativeTo(null);
		
		// ================= Midi parameters panel ========================
		{
			openFileButton = new LhrcButton(86,23,"Open file");
			
			filenameTextField = new LhrcTextField(224,20);
			filenameTextField.setHorizontalAlignment(LhrcTextField.CENTER);
			// Read-only because the name is written only by the controller after a file has been
			// opened.
			filenameTextField.setEditable(false);
			
			midiTracksToImport = new JList<Track>();
			midiTracksToImport.setFont(UiConfiguration.FONT);
			midiTracksToImport.setModel(new TrackModel());
			midiTracksToImport.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			midiTracksToImportScrollPane = new LhrcScrollPane(new Dimension(343,302));
			midiTracksToImportScrollPane.setViewportView(midiTracksToImport);
			// Keeping the vertical bar always visible keeps the viewport width the same whether
			// the track list is short or long.
			midiTracksToImportScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			
			detectedMidiTrackLabel = new LhrcLabel(300, 20,"Select detected midi track to import :");
			fileLabel = new LhrcLabel("File :");
			GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
			// All content is one left-aligned column indented 5 pixels: the label, field and
			// button row, then the caption, then the track list.
			gl_contentPanel.setHorizontalGroup(
				gl_contentPanel.createSequentialGroup()
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_contentPanel.createSequentialGroup()
							.addComponent(fileLabel)
							.addGap(5)
							.addComponent(filenameTextField)
							.addGap(5)
							.addComponent(openFileButton))
						.addComponent(detectedMidiTrackLabel)
						.addComponent(midiTracksToImportScrollPane))
			);
			// The label, field and button share a baseline, followed by 7-pixel and 3-pixel gaps
			// before the caption and the list.
			gl_contentPanel.setVerticalGroup(
				gl_contentPanel.createSequentialGroup()
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(fileLabel)
						.addComponent(filenameTextField)
						.addComponent(openFileButton))
					.addGap(7)
					.addComponent(detectedMidiTrackLabel)
					.addGap(3)
					.addComponent(midiTracksToImportScrollPane)
			);
			contentPanel.setLayout(gl_contentPanel);
		}
		// ================= Bottom panel ========================
		{
			bottomPanel = new JPanel();
			bottomPanel.setBackground(Constantes.WHITE);
			bottomPanel.setBorder(new MatteBorder(1, 0, 0, 0, Constantes.BLACK));
			bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(bottomPanel, BorderLayout.SOUTH);
			
			{
				okButton = new LhrcButton(70, 23,"OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						setVisible(false);
						dispose();
					}
				});
				bottomPanel.add(okButton);
				// Pressing Enter while the dialog has focus triggers OK, which closes and disposes
				// it.
				getRootPane().setDefaultButton(okButton);
			}
			{
				cancelButton = new LhrcButton(70, 23,"Cancel");
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						setVisible(false);
						dispose();
					}
				});
				bottomPanel.add(cancelButton);
			}
		}
	}
	
	public void attachEvents()
	{
		openFileButton.addMouseListener(mouseAdapter);
	}
	/**
	 * Removes the same adapter instance that attachEvents added, leaving the Open file button with
	 * no handler from this dialog.
	 */
	public void releaseEvents()
	{
		openFileButton.removeMouseListener(mouseAdapter);
	}
	public JTextField getFilenameTextField() {
		return filenameTextField;
	}
	public JList<Track> getMidiTracksToImport() {
		return midiTracksToImport;
	}

	public ImportMidiFileController getControler() {
		return controler;
	}

}
