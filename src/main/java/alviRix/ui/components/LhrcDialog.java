package alviRix.ui.components;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

import alviRix.LocaleManager;
import alviRix.ui.UiConfiguration;

public class LhrcDialog extends JDialog {

	protected LocaleManager localeManager = LocaleManager.instance;

	public LhrcDialog() {

		super();
	}

	public LhrcDialog(Frame owner) {

		super(owner);
	}

	public LhrcDialog(Dialog owner) {

		super(owner);
	}

	/**
	 * Fixes the size of the dialog (current, preferred, minimum and maximum),
	 * so that a following pack() keeps it and a following
	 * setLocationRelativeTo(...) centers the dialog with its final size.
	 * Resizability and location are left to the caller.
	 */
	public void setLhrcDimension(int width, int height) {

		UiConfiguration.initSize(this, width, height);
	}
}
