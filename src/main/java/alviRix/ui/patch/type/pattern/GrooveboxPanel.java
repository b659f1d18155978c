/*
 * Draws the groovebox picture with two rows of sixteen clickable part lights over it and forwards
 * mouse events on them to its GrooveboxControler. The lower select lights report press and
 * release, and the upper activation lights report presses. A java.util.Timer runs BlinkTask every
 * 500 ms so the controller repaints blinking activation lights. attachEvents also runs it once
 * straight away, so the lights reflect a freshly loaded patch. Both label maps are keyed by part
 * number 1..16, and each label's tooltip carries the same number, which the controller parses.
 */
package alviRix.ui.patch.type.pattern;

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

import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;

public class GrooveboxPanel extends LhrcPanel {

	private LhrcLabel grooveboxLabel;

	private JLayeredPane layeredPane;

	private GrooveboxControler controler;

	/**
	 * Lower row, keyed 1..16, used to attach a part to a laser beam.
	 */
	private HashMap<Integer, JLabel> indexedSelectPartNumberIcon;

	/**
	 * Upper row, keyed 1..16; the controller reads it to paint on, off and blinking states.
	 */
	private HashMap<Integer, JLabel> indexedActivatedPartNumberIcon;

	private Timer timer;

	private BlinkTask blinkTask;

	private ImageIcon grooveBoxImage = new ImageIcon(
			GrooveboxPanel.class
					.getResource("/alviRix/resources/groovebox.png"));

	private MouseAdapter mouseAdapterActivatedPartOnClick = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {

			JLabel activatedPartLabel = (JLabel) e.getSource();
			controler.changeActivationButtonPartState(activatedPartLabel);
		}
	};

	private MouseAdapter mouseAdapterSelectedPartOnClick = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {

			JLabel selectedPartLabel = (JLabel) e.getSource();
			controler.switchOnSelectPartButton(selectedPartLabel);

		}

		public void mouseReleased(MouseEvent e) {

			JLabel selectedPartLabel = (JLabel) e.getSource();
			controler.switchOffSelectPartButton(selectedPartLabel);

		}
	};

	// Init and layout code
	public GrooveboxPanel() {
		super(573, 225);
		// init must build the labels before the controller and attachEvents use them.
		init();
		controler = new GrooveboxControler(this);
		blinkTask = new BlinkTask();
		timer = new Timer();
		// The first blink comes after 500 ms and then every 500 ms, run on the timer's own thread.
		timer.scheduleAtFixedRate(blinkTask, 500, 500);

		attachEvents();
	}

	private void init() {

		// Groovebox livery
		grooveboxLabel = new LhrcLabel(null);
		grooveboxLabel.setBounds(5, 14, 551, 183);
		grooveboxLabel.setHorizontalAlignment(SwingConstants.CENTER);

		grooveboxLabel.setIcon(grooveBoxImage);

		// Select and activated part number icons
		indexedSelectPartNumberIcon = new HashMap<Integer, JLabel>();
		indexedActivatedPartNumberIcon = new HashMap<Integer, JLabel>();

		int offsetS = 0;
		int offsetA = 0;

		JLabel partLabel = null;
		for (int i = 0; i < 16; i++) {

			// Select parts lights
			partLabel = new JLabel();
			partLabel.setToolTipText(String.valueOf(i + 1));
			// Offsets line the lights up with the picture: offsetS is 1 for parts 3..13 and 2 for
			// parts 14..16, e.g. part 3 sits at 13 + 68 + 1 = 82 and part 14 at 13 + 442 + 2 =
			// 457.
			partLabel.setBounds(13 + (i * 34) + offsetS, 141, 23, 43);

			indexedSelectPartNumberIcon.put(i + 1, partLabel);
			if (i == 1) {
				offsetS = 1;
			}
			if (i == 12) {
				offsetS++;
			}

			// Activated part lights
			partLabel = new JLabel();
			partLabel.setToolTipText(String.valueOf(i + 1));
			// offsetA is -1 only for parts 2..4, e.g. part 2 sits at 14 + 34 - 1 = 47 while part 5
			// is back at 14 + 136 = 150.
			partLabel.setBounds(14 + (i * 34) + offsetA, 108, 23, 13);

			indexedActivatedPartNumberIcon.put(i + 1, partLabel);

			if (i == 0) {
				offsetA = -1;
			}

			if (i == 3) {
				offsetA++;
			}

		}

		layeredPane = new JLayeredPane();

		for (Integer partNumber : this.indexedSelectPartNumberIcon.keySet()) {

			// In a JLayeredPane, components added earlier to the same layer paint on top, so these
			// lights stay above the groovebox picture added after them.
			this.layeredPane.add(this.indexedSelectPartNumberIcon
					.get(partNumber));
			this.layeredPane.add(this.indexedActivatedPartNumberIcon
					.get(partNumber));
		}

		// Groovebox image
		this.layeredPane.add(grooveboxLabel);
		
		GroupLayout groupLayout = new GroupLayout(this);
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(groupLayout.createSequentialGroup().addComponent(layeredPane))
        );
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(groupLayout.createSequentialGroup().addComponent(layeredPane))
        );
        
        layeredPane.updateUI();
        
        setLayout(groupLayout);

	}

	public GrooveboxControler getControler() {
		return controler;
	}

	public void attachEvents() {

		for (int i = 1; i <= 16; i++) {
			this.indexedSelectPartNumberIcon.get(i).addMouseListener(
					mouseAdapterSelectedPartOnClick);
			this.indexedActivatedPartNumberIcon.get(i).addMouseListener(
					mouseAdapterActivatedPartOnClick);
		}

		
		// Run once manually to possibly update labels after model loading
		blinkTask.run();

		
	}

	public void releaseEvents() {

		for (int i = 1; i <= 16; i++) {
			this.indexedSelectPartNumberIcon.get(i).removeMouseListener(
					mouseAdapterSelectedPartOnClick);
			this.indexedActivatedPartNumberIcon.get(i).removeMouseListener(
					mouseAdapterActivatedPartOnClick);
		}
		// Stops further timer runs of this task; a later attachEvents still calls run directly.
		blinkTask.cancel();
	}

	class BlinkTask extends TimerTask {
		public void run() {
			controler.updateBlinkActivatedPartLabels();
		}
	}

	public HashMap<Integer, JLabel> getIndexedSelectPartNumberIcons() {
		return indexedSelectPartNumberIcon;
	}

	public HashMap<Integer, JLabel> getIndexedActivatedPartNumberIcons() {
		return indexedActivatedPartNumberIcon;
	}
}
