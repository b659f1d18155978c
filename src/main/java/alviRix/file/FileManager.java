/*
 * Base for the file managers: it holds the UI controller whose cursor they reset, the last chosen
 * file, and a chooser that each subclass builds.
 */
package alviRix.file;

import java.io.File;

import javax.swing.JFileChooser;

import alviRix.ui.BaseController;

public abstract class FileManager {
	
	protected BaseController uiControler;
	protected File selectedFile = null;
	protected JFileChooser fileChooser = null;

	/* Constructeur */
	public FileManager() {
		uiControler = null;
	}
	
	public void setUiControler(BaseController baseControler) {
		uiControler = baseControler;
	}
	
	public File getSelectedFile() {
		return selectedFile;
	}
	

}
