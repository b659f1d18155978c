/*
 * Backs a Swing list of play lists with a fixed array: ten numbered empty play lists by default,
 * or a caller's array. Size and elements come straight from that array.
 */
package alviRix.model;

import javax.swing.DefaultListModel;

/**
 * Specific model for a list of type PlayList. 
 * By default contains 10 elements.
 */
public class PlayListModel extends DefaultListModel {

	private PlayList[] tmpPlayLists;

	public PlayListModel() {
		initModel();
	}

	/**
	 * The caller's array is used as is, so its length sets the row count and changes to it show up
	 * here.
	 */
	public PlayListModel(PlayList[] playLists) {
		tmpPlayLists = playLists;
	}

	private void initModel() {
		tmpPlayLists = new PlayList[10];
		// Index i holds play list numbered i + 1, giving labels "01" through "10".
		for (int i = 0; i < 10; i++) {
			PlayList p = new PlayList();
			p.setNumero(i + 1);
			tmpPlayLists[i] = p;
		}
	}

	@Override
	public int getSize() {
		return tmpPlayLists.length;
	}

	@Override
	public Object getElementAt(int index) {
		return tmpPlayLists[index];
	}

	public void setElementAt(int index, PlayList playList) {

		if (tmpPlayLists[index] != null) {
			tmpPlayLists[index] = null;
		}
		tmpPlayLists[index] = playList;
	}

	public PlayList[] getModelAsArray() {
		return tmpPlayLists;
	}
}
