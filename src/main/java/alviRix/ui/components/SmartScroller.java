package alviRix.ui.components;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Garde la liste défilée sur la dernière ligne ajoutée, sauf si l'utilisateur
 * a quitté le bas de la liste (il y revient en y faisant défiler la liste).
 */
public class SmartScroller implements AdjustmentListener {

	private final JScrollBar scrollBar;
	private boolean adjusted = false;	// l'utilisateur a quitté le bas de la liste
	private int previousValue = -1;
	private int previousMaximum = -1;

	public SmartScroller(JScrollPane scrollPane) {
		scrollBar = scrollPane.getVerticalScrollBar();
		scrollBar.addAdjustmentListener(this);
	}

	// Revient au défilement automatique (ex : liste vidée)
	public void resetAdjusted() {
		adjusted = false;
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// après la mise à jour complète du modèle de la barre
		SwingUtilities.invokeLater(this::checkScrollBar);
	}

	private void checkScrollBar() {
		BoundedRangeModel model = scrollBar.getModel();
		int value = model.getValue();
		int maximum = model.getMaximum();

		// Seule la position a changé : défilement par l'utilisateur
		if (value != previousValue && maximum == previousMaximum)
			adjusted = value + model.getExtent() < maximum;

		// Nouvelles lignes : on descend en bas de la liste
		if (!adjusted && maximum != previousMaximum) {
			value = maximum - model.getExtent();
			scrollBar.removeAdjustmentListener(this);
			scrollBar.setValue(value);
			scrollBar.addAdjustmentListener(this);
		}
		previousValue = value;
		previousMaximum = maximum;
	}
}
