/*
 * Callback contract for pushing a MIDI command name, a value and an error code to a view.
 */
package alviRix.io.midi;

public interface IMidiInstrumentControler {

	void updateMidiInstrumentView(String cmd, int value, int error);

}
