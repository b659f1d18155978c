/*
 * Lets the user pick a firmware binary and splits it into fixed 256-byte packets. readFirmware
 * runs the open dialog and calls splitFirmwareFile, which sets the public nbPacket count as a side
 * effect, so callers read getNbPacket after a successful read. Read failures return null and show
 * an error dialog.
 */
package alviRix.file;

import java.awt.Cursor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import alviRix.ui.MainFrame;
import alviRix.ui.dialog.MessageDialog;

public class FileFirmwareManager extends FileManager {

	public static final FileFirmwareManager instance = new FileFirmwareManager();
	
	/**
	 * Updated by every split, including one that later fails, and left unchanged when the dialog
	 * is cancelled.
	 */
	public int nbPacket = 0;

	private FileFirmwareManager() {
		initFileDialog();
	}

	private void initFileDialog() {
		fileChooser = new JFileChooser() {
			@Override
			public void approveSelection() {
				File f = getSelectedFile();
				// Rejects an empty name and a bare ".bin". Other names pass even without the
				// extension.
				if (f.getName().length() == 0 || ".bin".equals(f.getName())) {
					MessageDialog.showError("Please select a file or type a file name !");
				} 
				else {
					super.approveSelection();
				}
			}
		};	

		if (selectedFile != null)
			fileChooser.setCurrentDirectory(selectedFile);
		
		fileChooser.setFileFilter(new FileNameExtensionFilter("Laser harp firmware file (*.bin)", "bin"));
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setAcceptAllFileFilterUsed(false);
	}
	
	public byte[][] readFirmware() {
		byte[][] firmwareBuffer = null;
		try {
			int result = fileChooser.showOpenDialog(MainFrame.instance);
			if (result == JFileChooser.APPROVE_OPTION) {
				selectedFile = fileChooser.getSelectedFile();
				
				firmwareBuffer = splitFirmwareFile(selectedFile);
				// A null here means the bytes could not be read, because splitFirmwareFile
				// swallows its own exception.
				if (firmwareBuffer == null)
					MessageDialog.showError("Error loading firmware file !");
			}
		} catch (Exception ex) {
			firmwareBuffer = null;
			MessageDialog.showError("Invalid file !\n" + ex.toString());
		} finally {
			if (uiControler != null)
				uiControler.getUiComponent().setCursor(Cursor.getDefaultCursor());
		}
		return firmwareBuffer;	
	}

	private byte[][] splitFirmwareFile(File firmwarefile) {
		int fileSize = (int) firmwarefile.length();
		int packetSize = 256;
		
		
		// Ceiling division: a 600-byte file gives 2 full packets plus 1 partial, so nbPacket is 3.
		// An empty file gives 0 packets and an empty array.
		nbPacket = fileSize / packetSize;
		if ((fileSize % packetSize) != 0)
			nbPacket++;
		
		byte[][] firmwareBufferPackets = new byte[nbPacket][packetSize];
		try {
			Path firmwarefilePath = firmwarefile.toPath();
			byte[] fileBuffer = Files.readAllBytes(firmwarefilePath);
			
			/* init: pad packets with 0xFF */
			for (int i=0;i<nbPacket;i++)
				Arrays.fill(firmwareBufferPackets[i], (byte)-1);
			
			boolean stop = false;
			for (int i=0;i<nbPacket && !stop;i++) {
				int from = i * packetSize;
				// Only the last packet can be short. Its bytes are copied into the pre-filled row
				// so the tail stays padded, while full packets replace their row with an exact
				// 256-byte copy. For 600 bytes, packet 2 holds bytes 512 to 599 plus 168 padding
				// bytes.
				if ((from + packetSize) > fileSize) {
					byte[] buffer = Arrays.copyOfRange(fileBuffer, from, fileSize);
					for (int j=0;j<buffer.length;j++)
						firmwareBufferPackets[i][j] = buffer[j];
					stop = true;
				}
				else
					firmwareBufferPackets[i] = Arrays.copyOfRange(fileBuffer, from, from + packetSize);
			}
		} catch (Exception e) {
			firmwareBufferPackets = null;
		}
		
		return firmwareBufferPackets;
	}
	
	public int getNbPacket() {
		return nbPacket;
	}

	
}
