/*
 * Static wrappers around JOptionPane that give every message box the same title and
 * MainFrame.instance as its parent window.
 */
package alviRix.ui.dialog;

import javax.swing.JOptionPane;

import alviRix.ui.MainFrame;

/**
 * Boîtes de message de l'application (erreur, avertissement, information, questions)
 */
public class MessageDialog {

	private static final String TITLE = "Laser Harp Remote Controller";

	public static void showError(String message) {
		JOptionPane.showMessageDialog(MainFrame.instance, message, TITLE, JOptionPane.ERROR_MESSAGE);
	}

	public static void showWarning(String message) {
		JOptionPane.showMessageDialog(MainFrame.instance, message, TITLE, JOptionPane.WARNING_MESSAGE);
	}

	public static void showInformation(String message) {
		JOptionPane.showMessageDialog(MainFrame.instance, message, TITLE, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Returns JOptionPane's answer code, such as YES_OPTION or NO_OPTION, or CLOSED_OPTION when
	 * the box is closed without a choice.
	 */
	public static int showYesNoQuestion(String message) {
		return JOptionPane.showConfirmDialog(MainFrame.instance, message, TITLE, JOptionPane.YES_NO_OPTION);
	}

	/**
	 * Returns the same codes as the yes/no box, plus CANCEL_OPTION.
	 */
	public static int showYesNoCancelQuestion(String message) {
		return JOptionPane.showConfirmDialog(MainFrame.instance, message, TITLE, JOptionPane.YES_NO_CANCEL_OPTION);
	}
}
