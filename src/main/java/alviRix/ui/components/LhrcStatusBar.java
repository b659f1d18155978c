/*
 * Status bar along the bottom of the window: a 350-pixel info label on the left, then MIDI In and
 * Out indicators and the connection, Tx and Rx indicators, split by one-pixel separators. Each
 * indicator is a text label followed by an icon label. Rx, Tx and both MIDI indicators switch
 * between one shared pair of on and off icons, and the connection indicator has its own pair.
 * After building its labels, the bar passes itself to the Transceiver and MidiPlugIn singletons.
 */
package alviRix.ui.components;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import alviRix.Constantes;
import alviRix.io.midi.MidiPlugIn;
import alviRix.io.vcp.Transceiver;

public class LhrcStatusBar extends LhrcPanel {

	private LhrcLabel menuItemInfoLabel;

	private LhrcLabel connectionStateLabel;
	private LhrcLabel rxLabel;
	private LhrcLabel txLabel;

	private LhrcLabel rxIconLabel;
	private LhrcLabel txIconLabel;
	private LhrcLabel connectionIconLabel;

	private LhrcLabel separator1Label;
	private LhrcLabel separator2Label;

	private LhrcLabel midiKeyboardIconLabel;
	private LhrcLabel midiInLabel;
	private LhrcLabel midiOutLabel;
	private LhrcLabel midiInIconLabel;
	private LhrcLabel midiOutIconLabel;

	/**
	 * The same on and off icons serve Rx, Tx, MIDI In and MIDI Out, so getIconState can tell the
	 * state by icon identity.
	 */
	private ImageIcon rxTxOffStateIcon = Constantes.ImageRessources.Img38;
	private ImageIcon rxTxOnStateIcon = Constantes.ImageRessources.Img39;
	private ImageIcon disconnectedStateIcon = Constantes.ImageRessources.Img40;
	private ImageIcon connectedStateIcon = Constantes.ImageRessources.Img41;
	private ImageIcon midiKeyboardIcon = Constantes.ImageRessources.Img42;

	public LhrcStatusBar(int width, int height) {

		super(width, height);

		// The labels are built before the bar is handed to the singletons, so any setter called
		// through them finds every label in place.
		init();

		Transceiver.Instance.setStatusBar(this);
		MidiPlugIn.instance.setStatusBar(this);
	}

	private void init() {

		menuItemInfoLabel = new LhrcLabel(350, 20, "");

		separator1Label = new LhrcLabel(1, 20, "");
		// A JLabel paints no background unless it is opaque, so this makes the 1-pixel label show
		// as a vertical line.
		separator1Label.setOpaque(true);
		separator1Label.setBackground(new Color(110, 127, 149));

		midiKeyboardIconLabel = new LhrcLabel("");
		midiKeyboardIconLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		midiKeyboardIconLabel.setIcon(midiKeyboardIcon);

		midiInLabel = new LhrcLabel(13, 20, "In");
		midiInIconLabel = new LhrcLabel("");
		midiInIconLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		midiInIconLabel.setIcon(rxTxOffStateIcon);

		midiOutLabel = new LhrcLabel(20, 20, "Out");
		midiOutIconLabel = new LhrcLabel("");
		midiOutIconLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		midiOutIconLabel.setIcon(rxTxOffStateIcon);

		separator2Label = new LhrcLabel(1, 20, "");
		separator2Label.setOpaque(true);
		separator2Label.setBackground(new Color(110, 127, 149));

		connectionStateLabel = new LhrcLabel(88, 20, "Connection state");
		connectionIconLabel = new LhrcLabel("");
		connectionIconLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		connectionIconLabel.setIcon(disconnectedStateIcon);

		rxLabel = new LhrcLabel(13, 20, "Rx");
		rxIconLabel = new LhrcLabel("");
		rxIconLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		rxIconLabel.setIcon(rxTxOffStateIcon);

		txLabel = new LhrcLabel(13, 20, "Tx");
		txIconLabel = new LhrcLabel("");
		txIconLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		txIconLabel.setIcon(rxTxOffStateIcon);

		// GroupLayout needs each component in both the horizontal and the vertical group, or it
		// throws at layout time; every label appears once in each here.
		final GroupLayout groupLayout = new GroupLayout(this);
		// Left to right with fixed gaps; the 60-pixel gap after the info label is the widest
		// spacer.
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(Alignment.CENTER)
						.addGroup(groupLayout.createSequentialGroup()
								.addGap(5)
								.addComponent(menuItemInfoLabel)
								.addGap(60)
								.addComponent(separator1Label)
								.addGap(5)
								.addComponent(midiKeyboardIconLabel)
								.addGap(10)
								.addComponent(midiInLabel)
								.addComponent(midiInIconLabel)
								.addGap(10)
								.addComponent(midiOutLabel)
								.addComponent(midiOutIconLabel)
								.addGap(5)
								.addComponent(separator2Label)
								.addGap(5)
								.addComponent(connectionStateLabel)
								.addComponent(connectionIconLabel)
								.addGap(10)
								.addComponent(txLabel)
								.addComponent(txIconLabel)
								.addGap(10)
								.addComponent(rxLabel)
								.addComponent(rxIconLabel)));
		// One parallel group centres all labels vertically, so their order here does not matter.
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(Alignment.CENTER)
						.addComponent(menuItemInfoLabel)
						.addComponent(separator1Label)
						.addComponent(midiKeyboardIconLabel)
						.addComponent(midiInLabel)
						.addComponent(midiInIconLabel)
						.addComponent(midiOutLabel)
						.addComponent(midiOutIconLabel)
						.addComponent(separator2Label)
						.addComponent(connectionStateLabel)
						.addComponent(connectionIconLabel)
						.addComponent(rxLabel)
						.addComponent(rxIconLabel)
						.addComponent(txLabel)
						.addComponent(txIconLabel));

		setLayout(groupLayout);

	}

	public void setConnectionState(boolean state) {

		// The connection indicator uses its own icon pair rather than setIconState, so
		// getIconState cannot read it.
		if (state)
			connectionIconLabel.setIcon(connectedStateIcon);
		else
			connectionIconLabel.setIcon(disconnectedStateIcon);
	}

	/**
	 * Exposed so callers can set the info text directly.
	 */
	public LhrcLabel getMenuItemInfoLabel() {

		return menuItemInfoLabel;
	}

	public void setMidiInState(boolean state) {

		setIconState(midiInIconLabel, state);
	}

	public void setMidiOutState(boolean state) {

		setIconState(midiOutIconLabel, state);
	}

	public boolean getMidiInState() {

		return getIconState(midiInIconLabel);
	}

	public boolean getMidiOutState() {

		return getIconState(midiOutIconLabel);
	}

	public void setTxState(boolean state) {

		setIconState(txIconLabel, state);
	}

	public void setRxState(boolean state) {

		setIconState(rxIconLabel, state);
	}

	private void setIconState(LhrcLabel iconLabel, boolean state) {

		if (state)
			iconLabel.setIcon(rxTxOnStateIcon);
		else
			iconLabel.setIcon(rxTxOffStateIcon);
	}

	private boolean getIconState(LhrcLabel iconLabel) {

		// The state is read back from the icon itself by reference comparison, so it reflects the
		// last setIconState call; no separate flag is kept.
		if (iconLabel.getIcon() == rxTxOnStateIcon)
			return true;
		else
			return false;
	}

	@Override
	protected void paintComponent(Graphics g) {

		Graphics2D g2D = (Graphics2D) g;
		int w = getWidth();
		int h = getHeight();
		Color color1 = new Color(173, 185, 195);
		Color color2 = new Color(228, 228, 228);
		// An acyclic gradient from grey-blue at the top to light grey at one third of the height;
		// below that the fill stays light grey.
		GradientPaint gp = new GradientPaint(0, 0, color1, 0, h / 3, color2);

		g2D.setPaint(gp);
		// Fills the whole bar without calling super.paintComponent.
		g2D.fillRect(0, 0, w, h);

		setOpaque(false);
	}

}
