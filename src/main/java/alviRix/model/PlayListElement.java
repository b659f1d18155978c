/*
 * One entry of a play list: a patch plus the open and close mode codes to use with it, both zero
 * until set.
 */
package alviRix.model;

public class PlayListElement implements Cloneable {

	private int openMode;

	private Patch patch;

	private int closeMode;

	public int getOpenMode() {
		return openMode;
	}

	public void setOpenMode(int openMode) {
		this.openMode = openMode;
	}

	public int getCloseMode() {
		return closeMode;
	}

	public void setCloseMode(int closeMode) {
		this.closeMode = closeMode;
	}

	public Patch getPatch() {
		return patch;
	}

	public void setPatch(Patch patch) {
		this.patch = patch;
	}
	
	@Override
	public Object clone(){
		PlayListElement newPlayListElement = new PlayListElement();
		newPlayListElement.setOpenMode(openMode);
		// The patch is passed by reference, not cloned, so both elements refer to one Patch
		// object.
		newPlayListElement.setPatch(patch);
		newPlayListElement.setCloseMode(closeMode);

		return newPlayListElement;
	}
}
