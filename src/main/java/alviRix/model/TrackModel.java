package alviRix.model;

import java.util.ArrayList;

import javax.sound.midi.Track;
import javax.swing.DefaultListModel;

/**
 * Specific model for a list of type Track. This model will be used to represent
 * visually the played tracks.
 * 
 */
public class TrackModel extends DefaultListModel {

	private ArrayList<Track> trackList = new ArrayList<Track>();

	@Override
	public int getSize() {
		return trackList.size();
	}

	@Override
	public Track getElementAt(int index) {
		return trackList.get(index);
	}

	@Override
	public void removeElementAt(int index) {
		trackList.remove(index);
		updateUI();
	}

	public void add(Track track) {
		trackList.add(track);
		updateUI();
	}

	@Override
	public void clear() {
		int index1 = trackList.size() - 1;
		trackList.clear();
		if (index1 >= 0) {
			fireIntervalRemoved(this, 0, index1);
		}
	}

	@Override
	public String toString() {
		return "Track n°" + trackList.size();
	}

	private void updateUI() {
		fireContentsChanged(this, 0, trackList.size() - 1);
	}

}
