/*
 * Manages a single HTTP download for the updater, and also offers static helpers that build
 * update-server URLs and read the remote version. Call connect first. On success, getFileName,
 * getContentLength and getInputStream expose the result, and disconnect should close it
 * afterwards. On failure, getError holds a localized message. The connection and stream are
 * instance state, so one instance handles one download at a time.
 */
package alviRix.io.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import alviRix.LocaleManager;

public class HttpCommunicator {
	private HttpURLConnection	httpCnx;
	private InputStream			inputStream;
	private String				fileName;
	private int					contentLength;
	private String				error;
	private LocaleManager localeManager = LocaleManager.instance;

	public HttpCommunicator() {
		this.error = "";
	}
	
	// URL d'un fichier du serveur de mise à jour (réglable par -Dlhrc.update.url=..., pour les tests)
	public static String getUpdateUrl(String fileName) {
		// No separator is added, so an overriding base must end with "/".
		return System.getProperty("lhrc.update.url", "https://updates.example/files/LHRC/") + fileName;
	}

	public static RemoteVersionDate getRemoteVersionDate() {
		RemoteVersionDate remoteVersionDate = null;
		
		try {
			URL url = new URL(getUpdateUrl("appVersion.txt"));		
			HttpURLConnection cnx = (HttpURLConnection) url.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(cnx.getInputStream()));
			String lhrcVersionDate = in.readLine();
			in.close();
			cnx.disconnect();
			
			remoteVersionDate = new RemoteVersionDate(lhrcVersionDate);
		} catch (Exception e) {
		}
		// Any failure, such as an unreachable server or a read error, is swallowed and yields
		// null.
		return remoteVersionDate;
	}

	public boolean connect(String fileURL) {
		boolean res = false;
		String disposition;
		
		this.error = "";
		try {
			URL url = new URL(fileURL);		
			httpCnx = (HttpURLConnection) url.openConnection();
			int responseCode = httpCnx.getResponseCode();
			// Taken from the last path segment, for example "…/LHRC/app.jar" gives "app.jar". It
			// is set before the status check so the error message can name the file.
			fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1, fileURL.length());
			if (responseCode == HttpURLConnection.HTTP_OK) {
				disposition = httpCnx.getHeaderField("Content-Disposition");
				contentLength = httpCnx.getContentLength();
				
				if (disposition != null) {
					// extrait le nom du fichier à partir du 'header' HTTP
					int index = disposition.indexOf("filename=");
					if (index > 0) {
						// The offset of 10 skips "filename=" plus the opening quote, and length-1
						// drops the closing quote, so attachment; filename="a.zip" gives a.zip.
						fileName = disposition.substring(index + 10, disposition.length() - 1);
					}
				}
				// Left open for the caller, who must call disconnect when finished reading.
				inputStream = httpCnx.getInputStream();
				res = true;
			} else {
				this.error = localeManager.getString("dialogs.progress.net.cant_download_file", this.fileName);
			}
		} catch(Exception ex) {
			this.error = localeManager.getString("dialogs.progress.net.connexion_error");
		}
		return res;
	}
	
	public String getError() {
		return this.error;
	}

	public void disconnect() {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
			if (httpCnx != null) {
				httpCnx.disconnect();
			}
		} catch (Exception e) { }
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return the contentLength
	 */
	public int getContentLength() {
		return contentLength;
	}

	/**
	 * @return the inputStream
	 */
	public InputStream getInputStream() {
		return inputStream;
	}
}
