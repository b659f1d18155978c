/*
 * Holds the state that file managers share: the UI controller, the selected file and a file
 * chooser. Each starts null, and text is localized through the shared LocaleManager instance.
 */
package alviRix.file;

import java.io.File;

import javax.swing.JFileChooser;

import alviRix.LocaleManager;
import alviRix.ui.BaseController;

public abstract class FileManagerBase implements ISelectableDirectory {
	protected BaseController		uiControler;
	protected File					selectedFile;
	protected JFileChooser			fileChooser;
	protected LocaleManager			localeManager = LocaleManager.instance;

	public FileManagerBase() {
		selectedFile = null;
		fileChooser = null;
		uiControler = null;
	}

	public void setUiControler(BaseController baseControler) {
		uiControler = baseControler;
	}

	/**
	 * @return the selectedFile
	 */
	public File getSelectedFile() {
		return selectedFile;
	}

}
