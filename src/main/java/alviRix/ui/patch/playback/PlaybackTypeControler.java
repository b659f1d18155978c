/*
 * Controls the playback patch type; its model and view hooks do nothing, and it supplies no MIDI
 * instrument controller, returning null.
 */
package alviRix.ui.patch.playback;

import java.awt.Component;

import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.ui.patch.common.BaseTypeControler;

public class PlaybackTypeControler extends BaseTypeControler
{
  private PlaybackTypePanel panel=(PlaybackTypePanel)this.getPanel();

  public PlaybackTypeControler(Component c)
  {
    super(c);
  }

  public void updateModel()
  {
  }

  public void resetInstrumentView()
  {
  }

  public void updateInstrumentView()
  {
  }
  
  public IMidiInstrumentControler getIMidiInstrumentControler()
  {
    return null;
  }
}
