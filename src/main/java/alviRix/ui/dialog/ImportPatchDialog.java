/*
 * Builds the modal import-patch wizard window. It holds a folder bar, a list browsing folders and
 * .xml files, a list of patches read from the chosen file that can be dragged, a list of current
 * patches that accepts drops, a laser beam preview, and OK and Cancel buttons. The constructor
 * lays out the components, then creates the controller, then attaches listeners. Selection events
 * are routed through valueChanged to the controller, which detaches and reattaches listeners
 * around its own updates. OK applies the destination list to the main window before closing, while
 * Cancel closes without applying anything.
 */
package alviRix.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DropMode;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import alviRix.Constantes;
import alviRix.file.FileItem;
import alviRix.model.Patch;
import alviRix.ui.MainFrame;
import alviRix.ui.PatchTransfertHandler;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcScrollPane;
import alviRix.ui.components.LhrcTextField;
import alviRix.ui.components.renderer.FileListCellRenderer;
import alviRix.ui.components.renderer.PatchListCellRenderer;
import alviRix.ui.laser.LaserBeamsPreviewPanel;

public class ImportPatchDialog extends LhrcDialog implements ListSelectionListener {

	private JPanel contentPanel;
	private JPanel bottomPanel;
	
	private LhrcButton okButton;
	private LhrcButton cancelButton;
	
	private LhrcTextField currentFolderTextField;
	private LhrcButton selectFolderButton;
	
	private JList<Patch> patchListToImport;
	private LhrcScrollPane patchToImportScrollPane;
	
	private JList<Patch> destinationPatchList;
	private LhrcScrollPane destinationPatchScrollPane;
	
	private LhrcLabel dragAndDropInfoLabel;
	private LhrcLabel selectFileInfoLabel;
	private LhrcLabel patchesToImportLabel;	
	private LhrcLabel currentPatchesLabel;
	private LhrcLabel currentFolderLabel;
	private LhrcLabel currentFolderContentLabel;
	
	private JList<FileItem> fileBrowserList;
	private LhrcScrollPane fileBrowserScrollPane;

	private LaserBeamsPreviewPanel laserBeamPreviewPanel;
	
	private ImportPatchController controller;

    /**
     * Kept in a field so releaseEvents can remove the same instance that attachEvents added; a
     * fresh adapter could not be removed.
     */
    private MouseAdapter mouseAdapter = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
                if (e.getSource() == selectFolderButton) {
                	controller.selectAndBrowseFolder();
                }
        }
    };
	
    
	
	public ImportPatchDialog() {
		super(MainFrame.instance);
		
		// Components must exist before the controller is created, because its constructor reads
		// the dialog's lists and text field.
		init();
		pack();
	
		controller = new ImportPatchController(this);
	
		// Attached last, after the controller is assigned, because valueChanged calls
		// getController() and the controller's init already sets list models.
		attachEvents();
	}


	private void init() {
		setTitle("Import patch wizard");
		// APPLICATION_MODAL blocks input to the other windows of the application while the wizard
		// is open.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setResizable(false);
		setLhrcDimension(594, 572);
		getContentPane().setLayout(new BorderLayout());
		
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		
		setLocationRelativeTo(MainFrame.instance);
		
		
		currentFolderLabel = new LhrcLabel(" ");
		currentFolderLabel.setIcon(Constantes.ImageRessources.Img70);
		
		// Not editable: the folder is only changed through the chooser button or the file browser
		// list.
		currentFolderTextField = new LhrcTextField(455, 20);
		currentFolderTextField.setEditable(false);
		
		selectFolderButton = new LhrcButton(86, 23,"Select folder");
		
		currentFolderContentLabel = new LhrcLabel(190, 20,"Folder content :");
		
		// File browser panel
		fileBrowserList = new JList<FileItem>();
		fileBrowserList.setFont(UiConfiguration.FONT);
		// Single selection lets the controller act on one file or folder at a time through
		// getSelectedValue.
		fileBrowserList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fileBrowserList.setDragEnabled(false);
		fileBrowserList.setCellRenderer(new FileListCellRenderer());
		
		fileBrowserScrollPane = new LhrcScrollPane(new Dimension(190, 305));
		fileBrowserScrollPane.setViewportView(fileBrowserList);

		
		// Import panel 
		patchesToImportLabel = new LhrcLabel(153, 20,"Patches to import from file :");
		
		patchListToImport = new JList<Patch>();
		patchListToImport.setFont(UiConfiguration.FONT);
		patchListToImport.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The same handler class is set on both patch lists; this one is the drag source, since
		// drag is enabled only here.
		patchListToImport.setTransferHandler(new PatchTransfertHandler()); 
		patchListToImport.setDragEnabled(true);			
		patchListToImport.setCellRenderer(new PatchListCellRenderer());
		
		patchToImportScrollPane = new LhrcScrollPane(new Dimension(153, 305));
		patchToImportScrollPane.setViewportView(patchListToImport);
		
		// Current patches panel
		currentPatchesLabel = new LhrcLabel(153, 20,"Current patches :");
		
		destinationPatchList = new JList<Patch>();
		destinationPatchList.setFont(UiConfiguration.FONT);
		destinationPatchList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		destinationPatchList.setTransferHandler(new PatchTransfertHandler()); 
		// DropMode.ON reports the drop location as an existing item of the list rather than a
		// position between items.
		destinationPatchList.setDropMode(DropMode.ON);
		destinationPatchList.setCellRenderer(new PatchListCellRenderer());
		
		destinationPatchScrollPane = new LhrcScrollPane(new Dimension(153, 305));
		destinationPatchScrollPane.setViewportView(destinationPatchList);
		
		// info label
		selectFileInfoLabel = new LhrcLabel(190, 20,"Select file to open");
		selectFileInfoLabel.setFontItalic();
		selectFileInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		dragAndDropInfoLabel = new LhrcLabel(347, 20,"Drag and drop patch to import");
		dragAndDropInfoLabel.setFontItalic();
		dragAndDropInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Preview panel 
		Patch p = new Patch();
		p.setEnabled(true);
		laserBeamPreviewPanel = new LaserBeamsPreviewPanel(p.getType());
		
		
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		// GroupLayout needs every component placed in both the horizontal and the vertical group.
		// Horizontally there is the folder bar row, then a row of three columns (file browser,
		// patches to import, current patches) separated by 36-pixel gaps, then the preview panel.
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_contentPanel.createSequentialGroup()
							.addComponent(currentFolderLabel)
							.addComponent(currentFolderTextField)
							.addGap(5)
							.addComponent(selectFolderButton))
						.addGroup(gl_contentPanel.createSequentialGroup()
							// left group
							.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
								.addComponent(currentFolderContentLabel)
								.addComponent(fileBrowserScrollPane)
								.addComponent(selectFileInfoLabel))
							.addGap(36)
							// middle and right group
							.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_contentPanel.createSequentialGroup()
									// middle group
									.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
										.addComponent(patchesToImportLabel)
										.addComponent(patchToImportScrollPane))
									.addGap(36)
									// right group
									.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
										.addComponent(destinationPatchScrollPane)
										.addComponent(currentPatchesLabel)))
								.addComponent(dragAndDropInfoLabel)))
								
						.addComponent(laserBeamPreviewPanel))
			));
			
		// Vertically: a 5-pixel gap, the folder bar aligned on its baseline, a 10-pixel gap, the
		// three columns with their labels and info texts, then the preview panel at the bottom.
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.BASELINE)
						.addComponent(currentFolderLabel)
						.addComponent(currentFolderTextField)
						.addComponent(selectFolderButton))
					.addGap(10)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.BASELINE)	
						// left group
						.addGroup(gl_contentPanel.createSequentialGroup()
							.addComponent(currentFolderContentLabel)
							.addComponent(fileBrowserScrollPane)
							.addGap(5)
							.addComponent(selectFileInfoLabel))
						.addGroup(gl_contentPanel.createSequentialGroup()
							.addGroup(gl_contentPanel.createParallelGroup(Alignment.BASELINE)	
								// middle group
								.addGroup(gl_contentPanel.createSequentialGroup()
									.addComponent(patchesToImportLabel)
									.addComponent(patchToImportScrollPane))
								// right group
								.addGroup(gl_contentPanel.createSequentialGroup()
									.addComponent(currentPatchesLabel)
									.addComponent(destinationPatchScrollPane)))
							.addGap(5)
							.addComponent(dragAndDropInfoLabel)))
							
					.addComponent(laserBeamPreviewPanel))
					
			);
		
		contentPanel.setLayout(gl_contentPanel);
		
		// bottom panel
		bottomPanel = new JPanel();
		bottomPanel.setBackground(new Color(255, 255, 255));
		bottomPanel.setBorder(new MatteBorder(1, 0, 0, 0, new Color(0, 0, 0)));
		bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		
		okButton = new LhrcButton(70, 23, "OK");
		// The controller runs before dispose so that the destination list's model can still be
		// read and copied to the main window.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				
				// validate operation 
				getController().updateCurrentPatchAndPlayLists();
				
				setVisible(false);
				dispose();
				
			}
		});
		bottomPanel.add(okButton);
		// As the default button, OK is also triggered by Enter.
		getRootPane().setDefaultButton(okButton);
		
		cancelButton = new LhrcButton(70, 23, "Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		bottomPanel.add(cancelButton);
		
	}

	/**
	 * Each call adds the listeners again, so attachEvents and releaseEvents must alternate or
	 * events would be handled twice.
	 */
	public void attachEvents(){

		selectFolderButton.addMouseListener(mouseAdapter);
		fileBrowserList.addListSelectionListener(this);
		patchListToImport.addListSelectionListener(this);
		destinationPatchList.addListSelectionListener(this);
	}
	
	public void releaseEvents(){
		
		selectFolderButton.removeMouseListener(mouseAdapter);
		fileBrowserList.removeListSelectionListener(this);
		patchListToImport.removeListSelectionListener(this);
		destinationPatchList.removeListSelectionListener(this);
		
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e) {

		// Events still in progress are ignored, so each finished selection change reaches the
		// controller once.
		if(!e.getValueIsAdjusting())
		{    		
			if(e.getSource()==fileBrowserList)
			{
				getController().updateFileBrowser();	
			} 
			if(e.getSource()==patchListToImport)
			{
				getController().updateLaserBeamPreviewPanel(patchListToImport);
			}
			if(e.getSource()==destinationPatchList)
			{
				getController().updateLaserBeamPreviewPanel(destinationPatchList);
			}
		} 
	
	}

	public JTextField getCurrentFolderTextField() {
		return currentFolderTextField;
	}

	public JList<FileItem> getFileBrowserList() {
		return fileBrowserList;
	}

	public JList<Patch> getPatchListToImport() {
		return patchListToImport;
	}


	public ImportPatchController getController() {
		return controller;
	}


	public JList<Patch> getDestinationPatchList() {
		return destinationPatchList;
	}


	public LaserBeamsPreviewPanel getLaserBeamPreviewPanel() {
		return laserBeamPreviewPanel;
	}
}
