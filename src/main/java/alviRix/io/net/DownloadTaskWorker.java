/*
 * Downloads the update archive in the background as a SwingWorker and reports byte progress as a
 * percentage. It connects through HttpCommunicator, deletes any earlier download, names the target
 * after the server-provided file name, and streams the body to disk in 1024-byte chunks until end
 * of stream or cancellation. A failed connection stores the communicator's message in error, and
 * an I/O failure resets progress and cancels the worker. Callers read getZipFilename and getError
 * afterwards.
 */
package alviRix.io.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import alviRix.Application;
import alviRix.io.vcp.task.BaseWorker;

public class DownloadTaskWorker extends BaseWorker {
	/**
	 * Default path, used until a connection succeeds.
	 */
	private String		zipFilename = Application.instance.getApplicationDirectory() + File.separator + "AlviRix" + ".zip";
	private String		error = "";

	/* (non-Javadoc)
	 * @see javax.swing.SwingWorker#doInBackground()
	 */
	@Override
	protected Void doInBackground() {
		int						percentCompleted;
		FileOutputStream		outputStream;
		int						bytesRead = -1;
		long					totalBytesRead;
		long					fileSize;
		
		setProgress(0);
		// The text reaches the dialog through BaseWorker.process, which needs init to have set the
		// panel.
		publish(localeManager.getString("dialogs.progress.net.downloading_update"));

		HttpCommunicator communicator = new HttpCommunicator();
		if(communicator.connect(HttpCommunicator.getUpdateUrl("AlviRix.zip"))) {
			try {
				// Suppression de l'archive si elle existe
				deleteDownloadedFile();
				// The delete above removed the file at the previous value of zipFilename. getName
				// keeps only the last path element of the server name.
				zipFilename = Application.instance.getApplicationDirectory() + File.separator + new File(communicator.getFileName()).getName();
	            InputStream inputStream = communicator.getInputStream();
	 
	            // Téléchargement du fichier d'update
	            outputStream = new FileOutputStream(zipFilename);
	 
	            byte[] buffer = new byte[1024];
	            bytesRead = -1;
	            totalBytesRead = 0;
	            percentCompleted = 0;
	            fileSize = communicator.getContentLength();
	            while ((bytesRead = inputStream.read(buffer)) != -1) {
	            	if(!isCancelled()) {
		                outputStream.write(buffer, 0, bytesRead);
		                totalBytesRead += bytesRead;
		                // For example, 512 of 2048 bytes gives 25. With an unknown length (0 or
		                // less), progress stays at 0.
		                percentCompleted = fileSize > 0 ? (int) (totalBytesRead * 100 / fileSize) : 0;
		                
						setProgress(percentCompleted);
	            	} else {
	            		break;
	            	}
	            }
	
	            outputStream.close();
	            communicator.disconnect();
			} catch (IOException ex) {
				setProgress(0);
				// BaseWorker.done still runs after cancellation and disposes the progress dialog.
				cancel(true);
			}
		} else {
			error = communicator.getError();
		}
		return null;
	}
	
	public String getZipFilename() {
		return zipFilename;
	}

	public String getError() {
		return error;
	}

	public void deleteDownloadedFile() {
		try {
			Files.deleteIfExists(new File(zipFilename).toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
