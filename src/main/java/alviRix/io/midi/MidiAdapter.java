/*
 * Implements every IMidiListener callback as an empty method, so a listener can extend it and
 * override only the events it handles.
 */
package alviRix.io.midi;

/**
 * Holds no fields, so each callback simply returns.
 */
public class MidiAdapter implements IMidiListener {

	/* (non-Javadoc)
	 * @see alviRix.io.midi.IMidiListener#updateMidiInstrumentView(java.lang.String, int, int)
	 */
	@Override
	public void updateMidiInstrumentView(String keyName, int noteOnOffType, int velocity) {}

	/* (non-Javadoc)
	 * @see alviRix.io.midi.IMidiListener#updateMidiBankView(alviRix.io.midi.MidiBank)
	 */
	@Override
	public void updateMidiBankView(MidiBank midiBank) {}

	/* (non-Javadoc)
	 * @see alviRix.io.midi.IMidiListener#updateMidiSniffer(java.lang.String)
	 */
	@Override
	public void updateMidiSniffer(String midiMsg) {}

	/* (non-Javadoc)
	 * @see alviRix.io.midi.IMidiListener#updateAdvancedMidiSniffer(java.lang.String)
	 */
	@Override
	public void updateAdvancedMidiSniffer(String decodeMessage) {}
}
