/*
 * Callbacks a view implements to display the current MIDI instrument and bank.
 */
package alviRix.io.midi;

public interface IMidiControllerListener
{
    public void updateMidiInstrumentView (
            String instrumentName, int progNumber, int outChannel);

    public void updateMidiBankView (String bankValues);
}
