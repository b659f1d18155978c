/*
 * Tracks the on/off/blinking light state of the 16 groove box parts of the selected patch and
 * assigns a part to the selected laser beam. `updateView` copies part states 1..16 from the
 * patch's `GrooveBoxConfiguration` into `activatedPartLightStates`. A click on an activation label
 * moves that part to its next state, writes all 16 states back and notifies the patch's observers.
 * `updateBlinkActivatedPartLabels` repaints the labels from the array. `setPatternTypeControler`
 * must be called before any method that reaches the selected patch or the laser beam controller.
 */
package alviRix.ui.patch.pattern;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import alviRix.Constantes;
import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.ui.BaseControler;
import alviRix.ui.laser.LaserBeamsConfigControler;

public class GrooveboxControler extends BaseControler implements IMidiInstrumentControler
{
  private GrooveboxPanel panel;
  private PatternTypeControler patternTypeControler;
  /**
   * Index is the part number minus one, so part 1 is at index 0.
   */
  private int[] activatedPartLightStates;
  /**
   * Blink phase: `ON_BLINK` parts show their icon only while this is true, and each repaint flips
   * it.
   */
  private Boolean blinkState;
  private ImageIcon selectPartButtonImage=Constantes.ImageRessources.Img07;
  private ImageIcon activatedPartButtonImage=Constantes.ImageRessources.Img08;

  public GrooveboxControler(Component c)
  {
    super(c);
    this.panel=(GrooveboxPanel)this.getPanel();
    this.activatedPartLightStates=new int[16];
    this.blinkState=new Boolean(false);
    this.init();
  }

  private void init()
  {
    for (int i=0;i<16;i++)
    {
      this.activatedPartLightStates[i]=Constantes.PART_STATE.OFF;
    }
  }

  public void updateView()
  {
    synchronized (this.blinkState)
    {
      try
      {
        GrooveBoxConfiguration config=this.getSelectedPatch().getGrooveBoxConfiguration();
        for (int i=0;i<16;i++)
        {
          // Configuration part numbers are 1-based, so array index i reads part i+1.
          this.activatedPartLightStates[i]=config.getPartState(i+1);
        }
      }
      catch (Exception e)
      {
        // A failure, such as no selected patch, is only printed, and any states not yet copied
        // keep their previous values.
        e.printStackTrace();
      }
    }
  }

  /**
   * A null part number clears the beam's list (sets it to null); otherwise the beam gets a
   * one-note list whose note name is the number as text, e.g. 5 gives "5".
   */
  private void updatePatchLaserBeam(LaserBeam laserBeam,Integer partNumber)
  {
    ArrayList<MusicNote> activatedButtons=null;
    if (partNumber!=null)
    {
      activatedButtons=new ArrayList<MusicNote>();
      activatedButtons.add(new MusicNote(partNumber.toString()));
    }
    laserBeam.setButtonsOrMusicNotes(activatedButtons);
  }

  public void changeActivationButtonPartState(JLabel activatedPartLabel)
  {
    synchronized (this.blinkState)
    {
      try
      {
        GrooveBoxConfiguration config=this.getSelectedPatch().getGrooveBoxConfiguration();
        // The label's tooltip holds its 1-based part number, e.g. "3" selects index 2; non-numeric
        // text throws and is caught below.
        int activatedPartNumber=Integer.parseInt(activatedPartLabel.getToolTipText());
        int partState=this.activatedPartLightStates[activatedPartNumber-1];
        // Cycles OFF to ON_BLINK to ON and back to OFF; any other value is left as it is.
        if (partState==Constantes.PART_STATE.OFF)
          partState=Constantes.PART_STATE.ON_BLINK;
        else if (partState==Constantes.PART_STATE.ON_BLINK)
          partState=Constantes.PART_STATE.ON;
        else if (partState==Constantes.PART_STATE.ON)
          partState=Constantes.PART_STATE.OFF;
        this.activatedPartLightStates[activatedPartNumber-1]=partState;
        if ((partState==Constantes.PART_STATE.ON_BLINK)||(partState==Constantes.PART_STATE.ON))
        {
          activatedPartLabel.setIcon(this.activatedPartButtonImage);
        }
        else
        {
          activatedPartLabel.setIcon(null);
        }
        // All 16 states are written back, not only the one that changed.
        for (int i=0;i<16;i++)
        {
          config.setPartState(i+1,this.activatedPartLightStates[i]);
        }
        this.getSelectedPatch().notifyObservers();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * The icon is always set, but the beam is only changed when exactly one laser beam is selected.
   */
  public void switchOnSelectPartButton(JLabel selectedPartLabel)
  {
    selectedPartLabel.setIcon(this.selectPartButtonImage);
    String selectedPartNumber=selectedPartLabel.getToolTipText();
    LaserBeamsConfigControler laserBeamsConfigControler=this.getLaserBeamsConfigControler();
    if (laserBeamsConfigControler.getNumberOfSelectedLaserBeams()==1)
    {
      int selectedLaserBeamIndex=laserBeamsConfigControler.getSelectedLaserBeamIndex();
      LaserBeam laserBeam=(LaserBeam)this.getSelectedPatch().getLaserBeams().get(selectedLaserBeamIndex);
      if (laserBeam.getButtonsOrMusicNotes().size()>0)
      {
        // The first note name of the beam is compared as text with the clicked label's tooltip.
        String laserBeamSelectedPartNumber=((MusicNote)laserBeam.getButtonsOrMusicNotes().get(0)).getNoteName();
        if (laserBeamSelectedPartNumber.compareTo(selectedPartNumber)==0)
        {
          // Clicking the part the beam already holds assigns part 0 instead, e.g. beam on "4" plus
          // a click on part 4 gives note "0".
          this.updatePatchLaserBeam(laserBeam,new Integer(0));
        }
        else
        {
          this.updatePatchLaserBeam(laserBeam,new Integer(selectedPartNumber));
        }
      }
      else
      {
        this.updatePatchLaserBeam(laserBeam,new Integer(selectedPartNumber));
      }
      laserBeamsConfigControler.updateNumberOfNotes();
      this.getSelectedPatch().notifyObservers();
    }
  }

  public void switchOffSelectPartButton(JLabel selectedPartLabel)
  {
    selectedPartLabel.setIcon(null);
    this.getSelectedPatch().notifyObservers();
  }

  /**
   * Each call paints every label from the array and then flips `blinkState`, so an `ON_BLINK` part
   * shows its icon on every other call.
   */
  public void updateBlinkActivatedPartLabels()
  {
    synchronized (this.blinkState)
    {
      JLabel activatedPartLabel=null;
      HashMap<Integer,JLabel> activatedPartLabels=this.panel.getIndexedActivatedPartNumberIcons();
      for (Integer partLabelNumber : activatedPartLabels.keySet())
      {
        // Map keys are 1-based part numbers and must lie in 1..16, or the array access throws.
        int activatedPartLightState=this.activatedPartLightStates[partLabelNumber-1];
        activatedPartLabel=activatedPartLabels.get(partLabelNumber);
        if (activatedPartLightState==Constantes.PART_STATE.OFF)
        {
          activatedPartLabel.setIcon(null);
        }
        else if (activatedPartLightState==Constantes.PART_STATE.ON)
        {
          activatedPartLabel.setIcon(this.activatedPartButtonImage);
        }
        else if (activatedPartLightState==Constantes.PART_STATE.ON_BLINK)
        {
          if (this.blinkState)
            activatedPartLabel.setIcon(this.activatedPartButtonImage);
          else
            activatedPartLabel.setIcon(null);
        }
      }
      this.blinkState=!this.blinkState;
    }
  }

  public void resetPanel()
  {
  }

  @Override
  public void updateMidiInstrumentView(String keyName,int noteOnOffType,int velocity)
  {
  }

  public void setPatternTypeControler(PatternTypeControler controler)
  {
    this.patternTypeControler=controler;
  }

  private LaserBeamsConfigControler getLaserBeamsConfigControler()
  {
    return this.patternTypeControler.getLaserBeamsConfigControler();
  }

  /**
   * Walks the pattern, patch detail and patches controllers, so it fails until
   * `setPatternTypeControler` has been called.
   */
  private Patch getSelectedPatch()
  {
    return this.patternTypeControler.getPatchDetailControler().getPatchesControler().getSelectedPatch();
  }
}
