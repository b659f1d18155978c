/*
 * Describes one laser beam: on and off colours, an activated flag, a selected part and a list of
 * notes or buttons. The setter copies the list, and clone copies each note, so a cloned beam can
 * be edited without touching the original.
 */
package alviRix.model;

import java.util.ArrayList;

import alviRix.Constantes;

public class LaserBeam implements Cloneable {

    private int colorsRgbOn = Constantes.COLOR_TYPE.DEFAULT;
    private int colorsRgbOff = Constantes.COLOR_TYPE.DEFAULT;

    /**
     * Beams start activated.
     */
    private boolean isActivated = true;

    /**
     * The list is never null: it starts empty, and the setter turns a null argument into a new
     * empty list.
     */
    private ArrayList<MusicNote> buttonsOrMusicNotes = new ArrayList<MusicNote>();

    private int selectedPart = 0;

    public boolean isActivated() {
        return isActivated;
    }

    public void setActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public int getColorsRgbOn() {
        return colorsRgbOn;
    }

    public void setColorsRgbOn(int colorsRgbOn) {
        this.colorsRgbOn = colorsRgbOn;
    }

    public int getColorsRgbOff() {
        return colorsRgbOff;
    }

    public void setColorsRgbOff(int colorsRgbOff) {
        this.colorsRgbOff = colorsRgbOff;
    }

    /**
     * Returns the live list, so changes made by the caller alter this beam directly.
     */
    public ArrayList<MusicNote> getButtonsOrMusicNotes() {
        return this.buttonsOrMusicNotes;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach this beam. The MusicNote
     * objects themselves are shared, not copied.
     */
    public void setButtonsOrMusicNotes(ArrayList<MusicNote> buttonsOrMusicNotes) {
        if (buttonsOrMusicNotes == null) {
            this.buttonsOrMusicNotes = new ArrayList<MusicNote>();
        } else {
            this.buttonsOrMusicNotes = null;
            this.buttonsOrMusicNotes = new ArrayList<MusicNote>(buttonsOrMusicNotes);
        }
    }

    public void addButtonOrMusicNote(MusicNote buttonsOrMusicNote) {
        this.buttonsOrMusicNotes.add(buttonsOrMusicNote);
    }

    /**
     * indexOf relies on MusicNote.equals, which compares names only. This removes the first note
     * with the same name even if its velocities differ, and does nothing when there is no match.
     */
    public void removeButtonOrMusicNote(MusicNote buttonsOrMusicNote) {
        int i = this.buttonsOrMusicNotes.indexOf(buttonsOrMusicNote);
        if (i != -1) {
            this.buttonsOrMusicNotes.remove(i);
        }
    }

    public int getSelectedPart() {
        return selectedPart;
    }

    public void setSelectedPart(int selectedPart) {
        this.selectedPart = selectedPart;
    }

    @Override
    public Object clone() {
        // Builds the copy through the constructor and setters rather than super.clone, so no
        // CloneNotSupportedException can arise.
        LaserBeam newLaserBeam = new LaserBeam();

        newLaserBeam.setColorsRgbOn(this.colorsRgbOn);
        newLaserBeam.setColorsRgbOff(this.colorsRgbOff);
        newLaserBeam.setActivated(this.isActivated);

        ArrayList<MusicNote> newButtonsOrMusicNotes = new ArrayList<MusicNote>();

        for (MusicNote musicNote : this.buttonsOrMusicNotes) {
            // Each note is cloned so velocity edits on the copy stay separate. The setter below
            // then copies this new list once more.
            MusicNote newMusicNote = ((MusicNote)musicNote.clone());
            newButtonsOrMusicNotes.add(newMusicNote);
        }

        newLaserBeam.setButtonsOrMusicNotes(newButtonsOrMusicNotes);
        newLaserBeam.setSelectedPart(this.selectedPart);

        return newLaserBeam;
    }

}
