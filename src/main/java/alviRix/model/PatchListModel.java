package alviRix.model;

import javax.swing.DefaultListModel;

/**
 * Specific model for a list of type Patch[]. This class allows you to add, to
 * remove and to change a patch to the list.
 * 
 */
public class PatchListModel extends DefaultListModel implements Cloneable {

	/**
	 * This array is the real content. Size comes from its length, not from the inherited
	 * DefaultListModel storage.
	 */
	private Patch[] tmpPatches;

	private boolean changed;

	public PatchListModel() {
		initModel();
		changed = true;
	}

	/**
	 * The caller's array is used directly, so later changes to it show in this model.
	 */
	public PatchListModel(Patch[] patches) {
		tmpPatches = patches;
		changed = true;
	}

	private void initModel() {
		tmpPatches = new Patch[20];
		for (int i = 0; i < 20; i++) {
			Patch p = new Patch();
			p.setNumero(i + 1);
			tmpPatches[i] = p;
		}
	}

	@Override
	public int getSize() {
		return tmpPatches.length;
	}

	@Override
	public Object getElementAt(int index) {
		return tmpPatches[index];
	}

	/**
	 * Sets the changed flag but fires no list event, so views must be refreshed separately.
	 */
	public void setElementAt(int index, Patch patch) {

		if (tmpPatches[index] != null) {
			tmpPatches[index] = null;
		}
		tmpPatches[index] = patch;
		changed = true;
	}

	public Patch[] getModelAsArray() {
		return tmpPatches;
	}

	// TODO verifier si cela fonctionne uniquement avec un clonage "profond"
	@Override
	public PatchListModel clone() {
		// The copy starts with 20 default patches, and the first 20 are replaced by clones. A
		// source array shorter than 20 throws. The source model is also marked changed.
		PatchListModel newModel = new PatchListModel();
		for (int i = 0; i < 20; i++) {
			newModel.setElementAt(i, (Patch) tmpPatches[i].clone());
		}
		changed = true;
		return newModel;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged() {
		this.changed = true;
	}

	public void clearChanged() {
		this.changed = false;
	}
}
