/*
 * Keeps groups of recorded notes for display, each group being one list of MusicNote. A new group
 * is put at the front and then moved along by one pass of neighbour swaps. A note-off fills in the
 * off velocity of matching notes that are still unset. Adding, removing and clearing notify
 * listeners over the whole range.
 */
package alviRix.model;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;

import alviRix.Constantes;

/**
 * Specific model for a list of type MusicNote. This model will be used to
 * represent visually the played notes.
 * 
 */
public class RecordedMusicNotesModel extends DefaultListModel {

	private Vector<ArrayList<MusicNote>> musicNotesList = new Vector<ArrayList<MusicNote>>();

	@Override
	public int getSize() {
		return musicNotesList.size();
	}

	@Override
	public ArrayList<MusicNote> getElementAt(int index) {
		return musicNotesList.get(index);
	}

	@Override
	public void removeElementAt(int index) {
		musicNotesList.removeElementAt(index);
		updateUI();
	}

	public void addNotesOn(ArrayList<MusicNote> musicNotes) {

		// The single swap pass from the front carries the new group right past every group it
		// compares greater than, so it lands in place when the rest is already in order.
		musicNotesList.add(0, musicNotes);
		sort();
		updateUI();
	}

	public void addNoteOff(MusicNote musicNoteOff) {

		for (ArrayList<MusicNote> musicNotes : musicNotesList) {

			for (MusicNote musicNote : musicNotes) {

				// Only notes whose off velocity is still the unknown value are updated, so a note
				// already released keeps its first off velocity; every matching open note in every
				// group is updated.
				if (musicNote.compareTo((musicNoteOff)) == 0
						&& musicNote.getVelocityOff() == (byte) Constantes.VELOCITY_SCALING_TYPE.UNKOWN) {

					musicNote.setVelocityOff(musicNoteOff.getVelocityOff());
				}
			}
		}
	}

	@Override
	public void clear() {
		musicNotesList.clear();
		updateUI();
	}

	public boolean contains(ArrayList<MusicNote> musicNotesToCheck) {

		for (ArrayList<MusicNote> musicNotes : musicNotesList) {
			// The size test stops a larger group from matching a smaller one it contains, e.g. [A,
			// B, C] does not match [A, B].
			if (musicNotes.size() == musicNotesToCheck.size()
					&& musicNotes.containsAll(musicNotesToCheck)) {
				return true;
			}
		}
		return false;
	}

	private void sort() {
		if (musicNotesList.size() > 1) {
			for (int i = 0; i < musicNotesList.size() - 1; i++) {

				ArrayList<MusicNote> musicNotes1 = musicNotesList.get(i);
				ArrayList<MusicNote> musicNotes2 = musicNotesList.get(i + 1);

				if (compare(musicNotes1, musicNotes2) > 0) {
					ArrayList<MusicNote> tmp = musicNotesList
							.set(i + 1, musicNotes1);
					musicNotesList.set(i, tmp);
				}
			}
		}
	}

	private int compare(ArrayList<MusicNote> musicNotes1,
			ArrayList<MusicNote> musicNotes2) {

		int result = 0;
		int size1 = musicNotes1.size();
		int size2 = musicNotes2.size();
		int end = Math.min(size1, size2);
		// The first differing note pair decides; when one group is a prefix of the other the
		// longer one wins, e.g. sizes 3 and 2 give 1, and any other case gives -1.
		for (int n = 0; n < end; n++) {
			result = musicNotes1.get(n).compareTo(musicNotes2.get(n));
			if (result != 0) {
				return result;
			}
		}

		if (size1 > size2) {
			return 1;
		} else {
			return -1;
		}
	}

	private void updateUI() {
		fireContentsChanged(this, 0, musicNotesList.size() - 1);
	}
}
