/*
 * Represents a music note as a name plus on and off velocities. It orders notes by octave and
 * letter, and steps them by semitone through Constantes.NOTE_NAMES. Names are a letter, an octave
 * digit and, for sharps, a trailing '#', such as "C4" or "C4#". compareTo and updateNote read the
 * octave from the second character, so every name needs at least two characters. Equality and
 * ordering look only at the name.
 */
package alviRix.model;

import java.util.Objects;

import alviRix.Constantes;

public class MusicNote implements Comparable, Cloneable {

    private String noteName;
    private  byte velocityOn;
    private byte velocityOff;

    public MusicNote(String note, byte veloOn, byte veloOff) {
        this.noteName = note;
        this.velocityOn = veloOn;
        this.velocityOff = veloOff;
    }

    /**
     * Velocities default to the STATIC_ON and STATIC_OFF constants, cast to byte.
     */
    public MusicNote(String note) {
        this(note, (byte) Constantes.VELOCITY_SCALING_TYPE.STATIC_ON,
                (byte) Constantes.VELOCITY_SCALING_TYPE.STATIC_OFF);
    }

    public String getNoteName() {
        return this.noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public byte getVelocityOn() {
        return this.velocityOn;
    }

    public void setVelocityOn(byte velocity) {
        this.velocityOn = velocity;;
    }

    public byte getVelocityOff() {
        return this.velocityOff;
    }

    public void setVelocityOff(byte velocity) {
        this.velocityOff = velocity;;
    }

    /**
     * Only the name counts, so notes with different velocities are equal. The argument is cast
     * without a check, so a non-MusicNote throws ClassCastException and null throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        MusicNote note = (MusicNote) obj;

        if (!Objects.equals(note.getNoteName(), this.noteName)) {
            return false;
        }

        return true;
    }

    /**
     * The octave digit decides first. Within one octave, A and B sort after C through G: "A4"
     * against "G4" returns 1. C to G compare by character, as do A and B with each other.
     */
    @Override
    public int compareTo(Object note)
    {
        String noteName1 = this.getNoteName();
        String noteName2 = ((MusicNote) note).getNoteName();

        int nbCharNote1 = noteName1.length();
        int nbCharNote2 = noteName2.length();

        int octave1 = Character.digit(noteName1.charAt(1), 10);
        int octave2 = Character.digit(noteName2.charAt(1), 10);

        char note1 = noteName1.charAt(0);
        char note2 = noteName2.charAt(0);

        if (octave1 > octave2) {
            return 1;
        } else if (octave1 < octave2) {
            return -1;
        } else {
            // With the same letter, the longer name is the sharp and sorts after: "C4#" comes
            // after "C4".
            if(note1 == note2) {
                if(nbCharNote1 == nbCharNote2) {
                    return 0;
                } else if(nbCharNote1 > nbCharNote2) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (note1 == 'A' || note1 == 'B') {
                if(note2 == 'A' || note2 == 'B') {
                    if(note1 == note2) {
                        return 0;
                    } else if(note1 < note2) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else if(note2 == 'C' || note2 == 'D' || note2 == 'E' || note2 == 'F' || note2 == 'G') {
                    return 1;
                }
            } else if (note2 == 'A' || note2 == 'B') {
                if(note1 == 'C' || note1 == 'D' || note1 == 'E' || note1 == 'F' || note1 == 'G') {
                    return -1;
                }
            } else {
                if(note1 == note2) {
                    return 0;
                } else if(note1 < note2) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }

        // Other letters: plain character order
        if(note1 < note2) {
            return -1;
        }

        return 1;
    }

    public void updateToPreviousNote() {
        this.updateNote(0);
    }

    public void updateToNextNote() {
        this.updateNote(1);
    }

    /**
     * Twelve semitone steps move one octave, so "D4" becomes "D3". The A0/C8 wrap applies on each
     * single step.
     */
    public void updateToPreviousOctave() {
        for (int i = 0; i < 12; i++) {
            this.updateNote(0);
        }
    }

    public void updateToNextOctave() {
        for (int i = 0; i < 12; i++) {
            this.updateNote(1);
        }
    }

    /**
     * Direction 0 steps down one semitone and 1 steps up. The note key is the letter, or letter
     * plus '#' when the name has three characters, so "C4#" gives "C#". Stepping off one end of
     * NOTE_NAMES takes the entry at the other end and changes the octave by d. The octave
     * therefore turns over between the list's last and first entries.
     */
    private void updateNote(int direction) {
        String note = this.noteName.substring(0, 1);
        int nbCharNote = this.noteName.length();
        int octave =  Character.digit(this.noteName.charAt(1), 10);

        if(nbCharNote == 3) {
            note = this.noteName.replaceAll("[0-9]", "");
        }

        // Stepping up from C8 gives A0, and stepping down from A0 gives C8, so the range wraps
        // around at both ends.
        if(this.noteName.equals("C8") && direction == 1) {
            this.noteName = "A0";
        } else if(this.noteName.equals("A0") && direction == 0) {
            this.noteName = "C8";
        } else {
            int index = Constantes.NOTE_NAMES.indexOf(note);
            int limiteLow = 0;
            int limiteHigh = Constantes.NOTE_NAMES.size() - 1;
            int d = -1;

            if(direction == 1) {
                limiteLow = Constantes.NOTE_NAMES.size() - 1;
                limiteHigh = 0;
                d = 1;
            }

            if(index == limiteLow) {
                this.noteName = Constantes.NOTE_NAMES.get(limiteHigh);
                this.noteName = this.noteName + (octave + d);
            } else {
                note = Constantes.NOTE_NAMES.get(index + d);
                // A two-character entry is a sharp, and the octave is placed between the letter
                // and '#': "C#" at octave 4 becomes "C4#".
                if(note.length() == 2) {
                    this.noteName = note.charAt(0) + Integer.toString(octave) + "#";
                } else {
                    this.noteName = note + octave;
                }
            }
        }
    }

    /**
     * Builds a new note with the same name and both velocities instead of calling super.clone.
     */
    @Override
    protected Object clone() {
        return new MusicNote(this.noteName,
                this.velocityOn,
                this.velocityOff);
    }
}
