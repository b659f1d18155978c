/*
 * Carries out each main-menu action: information and serial-port dialogs, saving and loading
 * configurations, and device exchanges. Each device exchange hands reader or writer tasks to the
 * controller of a modal ProgressDialog, then queries that controller for the outcome once the
 * dialog closes. Because the dialogs are application-modal, setVisible blocks, so every outcome
 * check runs only after the dialog is gone. Any method that reaches mainFrame needs setMainFrame
 * to have been called first. The transceiver and both file managers are shared singletons, used
 * here as they stand.
 */
package alviRix.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog.ModalityType;

import javax.swing.JOptionPane;

import alviRix.Constantes;
import alviRix.LocaleManager;
import alviRix.file.FileConfigurationManager;
import alviRix.file.FileFirmwareManager;
import alviRix.io.net.DownloadTaskWorker;
import alviRix.io.net.HttpCommunicator;
import alviRix.io.net.RemoteVersionDate;
import alviRix.io.vcp.Transceiver;
import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.io.vcp.task.reader.ComPortFinderTask;
import alviRix.io.vcp.task.reader.CopyrightReaderTask;
import alviRix.io.vcp.task.reader.FirmwareEndUpdateReaderTask;
import alviRix.io.vcp.task.reader.GeneralParametersReaderTask;
import alviRix.io.vcp.task.reader.PatchReaderTask;
import alviRix.io.vcp.task.reader.PlayListReaderTask;
import alviRix.io.vcp.task.writer.FirmwareUpdateWriterTask;
import alviRix.io.vcp.task.writer.GeneralParametersWriterTask;
import alviRix.io.vcp.task.writer.PatchWriterTask;
import alviRix.io.vcp.task.writer.PlayListWriterTask;
import alviRix.io.vcp.task.writer.RebootTask;
import alviRix.model.BootLoaderInfo;
import alviRix.model.Copyright;
import alviRix.model.General;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.ui.dialog.AboutDialog;
import alviRix.ui.dialog.ComPortConfigDialog;
import alviRix.ui.dialog.CopyrightDialog;
import alviRix.ui.dialog.ImportPatchDialog;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.dialog.MidiDevicesDialog;
import alviRix.ui.dialog.ProgressController;
import alviRix.ui.dialog.ProgressDialog;
import alviRix.ui.dialog.notesRecorder.NotesRecorderDialog;
import alviRix.ui.patch.PatchesController;

public class MainMenuBarController extends BaseController {

	// Version de LHRC en cours (celle affichée par SplashFrame et AboutDialog)
	private static final String LHRC_VERSION = "1.10";

	private MainMenuBar menuBar;

	/**
	 * Null until setMainFrame is called; the configuration, read, write, firmware, MIDI and
	 * note-recording actions dereference it.
	 */
	private MainFrame mainFrame;
	
	private FileConfigurationManager configManager;
	
	private FileFirmwareManager firmwareManager;
	
	public MainMenuBarController(Component component) {
		super(component);
		// The cast expects the base controller's menu bar to be a MainMenuBar; any other type
		// throws ClassCastException here.
		menuBar = (MainMenuBar)this.getMenuBar();
		
	    configManager = FileConfigurationManager.instance;
	    firmwareManager = FileFirmwareManager.instance;
	}

	public void setMainFrame(MainFrame frame){
		mainFrame = frame;
	}
	
	public void exitApplication(){
		// Ends the JVM with status 0 at once, with no confirmation and no save of the current
		// configuration.
		System.exit(0);
	}
	
	public void showAboutDialog(){
		AboutDialog dlg = new AboutDialog();
		// Application-modal means the setVisible call below blocks until the dialog is closed;
		// pack sizes it to its contents first.
		dlg.setModalityType(ModalityType.APPLICATION_MODAL);
		dlg.pack();
		dlg.setVisible(true);
		dlg = null;
	}
	
	public void showCopyrightDialog(){
		
		boolean isOpen = false;
		Copyright copyright = null;
		BootLoaderInfo bootLoaderInfo = null;
		Object reponse = null;

		// The port is closed further down only inside this branch, so it is closed exactly when it
		// was opened.
		isOpen = Transceiver.Instance.openSerialPort();

		if (isOpen)
		{
			Command cmd = CommandFactory.instance
					.MakeCommand(CommandFactory.READ_COPYRIGHT_COMMAND);

			CommandResponse cmdResponse = Transceiver.Instance
					.sendCommand(cmd);

			// A null response or an error response leaves reponse null, so neither instanceof test
			// matches.
			if (cmdResponse != null) {
				if (!cmdResponse.hasError()) {
					reponse = cmdResponse.getResponse();
				}
			}

			if (reponse instanceof Copyright)
				copyright = (Copyright) reponse;
			else if (reponse instanceof BootLoaderInfo)
				bootLoaderInfo = (BootLoaderInfo) reponse;

			Transceiver.Instance.closeSerialPort();
		}

		// When nothing usable was read (port not opened, error, or another response type), the
		// method returns without showing any message.
		if(copyright == null && bootLoaderInfo == null)
			return;
		
		CopyrightDialog dlg = new CopyrightDialog();
		dlg.setCopyrightOrBootLoaderInfo(copyright, bootLoaderInfo);
		dlg.setModalityType(ModalityType.APPLICATION_MODAL);
		dlg.pack();
		dlg.setVisible(true);
	}
	
	public void configureManualSerialPort(){
		
		ComPortConfigDialog dlg = new ComPortConfigDialog();
		dlg.setModalityType(ModalityType.APPLICATION_MODAL);
		dlg.pack();		
		dlg.setVisible(true);
	}
	
	public void configureAutoSerialPort(){
		
		 ProgressDialog dlg = new ProgressDialog();
	     ProgressController dlgControler = dlg.getControler();
	     dlgControler.addTask(new ComPortFinderTask());
	     
	     dlg.setModalityType(ModalityType.APPLICATION_MODAL);
         dlg.pack();
         dlg.setVisible(true);
	}
	
	public void saveConfigurationAs(){
		 
		LaserHarpConfiguration laserHarpConfig = this.mainFrame.getControler().getLaserHarpConfiguration();
	
		// The UI controller is set on the shared manager on every call so that it reports to the
		// current frame's controller.
		configManager.setUiControler(this.mainFrame.getControler());
		configManager.saveConfiguration(laserHarpConfig);
	}
	
	public void openConfiguration(){
		 
		configManager.setUiControler(this.mainFrame.getControler());
		configManager.readConfiguration();
	}
	
	public void newConfiguration(){
		
		int dialogResult = MessageDialog.showYesNoQuestion("Clear all configuration ?");
		// Only an explicit Yes clears; No or closing the question keeps the current configuration.
		if(dialogResult == JOptionPane.YES_OPTION){
			this.mainFrame.getControler().loadNewLaserHarpConfiguration();
		}
	}
	
	public void readLaserHarp(){
			 
         ProgressDialog dlg = new ProgressDialog();
         ProgressController dlgControler = dlg.getControler();
         dlgControler.addTask(new CopyrightReaderTask());
         dlgControler.addTask(new GeneralParametersReaderTask());
         dlgControler.addTask(new PatchReaderTask());
         dlgControler.addTask(new PlayListReaderTask());
         
         dlg.setModalityType(ModalityType.APPLICATION_MODAL);
         dlg.pack();
         dlg.setVisible(true);
         
         // The outcome is checked in priority order: old firmware, bootloader mode, cancellation,
         // success, then generic error. Only the first matching case shows a message.
         if(dlgControler.isOldFirmwareVersion()){
        	 showFirmwareVersionRequiredDialog();
         }
         else if(dlgControler.isBootloaderMode())
         {
        	 showBootloaderModeInformationDialog();        	 
         }
         else if(dlgControler.isCanceled()){
        	  MessageDialog.showInformation("Operation cancelled !");
         }
         else if(!dlgControler.hasProcessingErrors()){
        	 
 			// Results are looked up by task class and expected type, and they are applied to the
 			// three panels only when there were no processing errors.
 			General generalConfig = (General)dlgControler.getTaskDataResult(GeneralParametersReaderTask.class, General.class);
 			Patch[] patchArray = (Patch[])dlgControler.getTaskDataResult(PatchReaderTask.class, Patch[].class);
 			PlayList[] playListArray = (PlayList[])dlgControler.getTaskDataResult(PlayListReaderTask.class, PlayList[].class);
 			
 			mainFrame.getMainPanel().getGeneralPanel().getControler().setGeneralConfig(generalConfig);
 			mainFrame.getMainPanel().getPatchesPanel().getControler().updatePatchListModel(patchArray);
 			mainFrame.getMainPanel().getPlayListsPanel().getControler().updatePlayListModel(playListArray);
         
             MessageDialog.showInformation("Reading done !");
         }
         else {          	 
          	// The error message appears only when a serial port is configured; otherwise this
          	// branch shows nothing.
          	if(Transceiver.Instance.isSerialPortConfigured()){
         		MessageDialog.showError("Errors during reading, please try again !");
          	}
         }
	}
	
	public void writeLaserHarp(){
		
		int dialogResult = MessageDialog.showYesNoQuestion("<html>Writting will update all the parameters<br>of the Laser Harp Box !<br>Continue ?</html>");

        if(dialogResult == JOptionPane.YES_OPTION )
        {
       		// The configuration is taken when the user confirms, so edits made after this point
       		// are not written.
       		LaserHarpConfiguration laserHarponfiguration = this.mainFrame.getControler().getLaserHarpConfiguration();
       		
       		GeneralParametersWriterTask task1 = new GeneralParametersWriterTask();
       		task1.setParameters(laserHarponfiguration.getGeneral());
       		
       		PatchWriterTask task2 = new PatchWriterTask();
       		task2.setParameters(laserHarponfiguration.getPatches());
       		
       		PlayListWriterTask task3 = new PlayListWriterTask();
       		task3.setParameters(laserHarponfiguration.getPlayLists());
      
       		ProgressDialog dlg = new ProgressDialog();
            ProgressController dlgControler = dlg.getControler();
            dlgControler.addTask(new CopyrightReaderTask());
            dlgControler.addTask(task1);
            dlgControler.addTask(task2);
            dlgControler.addTask(task3);
            dlgControler.addTask(new RebootTask());
                    
            dlg.setModalityType(ModalityType.APPLICATION_MODAL);
            dlg.pack();
            dlg.setVisible(true);
            
            // Same outcome priority as readLaserHarp; only the success message differs.
            if(dlgControler.isOldFirmwareVersion()){
           	 showFirmwareVersionRequiredDialog();
            }
            else if(dlgControler.isBootloaderMode()){
            	showBootloaderModeInformationDialog();
            }
            else if(dlgControler.isCanceled()){
           	 	MessageDialog.showInformation("Operation cancelled !");
            } 
            else if(!dlgControler.hasProcessingErrors())
      		{
            	MessageDialog.showInformation("<html>Writting done, all settings are set.<br>Laser harp box is rebooting...</html>");
      		}
      		else          	 
      		{
      			if(Transceiver.Instance.isSerialPortConfigured()){
          			MessageDialog.showError("Errors during writting, please try again !");
          		}
      		}
       
		}
	}
	
	public void setupMidiSettings(){
		
		// The wait cursor covers only the construction of the MIDI dialog and is reset before it
		// is shown.
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	
		MidiDevicesDialog dlg = new MidiDevicesDialog();
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	
		dlg.setVisible(true);
	}
	
	public void updateFirmware(){
		
		firmwareManager.setUiControler(mainFrame.getControler());
		// A null buffer means no firmware was loaded, and then no dialog or message is shown at
		// all.
		byte[][] firmwareBuffer = firmwareManager.readFirmware();

        if(firmwareBuffer != null){
        	         	
        	CopyrightReaderTask task1 = new CopyrightReaderTask();
        	task1.setBootloader(true);
        	
        	FirmwareUpdateWriterTask task2 = new FirmwareUpdateWriterTask();
        	task2.setParameters(firmwareBuffer);
        	// The writer's maximum value is set to the packet count reported by firmwareManager.
        	task2.setMaxValue(firmwareManager.getNbPacket());
        	
	 		ProgressDialog dlg = new ProgressDialog();
	 		ProgressController dlgControler = dlg.getControler();	 		
	        dlgControler.addTask(task1);
	        dlgControler.addTask(task2);
	        dlgControler.addTask(new FirmwareEndUpdateReaderTask());
	               
	        dlg.setModalityType(ModalityType.APPLICATION_MODAL);
	        dlg.pack();
	        dlg.setVisible(true);
	        
            // Unlike read and write, here the error case is the device not being in bootloader
            // mode, and the old-firmware flag is not checked.
            if(!dlgControler.isBootloaderMode()){
           	    showNormalModeInformationDialog();
            }
            else if(dlgControler.isCanceled()){
          	 	MessageDialog.showInformation("Operation cancelled !");
            } 
            else if(!dlgControler.hasProcessingErrors())
      		{
            	MessageDialog.showInformation("<html>Firmware update done.<br>Check Laser harp box version !</html>");
      		}
      		else          	 
      		{
      			if(Transceiver.Instance.isSerialPortConfigured()){
          			MessageDialog.showError("Errors during firmware update, please try again !");
          		}
      		}		
        }       
	}

	public void importPatches(){
		
		ImportPatchDialog dlg = new ImportPatchDialog();		
		dlg.setVisible(true);
	}
	
	public void checkLhrcUpdate(){

		// A null result is reported as a connection error using the localized message.
		RemoteVersionDate remoteVersionDate = HttpCommunicator.getRemoteVersionDate();
		if(remoteVersionDate == null)
			MessageDialog.showError(LocaleManager.instance.getString("dialogs.progress.net.connexion_error"));
		else if(remoteVersionDate.getVersion().trim().equals(LHRC_VERSION))
			MessageDialog.showInformation("LHRC " + LHRC_VERSION + " is up to date !");
		else if(MessageDialog.showYesNoQuestion("<html>LHRC " + remoteVersionDate.getVersion() + " (" + remoteVersionDate.getDate() + ") is available.<br>Download it ?</html>") == JOptionPane.YES_OPTION){

			DownloadTaskWorker worker = new DownloadTaskWorker();
			ProgressDialog dlg = new ProgressDialog();
			dlg.getControler().setWorker(worker);
			dlg.setModalityType(ModalityType.APPLICATION_MODAL);
			dlg.pack();
			dlg.setVisible(true);

			// The error text is checked first, so an error wins over cancellation; getError is
			// expected to return a non-null string.
			if(!worker.getError().isEmpty())
				MessageDialog.showError(worker.getError());
			else if(worker.isCancelled())
				MessageDialog.showInformation("Operation cancelled !");
			else
				MessageDialog.showInformation("Update downloaded to " + worker.getZipFilename());
		}
	}
	
	private void showFirmwareVersionRequiredDialog(){		
		MessageDialog.showError("Can't read Laser Harp Box, firmware version 01.05.05 at least required !");
	}
	
	private void showBootloaderModeInformationDialog(){
		// Shows the bootloader-mode error only when a serial port is configured; otherwise it
		// stays silent.
		if(Transceiver.Instance.isSerialPortConfigured())
			MessageDialog.showError("Laser Harp box is in bootloader mode, please change to normal mode !");
	}
	
	private void showNormalModeInformationDialog(){
		// The mirror case for firmware updates, also silent when no serial port is configured.
		if(Transceiver.Instance.isSerialPortConfigured())
			MessageDialog.showError("Laser Harp box is in normal mode, please change to bootloader mode !");
	}

    public void recordNotes(){
    	
    	PatchesController patchesControler = this.mainFrame.getMainPanel().getPatchesPanel().getControler();
    	// A patch must be selected here, since its type is read right away.
    	Patch selectedPatch =  patchesControler.getSelectedPatch();

    	// Only NOTE patches can be recorded; any other type gets a warning, and the dialog is not
    	// opened.
    	if(selectedPatch.getType() != Constantes.PATCH_TYPE.NOTE){
    		MessageDialog.showWarning("Can't record notes for the current patch type !");
    	}
    	else{
    		NotesRecorderDialog dlg = new NotesRecorderDialog();
    		dlg.getControler().setPatchesControler(patchesControler);
    		dlg.setVisible(true);
    	}
    }
}
