package alviRix.ui.dialog;

import java.awt.Component;

import javax.swing.ToolTipManager;

import alviRix.io.vcp.Transceiver;
import alviRix.ui.BaseController;
import alviRix.ui.MainFrame;
import alviRix.ui.MainMenuBarController;

/**
 * Startup wizard controller. While the wizard is open, tooltips show immediately. The previous
 * delay is restored in closeDialog().
 */
public class StartupWizardController extends BaseController {
	private StartupWizardDialog dialog;
	private int initialDelay;
		
	public StartupWizardController(Component c){
		super(c);
		dialog = (StartupWizardDialog) getDialog();
		initComponents();
		// ToolTipManager is shared by the whole application, so the old delay is saved before
		// being set to 0. closeDialog() is the only place that puts it back.
		initialDelay = ToolTipManager.sharedInstance().getInitialDelay(); //sauvegarde l'ancienne valeur du délai d'affichage des tooltip
		ToolTipManager.sharedInstance().setInitialDelay(0);
	}
	
	private void initComponents(){
		// teste que le nom du port série est bien renseigné pour éventuellement désactiver le bouton de chargement depuis la Harp Box
		if("".equals(Transceiver.Instance.getSerialPortName())){
			dialog.getButtonHarpBox().setEnabled(false);
		}
		else{
			dialog.getWarningImgLabel().setVisible(false);
		}
	}
	
	/**
	 * Nulls the dialog, so this must run at most once per controller.
	 */
	public void closeDialog(){
		dialog.setVisible(false);
		dialog.dispose();
		dialog = null;
		ToolTipManager.sharedInstance().setInitialDelay(initialDelay); //restaure
	}
	
	public void loadConfigFromHarpBox(){
		// Closing first also restores the tooltip delay before the next action starts.
		closeDialog();
		getMainMenuBarController().readLaserHarp();
	}
	
	public void loadConfigFromFile(){
		closeDialog();
		getMainMenuBarController().openConfiguration();
	}
	
	private MainMenuBarController getMainMenuBarController(){
		return MainFrame.instance.getMainMenuBar().getMainMenuBarControler();
	}
	
}
