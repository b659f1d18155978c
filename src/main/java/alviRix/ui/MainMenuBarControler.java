package alviRix.ui;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.JOptionPane;

import alviRix.Constantes;
import alviRix.file.FileConfigurationManager;
import alviRix.file.FileFirmwareManager;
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
import alviRix.ui.dialog.ProgressControler;
import alviRix.ui.dialog.ProgressDialog;
import alviRix.ui.dialog.notesRecorder.NotesRecorderDialog;
import alviRix.ui.patch.PatchesControler;

public class MainMenuBarControler extends BaseControler {

	private MainMenuBar menuBar;

	private MainFrame mainFrame;
	/**
	 * Both managers are shared singletons. Each use first calls setUiControler on them with the
	 * frame controller.
	 */
	private FileConfigurationManager configManager;
	private FileFirmwareManager firmwareManager;

	public MainMenuBarControler(Component c) {
		super(c);

		menuBar = (MainMenuBar) getMenuBar();
		configManager = FileConfigurationManager.instance;
		firmwareManager = FileFirmwareManager.instance;
	}

	public void setMainFrame(MainFrame frame) {
		mainFrame = frame;
	}

	public void exitApplication() {
		System.exit(0);
	}

	public void showAboutDialog() {
		AboutDialog dlg = new AboutDialog();
		// With APPLICATION_MODAL, setVisible blocks until the dialog is closed, so the method
		// returns only after the user dismisses it.
		dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dlg.pack();
		dlg.setVisible(true);
		dlg = null;
	}

	public void showCopyrightDialog() {
		// Launch/close communication with LaserHarp
		// Get copyright
		Copyright copyright = null;
		BootLoaderInfo bootLoaderInfo = null;

		Object reponse = null;

		// The port is opened only for this one command and closed again below. If opening fails,
		// nothing is sent and no dialog appears.
		if (Transceiver.Instance.openSerialPort()) {

			Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.READ_COPYRIGHT_COMMAND);
			CommandResponse cmdResponse = Transceiver.Instance.sendCommand(cmd);

			// Process response
			if (cmdResponse != null) {
				// A response that carries an error is dropped, which leaves reponse null, so
				// neither result is set.
				if (!cmdResponse.hasError()) {
					reponse = cmdResponse.getResponse();
				}
			}

			if (reponse instanceof Copyright) {
				copyright = (Copyright) reponse;
			} else if (reponse instanceof BootLoaderInfo) {
				bootLoaderInfo = (BootLoaderInfo) reponse;
			}

			// Close serial port
			Transceiver.Instance.closeSerialPort();
		}

		// If the port could not be opened, or the reply had an error or an unexpected type, the
		// method ends without any message.
		if (copyright != null || bootLoaderInfo != null) {
			// Show copyright dialog
			CopyrightDialog dlg = new CopyrightDialog();
			dlg.setCopyrightOrBootLoaderInfo(copyright, bootLoaderInfo);
			dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			dlg.pack();
			dlg.setVisible(true);
		}
	}

	public void configureManualSerialPort() {
		ComPortConfigDialog dlg = new ComPortConfigDialog();
		dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dlg.pack();
		dlg.setVisible(true);
	}

	public void configureAutoSerialPort() {
		ProgressDialog dlg = new ProgressDialog();
		ProgressControler dlgControler = dlg.getControler();
		// The finder task runs inside the modal progress dialog, and this method returns once that
		// dialog is closed.
		dlgControler.addTask(new ComPortFinderTask());
		dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dlg.pack();
		dlg.setVisible(true);
	}

	public void saveConfigurationAs() {

		// Get LaserHarp configuration from main frame
		LaserHarpConfiguration laserHarpConfig = mainFrame
				.getControler().getLaserHarpConfiguration();

		configManager.setUiControler(mainFrame.getControler());
		configManager.saveConfiguration(laserHarpConfig);
	}

	public void openConfiguration() {

		// The frame controller implements ILaserHarpConfigLoader, whose loadLaserHarpConfiguration
		// pushes a configuration into the main panel. It is handed over first because
		// readConfiguration takes no target of its own.
		configManager.setUiControler(mainFrame.getControler());

		configManager.readConfiguration();
	}

	public void newConfiguration() {

		int dialogResult = MessageDialog
				.showYesNoQuestion("Clear all configuration ?");

		// Any answer other than Yes, including closing the dialog, leaves the current
		// configuration untouched.
		if (dialogResult == JOptionPane.YES_OPTION) {
			mainFrame.getControler()
					.loadNewLaserHarpConfiguration();
		}
	}

	public void readLaserHarp() {

		// Launch/close communication with LaserHarp
		ProgressDialog dlg = new ProgressDialog();

		// Get the controller from the dialog
		ProgressControler dlgControler = dlg.getControler();

		// Fill the progress dialog controller with the Read Commands
		dlgControler.addTask(new CopyrightReaderTask());
		// The tasks are added in this order. After the dialog closes, the results of the general,
		// patch and playlist readers are fetched by task class.
		dlgControler.addTask(new GeneralParametersReaderTask());
		dlgControler.addTask(new PatchReaderTask());
		dlgControler.addTask(new PlayListReaderTask());

		dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dlg.pack();
		dlg.setVisible(true);

		// Test if old firmware version
		if (dlgControler.isOldFirmwareVersion()) {
			showFirmwareVersionRequiredDialog();
		} else if (dlgControler.isBootloaderMode()) {
			showBootloaderModeInformationDialog();
		} else if (!dlgControler.isCanceled()) {

			// Check error state from task list
			if (!dlgControler.hasProcessingErrors()) {

				// Get all needed parameters to update Main Frame
				General generalConfig = (General) dlgControler
						.getTaskDataResult(GeneralParametersReaderTask.class,
								General.class);
				// getTaskDataResult looks up the value by task class and expected type; each cast
				// relies on the reader having produced that type.
				Patch[] patchArray = (Patch[]) dlgControler
						.getTaskDataResult(PatchReaderTask.class,
								Patch[].class);
				PlayList[] playListArray = (PlayList[]) dlgControler
						.getTaskDataResult(PlayListReaderTask.class,
								PlayList[].class);

				// The three panels are updated together and only after every read task succeeded,
				// so a read that fails partway leaves the window unchanged.
				mainFrame.getMainPanel().getGeneralPanel().getControler()
						.setGeneralConfig(generalConfig);
				mainFrame.getMainPanel().getPatchesPanel().getControler()
						.updatePatchListModel(patchArray);
				mainFrame.getMainPanel().getPlayListsPanel().getControler()
						.updatePlayListModel(playListArray);

				MessageDialog.showInformation("Reading done !");
			} else if (Transceiver.Instance.isSerialPortConfigured()) {
				MessageDialog
						.showError("Errors during reading, please try again !");
			}
		} else {
			MessageDialog.showInformation("Operation cancelled !");
		}
	}

	public void writeLaserHarp() {

		// Warning message before write
		int dialogResult = MessageDialog
				.showYesNoQuestion("<html>Writting will update all the parameters<br>of the Laser Harp Box !<br>Continue ?</html>");

		if (dialogResult == JOptionPane.YES_OPTION) {

			// The configuration is taken from the window when the user confirms, so the tasks
			// write what was on screen when Yes was chosen.
			LaserHarpConfiguration laserHarponfiguration = mainFrame
					.getControler().getLaserHarpConfiguration();

			// Launch/close communication with LaserHarp
			// Read copyright first to test communication OK or KO
			GeneralParametersWriterTask task1 = new GeneralParametersWriterTask();
			task1.setParameters(laserHarponfiguration.getGeneral());

			PatchWriterTask task2 = new PatchWriterTask();
			task2.setParameters(laserHarponfiguration.getPatches());

			PlayListWriterTask task3 = new PlayListWriterTask();
			task3.setParameters(laserHarponfiguration.getPlayLists());

			ProgressDialog dlg = new ProgressDialog();

			// Get the controller from the dialog
			ProgressControler dlgControler = dlg.getControler();

			// Fill the progress dialog controller with the Write Commands
			dlgControler.addTask(new CopyrightReaderTask());
			dlgControler.addTask(task1);
			dlgControler.addTask(task2);
			dlgControler.addTask(task3);
			dlgControler.addTask(new RebootTask());

			dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			dlg.pack();
			dlg.setVisible(true);

			// Test if old firmware version
			if (dlgControler.isOldFirmwareVersion()) {
				showFirmwareVersionRequiredDialog();
			} else if (dlgControler.isBootloaderMode()) {
				showBootloaderModeInformationDialog();
			} else if (!dlgControler.isCanceled()) {

				// Check error state from task list
				if (!dlgControler.hasProcessingErrors()) {
					MessageDialog
							.showInformation("<html>Writting done, all settings are set.<br>Laser harp box is rebooting...</html>");
				} else if (Transceiver.Instance.isSerialPortConfigured()) {
					MessageDialog
							.showError("Errors during writting, please try again !");
				}
			} else {
				MessageDialog.showInformation("Operation cancelled !");
			}
		}
	}

	/**
	 * Unlike the other dialogs, no modality is set here, so this dialog keeps whatever modality it
	 * sets for itself.
	 */
	public void setupMidiSettings() {
		MidiDevicesDialog dlg = new MidiDevicesDialog();
		dlg.setVisible(true);
	}

	public void updateFirmware() {

		firmwareManager.setUiControler(mainFrame.getControler());

		// A null buffer ends the method with no dialog and no message.
		byte[][] firmwareBuffer = firmwareManager.readFirmware();

		if (firmwareBuffer != null) {

			// First choice, test if connected board is in bootloader mode
			CopyrightReaderTask task1 = new CopyrightReaderTask();
			task1.setBootloader(true);

			// Second choice, send firmware update and update progressBar
			FirmwareUpdateWriterTask task2 = new FirmwareUpdateWriterTask();
			task2.setParameters(firmwareBuffer);
			// The maximum is the packet count from the same manager that returned the buffer, read
			// after readFirmware.
			task2.setMaxValue(firmwareManager.getNbPacket());

			// Last choice, read bootloader state info and
			// inform user about the result
			FirmwareEndUpdateReaderTask task3 = new FirmwareEndUpdateReaderTask();

			ProgressDialog dlg = new ProgressDialog();

			// Get the controller from the dialog
			ProgressControler dlgControler = dlg.getControler();

			// Fill the progress dialog controller with the Write Commands
			dlgControler.addTask(task1);
			dlgControler.addTask(task2);
			dlgControler.addTask(task3);

			dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			dlg.pack();
			dlg.setVisible(true);

			// Information about firmware update state
			if (!dlgControler.isBootloaderMode()) {
				showNormalModeInformationDialog();
			} else if (!dlgControler.isCanceled()) {
				// Check error state from task list
				if (!dlgControler.hasProcessingErrors()) {
					MessageDialog
							.showInformation("<html>Firmware update done.<br>Check Laser harp box version !</html>");
				} else if (Transceiver.Instance.isSerialPortConfigured()) {
					MessageDialog
							.showError("Errors during firmware update, please try again !");
				}
			} else {
				MessageDialog.showInformation("Operation cancelled !");
			}
		}
	}

	public void importPatches() {

		// Launch import patch dialog
		ImportPatchDialog dlg = new ImportPatchDialog();
		dlg.setVisible(true);
	}

	public void checkLhrcUpdate() {
		MessageDialog.showInformation("Under construction !");
	}

	private void showFirmwareVersionRequiredDialog() {
		MessageDialog
				.showError("Can't read Laser Harp Box, firmware version 01.05.05 at least required !");
	}

	private void showBootloaderModeInformationDialog() {
		// The mode warnings appear only when a serial port is configured; otherwise they are
		// skipped.
		if (Transceiver.Instance.isSerialPortConfigured()) {
			MessageDialog
					.showError("Laser Harp box is in bootloader mode, please change to normal mode !");
		}
	}

	private void showNormalModeInformationDialog() {
		if (Transceiver.Instance.isSerialPortConfigured()) {
			MessageDialog
					.showError("Laser Harp box is in normal mode, please change to bootloader mode !");
		}
	}

	public void recordNotes() {
		
		// Launch record notes dialog

		PatchesControler patchesControler = mainFrame.getMainPanel()
				.getPatchesPanel().getControler();
		
		// Only note-type patches can be recorded. Any other type gets a warning and no recorder
		// dialog.
		if(patchesControler.getSelectedPatch().getType()!=Constantes.PATCH_TYPE.NOTE){
			MessageDialog.showWarning("Can't record notes for the current patch type !");
		}else{
			NotesRecorderDialog dlg = new NotesRecorderDialog();
			// The recorder dialog's controller receives the patches controller before the dialog
			// is shown.
			dlg.getControler().setPatchesControler(patchesControler);
			dlg.setVisible(true);
		}
	}
}
