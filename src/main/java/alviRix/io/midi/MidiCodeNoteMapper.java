/*
 * Converts between note names such as "C4" or "A1#" and MIDI note numbers, in both directions,
 * using two static lookup tables filled once when the class loads. In a name the octave digit
 * comes before an optional trailing "#". There are no flat spellings, so "Bb3" or "C#4" find
 * nothing. The tables cover codes 21 ("A0") through 108 ("C8"), 88 entries each. The three public
 * methods are plain lookups into one table or the other, with a MusicNote either built from the
 * found name or read back through its name string.
 */
package alviRix.io.midi;

import java.util.HashMap;

import alviRix.model.MusicNote;

public class MidiCodeNoteMapper
{
       
        /**
         * Name-to-code table used by both byte-returning methods. Keys are exact, case-sensitive
         * strings, so "c4" or "C4 " miss, and a miss makes HashMap.get return null.
         */
        private static HashMap<String, Integer> noteCodeMap =
                                        new HashMap<String, Integer>();
        /**
         * Code-to-name table, the exact inverse of noteCodeMap; each code from 21 to 108 appears
         * once. Any entry added to or changed in one table has to be mirrored in the other, or a
         * round trip such as name to code to name stops matching.
         */
        private static HashMap<Integer, String> codeNoteMap =
                                        new HashMap<Integer, String>();
        /**
         * Runs once at class load, before any static method can be called, so the tables are full
         * whenever they are read; nothing else writes to them afterwards.
         */
        static
        {
                // Octave 0 holds only A, A# and B, starting at 21; C0 through G0# are not in the
                // table.
                noteCodeMap.put("A0", 21);
                noteCodeMap.put("A0#", 22);
                noteCodeMap.put("B0", 23);


                // Each octave from 1 to 7 runs from C to B in twelve semitones, with C at 12 ×
                // (octave + 1): C1 = 24, C4 = 60, C7 = 96.
                noteCodeMap.put("C1", 24);
                noteCodeMap.put("C1#", 25);
                noteCodeMap.put("D1", 26);
                noteCodeMap.put("D1#", 27);
                noteCodeMap.put("E1", 28);
                noteCodeMap.put("F1", 29);
                noteCodeMap.put("F1#", 30);
                noteCodeMap.put("G1", 31);
                noteCodeMap.put("G1#", 32);
                noteCodeMap.put("A1", 33);
                noteCodeMap.put("A1#", 34);
                noteCodeMap.put("B1", 35);

                noteCodeMap.put("C2", 36);
                noteCodeMap.put("C2#", 37);
                noteCodeMap.put("D2", 38);
                noteCodeMap.put("D2#", 39);
                noteCodeMap.put("E2", 40);
                noteCodeMap.put("F2", 41);
                noteCodeMap.put("F2#", 42);
                noteCodeMap.put("G2", 43);
                noteCodeMap.put("G2#", 44);
                noteCodeMap.put("A2", 45);
                noteCodeMap.put("A2#", 46);
                noteCodeMap.put("B2", 47);

                noteCodeMap.put("C3", 48);
                noteCodeMap.put("C3#", 49);
                noteCodeMap.put("D3", 50);
                noteCodeMap.put("D3#", 51);
                noteCodeMap.put("E3", 52);
                noteCodeMap.put("F3", 53);
                noteCodeMap.put("F3#", 54);
                noteCodeMap.put("G3", 55);
                noteCodeMap.put("G3#", 56);
                noteCodeMap.put("A3", 57);
                noteCodeMap.put("A3#", 58);
                noteCodeMap.put("B3", 59);
                
                noteCodeMap.put("C4", 60);
                noteCodeMap.put("C4#", 61);
                noteCodeMap.put("D4", 62);
                noteCodeMap.put("D4#", 63);
                noteCodeMap.put("E4", 64);
                noteCodeMap.put("F4", 65);
                noteCodeMap.put("F4#", 66);
                noteCodeMap.put("G4", 67);
                noteCodeMap.put("G4#", 68);
                noteCodeMap.put("A4", 69);
                noteCodeMap.put("A4#", 70);
                noteCodeMap.put("B4", 71);
                
                noteCodeMap.put("C5", 72);
                noteCodeMap.put("C5#", 73);
                noteCodeMap.put("D5", 74);
                noteCodeMap.put("D5#", 75);
                noteCodeMap.put("E5", 76);
                noteCodeMap.put("F5", 77);
                noteCodeMap.put("F5#", 78);
                noteCodeMap.put("G5", 79);
                noteCodeMap.put("G5#", 80);
                noteCodeMap.put("A5", 81);
                noteCodeMap.put("A5#", 82);
                noteCodeMap.put("B5", 83);
                
                noteCodeMap.put("C6", 84);
                noteCodeMap.put("C6#", 85);
                noteCodeMap.put("D6", 86);
                noteCodeMap.put("D6#", 87);
                noteCodeMap.put("E6", 88);
                noteCodeMap.put("F6", 89);
                noteCodeMap.put("F6#", 90);
                noteCodeMap.put("G6", 91);
                noteCodeMap.put("G6#", 92);
                noteCodeMap.put("A6", 93);
                noteCodeMap.put("A6#", 94);
                noteCodeMap.put("B6", 95);
                
                noteCodeMap.put("C7", 96);
                noteCodeMap.put("C7#", 97);
                noteCodeMap.put("D7", 98);
                noteCodeMap.put("D7#", 99);
                noteCodeMap.put("E7", 100);
                noteCodeMap.put("F7", 101);
                noteCodeMap.put("F7#", 102);
                noteCodeMap.put("G7", 103);
                noteCodeMap.put("G7#", 104);
                noteCodeMap.put("A7", 105);
                noteCodeMap.put("A7#", 106);
                noteCodeMap.put("B7", 107);
                
                // C8 = 108 is the highest entry and the only note of octave 8.
                noteCodeMap.put("C8", 108);
                
                
                // The same 88 pairs reversed; for instance 69 maps back to "A4" just as "A4" maps
                // to 69.
                codeNoteMap.put(21, "A0");
                codeNoteMap.put(22, "A0#");
                codeNoteMap.put(23, "B0");


                codeNoteMap.put(24, "C1");
                codeNoteMap.put(25, "C1#");
                codeNoteMap.put(26, "D1");
                codeNoteMap.put(27, "D1#");
                codeNoteMap.put(28, "E1");
                codeNoteMap.put(29, "F1");
                codeNoteMap.put(30, "F1#");
                codeNoteMap.put(31, "G1");
                codeNoteMap.put(32, "G1#");
                codeNoteMap.put(33, "A1");
                codeNoteMap.put(34, "A1#");
                codeNoteMap.put(35, "B1");

                codeNoteMap.put(36, "C2");
                codeNoteMap.put(37, "C2#");
                codeNoteMap.put(38, "D2");
                codeNoteMap.put(39, "D2#");
                codeNoteMap.put(40, "E2");
                codeNoteMap.put(41, "F2");
                codeNoteMap.put(42, "F2#");
                codeNoteMap.put(43, "G2");
                codeNoteMap.put(44, "G2#");
                codeNoteMap.put(45, "A2");
                codeNoteMap.put(46, "A2#");
                codeNoteMap.put(47, "B2");

                codeNoteMap.put(48, "C3");
                codeNoteMap.put(49, "C3#");
                codeNoteMap.put(50, "D3");
                codeNoteMap.put(51, "D3#");
                codeNoteMap.put(52, "E3");
                codeNoteMap.put(53, "F3");
                codeNoteMap.put(54, "F3#");
                codeNoteMap.put(55, "G3");
                codeNoteMap.put(56, "G3#");
                codeNoteMap.put(57, "A3");
                codeNoteMap.put(58, "A3#");
                codeNoteMap.put(59, "B3");
                
                codeNoteMap.put(60, "C4");
                codeNoteMap.put(61, "C4#");
                codeNoteMap.put(62, "D4");
                codeNoteMap.put(63, "D4#");
                codeNoteMap.put(64, "E4");
                codeNoteMap.put(65, "F4");
                codeNoteMap.put(66, "F4#");
                codeNoteMap.put(67, "G4");
                codeNoteMap.put(68, "G4#");
                codeNoteMap.put(69, "A4");
                codeNoteMap.put(70, "A4#");
                codeNoteMap.put(71, "B4");
                
                codeNoteMap.put(72, "C5");
                codeNoteMap.put(73, "C5#");
                codeNoteMap.put(74, "D5");
                codeNoteMap.put(75, "D5#");
                codeNoteMap.put(76, "E5");
                codeNoteMap.put(77, "F5");
                codeNoteMap.put(78, "F5#");
                codeNoteMap.put(79, "G5");
                codeNoteMap.put(80, "G5#");
                codeNoteMap.put(81, "A5");
                codeNoteMap.put(82, "A5#");
                codeNoteMap.put(83, "B5");
                
                codeNoteMap.put(84, "C6");
                codeNoteMap.put(85, "C6#");
                codeNoteMap.put(86, "D6");
                codeNoteMap.put(87, "D6#");
                codeNoteMap.put(88, "E6");
                codeNoteMap.put(89, "F6");
                codeNoteMap.put(90, "F6#");
                codeNoteMap.put(91, "G6");
                codeNoteMap.put(92, "G6#");
                codeNoteMap.put(93, "A6");
                codeNoteMap.put(94, "A6#");
                codeNoteMap.put(95, "B6");
                
                codeNoteMap.put(96, "C7");
                codeNoteMap.put(97, "C7#");
                codeNoteMap.put(98, "D7");
                codeNoteMap.put(99, "D7#");
                codeNoteMap.put(100, "E7");
                codeNoteMap.put(101, "F7");
                codeNoteMap.put(102, "F7#");
                codeNoteMap.put(103, "G7");
                codeNoteMap.put(104, "G7#");
                codeNoteMap.put(105, "A7");
                codeNoteMap.put(106, "A7#");
                codeNoteMap.put(107, "B7");
                codeNoteMap.put(108, "C8");
                
        }
        
        
        // Returns the note associated to the MIDI code
        // passed in parameter e.g. 60 gives "C4".
        public static MusicNote getMusicNoteFromMidiCode(int code)
        {
                // Codes outside 21..108, such as 0 or 127, are not keys, so noteName is null here
                // and is handed to the MusicNote constructor as is.
                String noteName = codeNoteMap.get(code);
                // A new MusicNote is built on each call; nothing is cached.
                return new MusicNote(noteName);
        }
        
        
        // Returns the MIDI code associated to the name of the note 
        // passed in parameter e.g. "A1#", "D3", etc..
        public static byte getMidiCodeFromNoteName(String noteName)
        {
                // Unboxing the Integer from get throws NullPointerException when the name is not a
                // key, for example "Db3" or an empty string, so callers must pass a name in the
                // table's format.
                int code = noteCodeMap.get(noteName);
                // Every stored code is at most 108, below the byte limit of 127, so the cast keeps
                // the value unchanged: "C8" gives (byte) 108 = 108.
                return (byte) code;
        }
        
        
        
        // Returns the MIDI code associated to the note
        // passed in parameter e.g. a new MusicNote("D3#"), etc..
        public static byte getMidiCodeFromMusicNote(MusicNote note)
        {
                // Same lookup as getMidiCodeFromNoteName, applied to the note's name string; a
                // note whose name is not in the table raises NullPointerException when the result
                // is unboxed.
                int code = noteCodeMap.get(note.getNoteName());
                // The cast is lossless here for the same reason as above, since codes go no higher
                // than 108.
                return (byte) code;
        }
        
        
}
