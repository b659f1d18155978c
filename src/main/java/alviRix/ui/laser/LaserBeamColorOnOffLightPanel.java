package alviRix.ui.laser;

/**
 * A display-only beam column without a note count. No listeners are attached, and the disabled
 * checkbox cannot be toggled.
 */
public class LaserBeamColorOnOffLightPanel extends LaserBeamColorOnOffPanelBase {
    private LaserBeamColorOnOffLightController controler;

    // Constructor

    public LaserBeamColorOnOffLightPanel(Integer laserBeamNumber) {
        super(23, 92);
        init(laserBeamNumber);

        controler = new LaserBeamColorOnOffLightController(this);
    }
    
    // region Private methods

    @Override
    protected void init(Integer laserBeamNumber) {
        // Initialisation de la classe de base
        super.init(laserBeamNumber);

        // Paramétrage des composants spécifiques de cette classe
        activatedBeamCheckBox.setEnabled(false);
        
        // Paramétrage des rigidArea
        rigidArea3 = BuildRigidArea(5, 5);

        // Ajout des composants au panel
        add(rigidArea3);
        add(activatedBeamCheckBox);
    }
    
    // endregion  Private methods
    
    // region Getters / Setters
    
    @Override
    public LaserBeamColorOnOffLightController getControler() {
        return controler;
    }
    
    // endregion Getters / Setters
}
