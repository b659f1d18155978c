/*
 * Models a play list: a number, a name, an enabled flag and an ordered list of elements, each
 * pairing a patch with open and close modes. clone gives the copy its own element list, but the
 * patches inside stay shared.
 */
package alviRix.model;

import java.util.ArrayList;

/**
 * Represents an <i>ohmygod</i> play list.
 *
 */
public class PlayList implements Cloneable {

	private int numero = 0;
	
	private boolean enable;

	private String name = "";
	
	/**
	 * Starts as an empty list in the constructor; setPlayListElements swaps in whatever list it is
	 * given.
	 */
	private ArrayList<PlayListElement> playListElements;

	public PlayList() {
		this.enable = false;
		this.playListElements = new ArrayList<PlayListElement>();
	}
	
	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<PlayListElement> getPlayListElements() {
		return playListElements;
	}

	public void setPlayListElements(ArrayList<PlayListElement> playListElements) {
		
		if(this.playListElements != null){
			this.playListElements = null;
		}
		this.playListElements = playListElements;
	}

	@Override
	public String toString() {
		String num;
		// Same label format as Patch: numero 3 with name "Set" gives "03 : Set".
		if (numero < 10) {
			num = "0" + numero;
		} else {
			num = "" + numero;
		}
		return num + " : " + name;
	}
	
	@Override
	public Object clone() {

		PlayList newPlayList = new PlayList();
		newPlayList.setNumero(numero);		
		newPlayList.setEnable(enable);
		newPlayList.setName(name);
		
		// Clone de l'objet PlayListElement d'une PlayList
		ArrayList<PlayListElement> newPlayListElements = new ArrayList<PlayListElement>();
		// Each element is cloned, and PlayListElement.clone keeps the same Patch reference, so the
		// new play list points at the original Patch objects.
		for (PlayListElement playListElement : playListElements) {
			newPlayListElements.add((PlayListElement) playListElement.clone());
		}
		newPlayList.setPlayListElements(newPlayListElements);

		return newPlayList;
	}
}
