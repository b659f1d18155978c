/*
 * Saves the simulator screen's lines, scroll and arrow positions, arrow flag and command-line menu
 * item in save(), and writes them back in restore(). save() must run before restore(), or copying
 * the null lines list throws a NullPointerException.
 */
package alviRix.ui.dialog.simulator;

import java.util.ArrayList;

import alviRix.ui.components.simulator.LhrcSimuMenuItem;
import alviRix.ui.components.simulator.LhrcSimuTextAreaScreen;

/**
 * Sauvegarde de l'état de l'écran du simulateur, restauré au relâchement d'un bouton maintenu ("Hold", "Test").
 */
public class SimuScreenCache {

	private LhrcSimuTextAreaScreen screen;

	private ArrayList<String> lines;
	private int scrollPosition;
	private int arrowPosition;
	private boolean showArrowMenuItem;
	private LhrcSimuMenuItem commandLineSimuMenuItem;

	public SimuScreenCache(LhrcSimuTextAreaScreen screen) {
		this.screen = screen;
	}

	public void save() {
		// The list is copied, so the snapshot is a separate list object from the one the screen
		// returned.
		lines = new ArrayList<>(screen.getLines());
		scrollPosition = screen.getScrollPosition();
		arrowPosition = screen.getArrowPosition();
		showArrowMenuItem = screen.isShowArrowMenuItem();
		commandLineSimuMenuItem = screen.getCommandLineSimuMenuItem();
	}

	public void restore() {
		// The screen gets a fresh copy, so one snapshot can be restored several times.
		screen.setLines(new ArrayList<>(lines));
		screen.setScrollPosition(scrollPosition);
		screen.setArrowPosition(arrowPosition);
		screen.setShowArrowMenuItem(showArrowMenuItem);
		// redessine l'écran
		screen.setCommandLineSimuMenuItem(commandLineSimuMenuItem);
	}
}
