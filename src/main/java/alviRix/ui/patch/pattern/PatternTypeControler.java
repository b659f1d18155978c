/*
 * Controls the pattern patch type by delegating to the groove box controller: instrument view
 * refresh and MIDI instrument lookup go to it, while model update and reset do nothing.
 */
package alviRix.ui.patch.pattern;

import java.awt.Component;

import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.ui.patch.common.BaseTypeControler;

public class PatternTypeControler extends BaseTypeControler
{
  private PatternTypePanel panel=(PatternTypePanel)this.getPanel();

  public PatternTypeControler(Component c)
  {
    super(c);
    // Gives the groove box controller its route to the selected patch and the laser beam
    // controller.
    this.panel.getGrooveBoxPanel().getControler().setPatternTypeControler(this);
  }

  public void updateModel()
  {
  }

  public void resetInstrumentView()
  {
  }

  public void updateInstrumentView()
  {
    this.panel.getGrooveBoxPanel().getControler().updateView();
  }

  public IMidiInstrumentControler getIMidiInstrumentControler()
  {
    return this.panel.getGrooveBoxPanel().getControler();
  }
}
