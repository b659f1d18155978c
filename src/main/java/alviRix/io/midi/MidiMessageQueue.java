package alviRix.io.midi;

import java.util.ArrayDeque;

/**
 * File (FIFO) des messages MIDI reçus, en attente d'affichage.
 * Non synchronisée : l'appelant se synchronise sur la file.
 */
public class MidiMessageQueue<T> {

	private final ArrayDeque<T> queue = new ArrayDeque<T>();

	public void enqueue(T message) {
		queue.addLast(message);
	}

	public T dequeue() {
		return queue.pollFirst();
	}

	public int size() {
		return queue.size();
	}
}
