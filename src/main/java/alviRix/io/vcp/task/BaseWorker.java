package alviRix.io.vcp.task;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.SwingWorker;

import alviRix.LocaleManager;
import alviRix.ui.components.LhrcProgressBar;
import alviRix.ui.dialog.ProgressController;
import alviRix.ui.dialog.ProgressDialog;

/**
 * Progress travels through SwingWorker's "progress" property. Published strings become the panel's
 * info message.
 */
public abstract class BaseWorker extends SwingWorker<Void, String> {
	protected LhrcProgressBar				progressBar;
	protected ProgressDialog.ProgressPanel	panel;
	protected ProgressController			progressControler;
	protected int							maxValue;
	protected float							progressStep;
	private boolean							indeterminate;
	protected LocaleManager localeManager = LocaleManager.instance;

	public BaseWorker() {
		indeterminate = true;
	}

	/**
	 * @param controler the progressControler to set
	 */
	public void setProgressControler(ProgressController controler) {
		progressControler = controler;
	}

	@Override
	protected void process(List<String> strings) {
		for(String s : strings) {
			panel.setInfoMessage(s);
		}
	}

	@Override
	public void done() {
		setProgress(100);
		progressControler.disposeDialog();
	}

	/**
	 * Initialiser les différents éléments d'affichage, d'interaction et surtout ajouter les "évènements" auxquels la classe va devoir réagir.
	 */
	public void init() {
		panel = ((ProgressDialog) progressControler.getDialog()).getProgressPanel();
		progressBar = panel.getProgressBar();
		
		addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Other property events, such as "state", keep the bar indeterminate until the
				// first "progress" event switches it off for good.
				if(indeterminate) {
					// affiche et anime la barre de progression pour indiquer qu'on ne sait pas encore combien de valeurs il va y avoir
					progressBar.setIndeterminate(true);
				}
				if(evt.getPropertyName().equals("progress")) {
					// la barre de progression n'est plus indéterminée
					indeterminate = false;
					progressBar.setIndeterminate(false);
					int progress = (Integer) evt.getNewValue();
					progressBar.setValue(progress);
				}
			}
		});
	}
}
