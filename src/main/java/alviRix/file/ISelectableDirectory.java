/*
 * Contract for objects that store and return a chosen directory as a File.
 */
package alviRix.file;

import java.io.File;

public interface ISelectableDirectory {
	public File getSelectedDirectory();

	public void setSelectedDirectory(File file);
}
