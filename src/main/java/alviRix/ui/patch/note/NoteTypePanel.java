/*
 * Stacks the visual effects, MIDI and laser beam settings panels and a new master keyboard panel
 * titled "Notes selection" in one column, each aligned to the left edge. After the layout is built
 * it creates a NoteTypeController, and it passes each action event it receives to that controller
 * to update the model.
 */
package alviRix.ui.patch.note;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;

import alviRix.Constantes;
import alviRix.ui.components.LhrcTitleBorder;
import alviRix.ui.patch.common.BaseTypePanel;

public class NoteTypePanel extends BaseTypePanel implements ActionListener {

  /*** Fields ***/
  private MasterKeyboardPanel masterKeyboardPanel;

  /*** Constructors ***/
  public NoteTypePanel() {
    super(570, 479, Constantes.PATCH_TYPE.NOTE);
    init();
    // Created after init because the NoteTypeController constructor reaches
    // getMasterKeyboardPanel().getControler(), which needs the keyboard panel to exist.
    controler = new NoteTypeController(this);
  }

  /*** Methods ***/
  private void init() {
    masterKeyboardPanel = new MasterKeyboardPanel();
    masterKeyboardPanel.setBorder(new LhrcTitleBorder("Notes selection"));

    GroupLayout gl_noteDescriptionPanel = new GroupLayout(this);
    gl_noteDescriptionPanel.setHorizontalGroup(
      gl_noteDescriptionPanel.createParallelGroup(Alignment.LEADING)
        .addComponent(visualEffectsConfigPanel)
        .addComponent(midiConfigPanel)
        .addComponent(laserBeamsConfigPanel)
        .addComponent(masterKeyboardPanel)
    );
    // The vertical group is sequential, so the four panels appear top to bottom in this order.
    gl_noteDescriptionPanel.setVerticalGroup(
      gl_noteDescriptionPanel.createSequentialGroup()
        .addComponent(visualEffectsConfigPanel)
        .addComponent(midiConfigPanel)
        .addComponent(laserBeamsConfigPanel)
        .addComponent(masterKeyboardPanel)
    );
    setLayout(gl_noteDescriptionPanel);
  }

  /*** Getters and Setters ***/
  public MasterKeyboardPanel getMasterKeyboardPanel() {
    return masterKeyboardPanel;
  }

  /**
   * Any action event triggers updateModel, which reads the hand height combo box into the selected
   * patch.
   */
  @Override
  public void actionPerformed(ActionEvent arg0) {
    // Update model
    getControler().updateModel();
  }
}
