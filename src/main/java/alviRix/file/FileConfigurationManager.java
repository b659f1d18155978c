/*
 * Loads and saves laser harp configurations as XML, using one XStream instance and one file
 * chooser that the private constructor of this singleton builds once. To read, it takes a file
 * from the chooser or from a given path and parses it in the current format. If that parse throws,
 * it falls back to the older-format converter, then hands the result to the UI controller, which
 * must implement ILaserHarpConfigLoader. To save, it appends ".xml" when missing and writes an XML
 * declaration followed by the XStream output. Each public entry point shows an error dialog on
 * failure and resets the controller's cursor in finally.
 */
package alviRix.file;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.awt.Cursor;
import java.io.File;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import alviRix.model.General;
import alviRix.model.LaserBeam;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.ui.ILaserHarpConfigLoader;
import alviRix.ui.MainFrame;
import alviRix.ui.dialog.MessageDialog;

public class FileConfigurationManager extends FileManager {

	/**
	 * Configured once in initXStream and used for both reading and writing, so aliases and
	 * permissions match between saved and loaded files.
	 */
	private XStream xStream;

	public static final FileConfigurationManager instance = new FileConfigurationManager();

	private FileConfigurationManager() {
		initFileDialog();
		initXStream();
	}

	private void initXStream() {
		xStream = new XStream();

		// Permissions start from allowing no type. They then allow nulls, primitives, arrays,
		// strings, any Collection or Map, and any class under the alviRix package tree, so a file
		// naming any other class fails to parse.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.addPermission(ArrayTypePermission.ARRAYS);
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypeHierarchy(Map.class);
		xStream.allowTypes(new Class[] { String.class });
		xStream.allowTypesByWildcard(new String[] { "alviRix.**" });

		// Aliases give the XML short element names instead of fully qualified class names.
		// FileConfigurationVersionConverter maps the same names onto its older classes, so the two
		// lists must be kept in step.
		xStream.alias("laserHarpConfiguration", LaserHarpConfiguration.class);
		xStream.alias("patches", Patch[].class);
		xStream.alias("patch", Patch.class);
		xStream.alias("playlists", PlayList[].class);
		xStream.alias("playList", PlayList.class);
		xStream.alias("playListElement", PlayListElement.class);
		xStream.alias("laserBeam", LaserBeam.class);
		xStream.alias("musicNote", MusicNote.class);
		xStream.alias("general", General.class);

		// With ID references, an object reached twice, such as a patch used by several playlist
		// elements, is written once and referenced by id, so shared identity survives a save and
		// reload.
		xStream.setMode(XStream.ID_REFERENCES);
	}

	private void initFileDialog() {
		fileChooser = new JFileChooser() {
			@Override
			public void approveSelection() {
				File f = getSelectedFile();
				// Rejects an empty name and a name that is only the extension, and keeps the
				// dialog open.
				if (f.getName().length() == 0 || ".xml".equals(f.getName())) {
					MessageDialog.showError("Please select a file or type a new file name !");
				} else {
					// Appends the extension as saveConfiguration does, so the overwrite check
					// tests the file that will really be written: typing "set1" checks "set1.xml".
					if (!f.getName().endsWith(".xml"))
						f = new File(f + ".xml"); // the file that saveConfiguration writes
					if (f.exists() && getDialogType() == SAVE_DIALOG) {
						int result = MessageDialog.showYesNoCancelQuestion("The selected file exists, overwrite ?");
						// Yes accepts the file. No, or closing the question, leaves the chooser
						// open for another name. Cancel closes the chooser as cancelled.
						switch (result) {
						case JOptionPane.YES_OPTION:
							super.approveSelection();
							return;
						case JOptionPane.NO_OPTION:
							return;
						case JOptionPane.CANCEL_OPTION:
							cancelSelection();
							return;
						case JOptionPane.CLOSED_OPTION:
							return;
						}
					}
					// Reached for open dialogs and for save dialogs whose target does not exist
					// yet.
					super.approveSelection();
				}
			}
		};

		if (selectedFile != null)
			fileChooser.setCurrentDirectory(selectedFile);

		fileChooser.setFileFilter(new FileNameExtensionFilter("Laser harp configuration file (*.xml)",
				"xml"));
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setAcceptAllFileFilterUsed(false);
	}

	/**
	 * Loads a given file without a dialog and records it as the selected file. It returns null and
	 * shows an error if parsing, conversion or the hand-off to the controller throws.
	 */
	public LaserHarpConfiguration readConfigurationFromFile(File file) {
		LaserHarpConfiguration laserHarpConfig = null;
		try {
			selectedFile = file;
			laserHarpConfig = getLaserHarpConfigurationFromFile(selectedFile);
			loadLaserHarpConfig(laserHarpConfig);
		} catch (Exception ex) {
			laserHarpConfig = null;
			MessageDialog.showError("Invalid file !\n" + ex.toString());
		} finally {
			if (uiControler != null)
				uiControler.getUiComponent().setCursor(Cursor.getDefaultCursor());
		}
		return laserHarpConfig;
	}
	
	/**
	 * Same flow as readConfigurationFromFile, but the file comes from the open dialog and success
	 * is confirmed with a message. Returns null when the dialog is cancelled.
	 */
	public LaserHarpConfiguration readConfiguration() {
		LaserHarpConfiguration laserHarpConfig = null;
		try {
			int result = fileChooser.showOpenDialog(MainFrame.instance);
			if (result == JFileChooser.APPROVE_OPTION) {
				selectedFile = fileChooser.getSelectedFile();
				laserHarpConfig = getLaserHarpConfigurationFromFile(selectedFile);
				loadLaserHarpConfig(laserHarpConfig);
				MessageDialog.showInformation("Configuration loaded !");
			}
		} catch (Exception ex) {
			laserHarpConfig = null;
			MessageDialog.showError("Invalid file !\n" + ex.toString());
		} finally {
			if (uiControler != null)
				uiControler.getUiComponent().setCursor(Cursor.getDefaultCursor());
		}
		return laserHarpConfig;
	}

	private LaserHarpConfiguration getLaserHarpConfigurationFromFile(File selectedFile) {
		LaserHarpConfiguration laserHarpConfiguration;
		try {
			// Any failure in the current format triggers the converter, not only a format
			// mismatch. If conversion also throws, that exception reaches the caller's catch.
			laserHarpConfiguration = (LaserHarpConfiguration) xStream.fromXML(selectedFile);
		} catch (Exception e) {
			// Older file format: try converting it
			laserHarpConfiguration = FileConfigurationVersionConverter.getInstance().convert(selectedFile);
		}
		return laserHarpConfiguration;
	}

	/**
	 * Does nothing if the save dialog is cancelled. The wait cursor is set only after approval and
	 * is restored in finally on success or failure.
	 */
	public void saveConfiguration(LaserHarpConfiguration laserHarpConfig) {
		try {
			int result = fileChooser.showSaveDialog(MainFrame.instance);
			if (result == JFileChooser.APPROVE_OPTION) {
				if (uiControler != null)
					uiControler.getUiComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				String filename = fileChooser.getSelectedFile().getName();
				String extention = "";
				// Checks the last four characters: "song" becomes "song.xml", "ab" is shorter than
				// four and becomes "ab.xml", and "song.xml" stays as is.
				if (filename.length() >= 4) {
					String ext = filename.substring(filename.length() - 4);
					if (!".xml".equals(ext))
						extention = ".xml";
				} else
					extention = ".xml";

				selectedFile = new File(fileChooser.getSelectedFile() + extention);

				// The declaration is prepended because toXML writes none, and the writer uses
				// UTF-8 to match it.
				String output = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
				output += "\n";
				output += xStream.toXML(laserHarpConfig);

				// selectedFile is updated before writing, so it names the new file even if the
				// write then fails.
				PrintWriter writer = new PrintWriter(selectedFile, "UTF-8");
				writer.print(output);
				writer.close();
				MessageDialog.showInformation("Configuration saved !");
			}
		} catch (Exception ex) {
			MessageDialog.showError("Invalid file !\n" + ex.toString());
		} finally {
			if (uiControler != null)
				uiControler.getUiComponent().setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * The cast requires the controller set through setUiControler to implement
	 * ILaserHarpConfigLoader. Any exception here is caught by the calling read method.
	 */
	private void loadLaserHarpConfig(LaserHarpConfiguration laserHarpConfig) {
		ILaserHarpConfigLoader configLoader = (ILaserHarpConfigLoader) uiControler;
		configLoader.loadLaserHarpConfiguration(laserHarpConfig);
	}
}
