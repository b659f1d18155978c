/*
 * Stores one Swing component given at construction and returns it cast to the dialog, panel, frame
 * or menu bar type that each subclass expects. A getter whose type doesn't match the stored
 * component throws ClassCastException.
 */
package alviRix.ui;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public abstract class BaseControler {

	private Component uiComponent;

	public BaseControler(Component c) {
		uiComponent = c;
	}
	
	public JDialog getDialog() {
		return (JDialog) uiComponent;
	}

	public JPanel getPanel() {
		return (JPanel) uiComponent;
	}

	public JFrame getFrame() {
		return (JFrame) uiComponent;
	}

	public JMenuBar getMenuBar() {
		return (JMenuBar) uiComponent;
	}
	
	public Component getUiComponent(){
		return uiComponent;
	}

}
