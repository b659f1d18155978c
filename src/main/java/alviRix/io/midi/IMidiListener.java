/*
 * Callbacks that receive MIDI activity for display: note events with velocity, bank changes, and
 * raw and decoded message text.
 */
package alviRix.io.midi;

public interface IMidiListener {
	public void updateMidiInstrumentView(String keyName, int noteOnOffType, int velocity);

	public void updateMidiBankView(MidiBank midiBank);

	public void updateMidiSniffer(String midiMsg);

	public void updateAdvancedMidiSniffer(String decodeMessage);
}
