/*
 * Wraps a File for display in a list, showing its name and flagging directories, plain files and
 * ".." parent entries.
 */
package alviRix.file;

import java.io.File;

public class FileItem {

	private File item;

	public FileItem(File file) {
		item = file;
	}

	public File getItem() {
		return item;
	}

	public boolean isDirectory() {
		return item.isDirectory();
	}
	
	public boolean isParent() {
		return "..".equals(item.getName());
	}
	
	public boolean isFile() {
		return item.isFile();
	}
	
	
	@Override
	public String toString() {
		return item.getName();
	}
}
