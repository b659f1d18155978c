package alviRix.model;

import java.util.ArrayList;

/**
 * Objet observé : prévient ses observateurs de ses changements
 */
public class Observable {

	// transient et créée à la demande : XStream enregistre les Patch sans passer par le constructeur
	private transient ArrayList<Observer> observers;

	private ArrayList<Observer> getObservers() {
		if (observers == null) {
			observers = new ArrayList<Observer>();
		}
		return observers;
	}

	public synchronized void addObserver(Observer observer) {
		if (!getObservers().contains(observer)) {
			getObservers().add(observer);
		}
	}

	public synchronized void deleteObservers() {
		getObservers().clear();
	}

	public void notifyObservers() {
		Observer[] copy;
		synchronized (this) {
			copy = getObservers().toArray(new Observer[0]);
		}
		for (Observer observer : copy) {
			observer.update(this);
		}
	}
}
