/*
 * Builds the groovebox picture with sixteen pairs of clickable labels laid over it and wires them
 * to its controller. Each part has an activation label that cycles its light on press, and a
 * select label that lights on press and clears on release. A timer calls the controller's blink
 * update every half second.
 */
package alviRix.ui.patch.pattern;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

import alviRix.Constantes;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;

public class GrooveboxPanel extends LhrcPanel {
	private LhrcLabel grooveboxLabel;
	private JLayeredPane layeredPane;
	private GrooveboxController controler;
	/**
	 * Keyed by part number 1 to 16; each label's tooltip carries the same number, which the
	 * controller parses.
	 */
	private HashMap<Integer, JLabel> indexedSelectPartNumberIcon;
	private HashMap<Integer, JLabel> indexedActivatedPartNumberIcon;
	private Timer timer;
	private BlinkTask blinkTask;

	private ImageIcon grooveBoxImage01 = Constantes.ImageRessources.Img06;

	private MouseAdapter mouseAdapterActivatedPartOnClick = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			JLabel activatedPartLabel = (JLabel)e.getSource();
			controler.changeActivationButtonPartState(activatedPartLabel);
		}
	};

	private MouseAdapter mouseAdapterSelectedPartOnClick = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			JLabel selectedPartLabel = (JLabel) e.getSource();
			controler.switchOnSelectPartButton(selectedPartLabel);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			JLabel selectedPartLabel = (JLabel) e.getSource();
			controler.switchOffSelectPartButton(selectedPartLabel);
		}
	};

	public GrooveboxPanel() {
		super(573, 215);
		init();
		// Created after init so the label maps exist before the timer can call the blink update.
		controler = new GrooveboxController(this);

		blinkTask = new BlinkTask();
		timer = new Timer();
		// 1000/2 gives a 500 ms first delay and period; the task runs on the timer's own thread.
		timer.scheduleAtFixedRate(blinkTask, 1000/2, 1000/2);

		attachEvents();
	}

	private void init() {
		final int top = 3;
		final int left = 5;

		// groovebox panel
		grooveboxLabel = new LhrcLabel(null);
		grooveboxLabel.setBounds(left, top, 551, 183);
		grooveboxLabel.setHorizontalAlignment(SwingConstants.CENTER);
		grooveboxLabel.setIcon(grooveBoxImage01);

		indexedSelectPartNumberIcon = new HashMap<Integer, JLabel>();
		indexedActivatedPartNumberIcon = new HashMap<Integer, JLabel>();

		int offsetS = 0;
		int offsetA = 0;
		for (int i=0; i<16; i++) {
			// select part label
			JLabel partLabel = new JLabel();
			partLabel.setToolTipText(String.valueOf(i+1));
			// Labels sit 34 pixels apart; offsetS shifts parts 3 to 13 one pixel right and parts
			// 14 to 16 two, so part 1 is at x 13 and part 3 at x 82.
			partLabel.setBounds(left+8+(i*34)+offsetS, top+127, 23, 43);
			indexedSelectPartNumberIcon.put(i+1, partLabel);
			if (i == 1) {
				offsetS = 1;
			}
			if (i == 12) {
				offsetS = offsetS + 1;
			}

			// activate part label
			partLabel = new JLabel();
			partLabel.setToolTipText(String.valueOf(i+1));
			// offsetA moves parts 2 to 4 one pixel left and returns to zero from part 5 on, e.g.
			// part 2 at x 47.
			partLabel.setBounds(left+9+(i*34)+offsetA, top+94, 23, 13);
			indexedActivatedPartNumberIcon.put(i+1, partLabel);
			if (i == 0) {
				offsetA = -1;
			}
			if (i == 3) {
				offsetA = offsetA + 1;
			}
		}

		layeredPane = new JLayeredPane();
		// The part labels go in before the background label so they are painted above it in the
		// layered pane.
		for (Integer partNumber : indexedSelectPartNumberIcon.keySet()) {
			layeredPane.add(indexedSelectPartNumberIcon.get(partNumber));
			layeredPane.add(indexedActivatedPartNumberIcon.get(partNumber));
		}
		layeredPane.add(grooveboxLabel);

		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addComponent(layeredPane)
				)
		);

		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addComponent(layeredPane)
				)
		);

		layeredPane.updateUI();
		this.setLayout(groupLayout);
	}

	public GrooveboxController getControler() {
		return controler;
	}

	public void attachEvents() {
		for (int i=1; i<=16; i++) {
			indexedSelectPartNumberIcon.get(i).addMouseListener(mouseAdapterSelectedPartOnClick);
			indexedActivatedPartNumberIcon.get(i).addMouseListener(mouseAdapterActivatedPartOnClick);
		}
		// Draws the lights once right away instead of waiting for the first timer tick.
		blinkTask.run();
	}

	public void releaseEvents() {
		for (int i=1; i<=16; i++) {
			indexedSelectPartNumberIcon.get(i).removeMouseListener(mouseAdapterSelectedPartOnClick);
			indexedActivatedPartNumberIcon.get(i).removeMouseListener(mouseAdapterActivatedPartOnClick);
		}
		// Cancelling the task stops its ticks; removing the listeners stops clicks from reaching
		// the controller.
		blinkTask.cancel();
	}

	public HashMap<Integer, JLabel> getIndexedSelectPartNumberIcons() {
		return indexedSelectPartNumberIcon;
	}

	public HashMap<Integer, JLabel> getIndexedActivatedPartNumberIcons() {
		return indexedActivatedPartNumberIcon;
	}

	/**
	 * Links the timer to the controller; every run redraws the lights and flips the blink phase.
	 */
	class BlinkTask extends TimerTask {
		@Override
		public void run() {
			controler.updateBlinkActivatedPartLabels();
		}
	}
}
