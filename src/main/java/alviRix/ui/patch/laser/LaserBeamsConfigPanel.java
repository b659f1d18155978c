/*
 * Builds a Swing panel, laid out with GroupLayout, that shows a slider for how many laser beams
 * are in use, a row of numbered per-beam sub-panels with labels on their left, and below a
 * separator two color chooser panels and a presets button. The constructor order matters: the gap
 * and slider width are set first because init reads them, then the components are built, then the
 * controller is created with this panel and shared with both color choosers, and the listeners are
 * attached last. A slider change calls the controller's updateModel only when a drag ends, and a
 * click on the presets button asks the controller to open the color presets dialog. attachEvents
 * and releaseEvents are public so a caller can detach the listeners around programmatic changes,
 * such as setting the slider value, without triggering updateModel.
 */
package alviRix.ui.patch.laser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import alviRix.Constantes;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcSeparator;
import alviRix.ui.components.LhrcSlider;

public class LaserBeamsConfigPanel extends LhrcPanel {

	/**
	 * Keyed by beam number from 1 to numberOfLaserBeams, not from 0; addLaserBeamPanels and
	 * getLaserBeamColorOnOffPanelByNumber both depend on this numbering.
	 */
	private HashMap<Integer, LaserBeamColorOnOffPanel> laserBeamColorOnOffPanels;
	private LhrcSlider numberOfBeamsSlider;
	private LhrcLabel lblLaserBeamNumber;
	private LhrcLabel lblColorOn;
	private LhrcLabel lblColorOff;
	private LhrcLabel lblMusicNote;
	private LhrcLabel lblActivated;
	private LhrcSeparator separator;
	private LhrcLabel lblPaletteColorOn;
	private ColorChooserPanel colorOnChooserPanel;
	private LhrcLabel lblPaletteColorOff;
	private ColorChooserPanel colorOffChooserPanel;
	
	private LaserBeamsConfigControler controler;
	
	/**
	 * Only set for 16 or 20 beams; any other count leaves this and sliderWidth at 0.
	 */
	private int laserBetweenGap;
	private int sliderWidth;
	
	private LhrcButton colorPresetButton;
	
	// Icons
	private ImageIcon handColorOnIcon = new ImageIcon(this.getClass().getResource("/alviRix/resources/handColorOn.png"));
	private ImageIcon handColorOffIcon = new ImageIcon(this.getClass().getResource("/alviRix/resources/handColorOff.png"));
	private ImageIcon musicNoteIcon = new ImageIcon(this.getClass().getResource("/alviRix/resources/musicNote.png"));
	private ImageIcon activePartIcon = new ImageIcon(this.getClass().getResource("/alviRix/resources/activePartIndicator.png"));
	
	// Events 
	/**
	 * Listener for the slider of the number of beams
	 */
	private ChangeListener sliderChangeListener = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			LhrcSlider source = (LhrcSlider) e.getSource();
			
			// getValueIsAdjusting is true while the knob is being dragged, so the model is updated
			// once, with the final value, instead of for every intermediate position.
			if (!source.getValueIsAdjusting()) {
				getControler().updateModel();
		    }
		}
	};
	
	/**
	 * MouseListener for the colorPresetButton
	 */
	private MouseAdapter mouseAdapter = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			LaserBeamsConfigPanel.this.controler.openColorPresetsDialog();
		}
	};
	
	/**
	 * Create the panel.
	 */
	public LaserBeamsConfigPanel(int numberOfLaserBeams) {
		super(573, 188);
		
		// Must run before init, which uses sliderWidth to build the slider and laserBetweenGap in
		// the horizontal layout.
		this.initLaserBetweenGapAndSliderWidth(numberOfLaserBeams);
		this.init(numberOfLaserBeams);
		// Created only after init, so every sub-panel, the slider and both color choosers already
		// exist when the controller receives this panel.
		this.controler = new LaserBeamsConfigControler(this, numberOfLaserBeams);
		
		// Share controler with children controlers
		this.colorOnChooserPanel.getControler().setLaserBeamsConfigControler(this.controler);
		this.colorOffChooserPanel.getControler().setLaserBeamsConfigControler(this.controler);
		
		// Attached last, so the setValue(1) done in init cannot fire sliderChangeListener while
		// getControler() would still return null.
		this.attachEvents();
	}
	
	/**
	 * Initialize laserBetweenGap and sliderWidth according to the number of laser beams given in parameter
	 * @param numberOfLaserBeams 
	 */
	private void initLaserBetweenGapAndSliderWidth(int numberOfLaserBeams) {
		// For example 20 beams get a 2 pixel gap and a 490 wide slider, 16 beams an 8 pixel gap
		// and a 479 wide slider; the wider gap for fewer beams spreads the row over a similar
		// width.
		if(numberOfLaserBeams == 20) {
			this.laserBetweenGap = 2;
			this.sliderWidth = 490;
		} else if(numberOfLaserBeams == 16) {
			this.laserBetweenGap = 8;
			this.sliderWidth = 479;
		}
	}
	
	/**
	 * Attach the differents events to their components
	 */
	public void attachEvents() {
		this.numberOfBeamsSlider.addChangeListener(this.sliderChangeListener);
		this.colorPresetButton.addMouseListener(this.mouseAdapter);
	}
	
	/**
	 * Detach the differents events from their components
	 */
	public void releaseEvents() {
		// Removing works because the same listener instances stored in fields are passed to both
		// add and remove calls.
		this.numberOfBeamsSlider.removeChangeListener(this.sliderChangeListener);
		this.colorPresetButton.removeMouseListener(this.mouseAdapter);
	}
	/**
	 * @return controler
	 */
	public LaserBeamsConfigControler getControler() {
		return controler;
	}

	/**
	 * Initialize the panel
	 */
	private void init(int numberOfLaserBeams) {
		this.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		
		this.lblLaserBeamNumber = new LhrcLabel("Number :");
		this.lblLaserBeamNumber.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblColorOn = new LhrcLabel(":");
		this.lblColorOn.setIcon(this.handColorOnIcon);
		this.lblColorOn.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblColorOff = new LhrcLabel(":");
		this.lblColorOff.setIcon(this.handColorOffIcon);
		this.lblColorOff.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblMusicNote = new LhrcLabel(":");
		// Same two counts as initLaserBetweenGapAndSliderWidth; with any other count the label
		// keeps only its ":" text and no icon.
		if(numberOfLaserBeams == 20) {
			this.lblMusicNote.setIcon(this.musicNoteIcon);
		} else if(numberOfLaserBeams == 16) {
			this.lblMusicNote.setIcon(this.activePartIcon);
		}
		this.lblMusicNote.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblActivated = new LhrcLabel("Activated :");
		this.lblActivated.setHorizontalAlignment(SwingConstants.RIGHT);
		
		this.colorPresetButton = new LhrcButton(53,18, "Presets");
		
		// Add the LaserBeamColorOnOffPanels
		this.laserBeamColorOnOffPanels = new HashMap<Integer, LaserBeamColorOnOffPanel>();
		
		// Numbers run from 1 to numberOfLaserBeams inclusive; with 0 no panel is created and the
		// layout groups stay empty.
		for(int i = 1; i <= numberOfLaserBeams; i++)
			this.laserBeamColorOnOffPanels.put(i, new LaserBeamColorOnOffPanel(i));
		
		this.separator = new LhrcSeparator(488, 2);
		
		this.lblPaletteColorOn = new LhrcLabel(":");
		this.lblPaletteColorOn.setIcon(this.handColorOnIcon);
		this.lblPaletteColorOn.setHorizontalAlignment(SwingConstants.RIGHT);
		
		this.colorOnChooserPanel = new ColorChooserPanel();
		this.colorOnChooserPanel.setColorOnOff(Constantes.COLOR_ON_OFF_TYPE.ON);
		
		this.lblPaletteColorOff = new LhrcLabel(":");
		this.lblPaletteColorOff.setIcon(this.handColorOffIcon);
		this.lblPaletteColorOff.setHorizontalAlignment(SwingConstants.RIGHT);
		
		this.colorOffChooserPanel = new ColorChooserPanel();
		this.colorOffChooserPanel.setColorOnOff(Constantes.COLOR_ON_OFF_TYPE.OFF);
		
		this.numberOfBeamsSlider = new LhrcSlider(this.sliderWidth, 27);
		this.numberOfBeamsSlider.setValue(1);
		this.numberOfBeamsSlider.setMinorTickSpacing(1);
		// The range 1..numberOfLaserBeams keeps at least one beam in use and never more beams than
		// there are sub-panels.
		this.numberOfBeamsSlider.setMaximum(numberOfLaserBeams);
		this.numberOfBeamsSlider.setMinimum(1);
		this.numberOfBeamsSlider.setFocusable(false);
		this.numberOfBeamsSlider.setPaintTicks(true);
		
		/********* Build layout ********************************************************************************************************/
		GroupLayout groupLayout = new GroupLayout(this);
		
		// Every component in a GroupLayout needs a place on both axes: this sequential group lines
		// the beam panels up side by side horizontally, while the parallel group below puts them
		// on the same rows vertically.
		SequentialGroup sg = groupLayout.createSequentialGroup();
		addLaserBeamPanels(sg, 1);
		
		ParallelGroup pg = groupLayout.createParallelGroup(Alignment.LEADING);
		addLaserBeamPanels(pg, 1);
		
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.TRAILING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(5)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(colorPresetButton)
							.addGap(7)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
								.addGroup(groupLayout.createSequentialGroup()
									.addComponent(lblPaletteColorOff)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(colorOffChooserPanel)
									.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(lblPaletteColorOn)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(colorOnChooserPanel))
								.addComponent(separator)))
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
								.addComponent(lblColorOn)
								.addComponent(lblColorOff)
								.addComponent(lblMusicNote)
								.addComponent(lblLaserBeamNumber)
								.addComponent(lblActivated))
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
								.addGroup(groupLayout.createSequentialGroup()
									.addGap(4)
									.addComponent(numberOfBeamsSlider)
									.addGap(4))
								.addGroup(sg)))))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addComponent(numberOfBeamsSlider)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addComponent(lblLaserBeamNumber)
							.addGap(7)
							.addComponent(lblColorOff)
							.addGap(8)
							.addComponent(lblColorOn)
							.addGap(8)
							.addComponent(lblMusicNote)
							.addGap(5)
							.addComponent(lblActivated))
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(pg)
							.addGap(2)
							.addComponent(separator)
							.addGap(5)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(colorPresetButton)
								.addComponent(colorOnChooserPanel)
								.addComponent(lblPaletteColorOn)
								.addComponent(colorOffChooserPanel)
								.addComponent(lblPaletteColorOff))))
					.addContainerGap())
		);
		this.setLayout(groupLayout);
	}
	
	/**
	 * Add LaserBeamColorOnOffPanels to the specified group
	 * @param group
	 * @param index
	 */
	private void addLaserBeamPanels(Object group, int index) {
		// Recursive, one panel per call starting from index 1. With 3 panels the sequential group
		// gets panel 1, gap, panel 2, gap, panel 3; the call with index 4 matches neither branch
		// and ends the recursion.
		if(group instanceof SequentialGroup) {
			SequentialGroup sequentialGroup = (SequentialGroup) group;
			
			if(index < this.laserBeamColorOnOffPanels.size()) {
				// ++index passes the next number to the recursive call; the chained addComponent
				// and addGap return the same group, so the next panel is appended after this gap.
				addLaserBeamPanels(sequentialGroup
						.addComponent(laserBeamColorOnOffPanels.get(index))
						.addGap(this.laserBetweenGap), ++index);
			}
			else if(index == this.laserBeamColorOnOffPanels.size()) { // Don't add a gap after the last component
				addLaserBeamPanels(sequentialGroup
						.addComponent(laserBeamColorOnOffPanels.get(index)), ++index);
			}
		}
		// A separate check rather than else: a sequential call has already finished its whole
		// recursion when it reaches here, and is not also a ParallelGroup, so nothing is added
		// twice.
		if(group instanceof ParallelGroup) {
			ParallelGroup parallelGroup = (ParallelGroup) group;
			
			// Unlike the sequential branch, no gaps are added because here the panels share the
			// vertical rows; the call with index size + 1 stops the recursion.
			if(index <= this.laserBeamColorOnOffPanels.size()) {
				addLaserBeamPanels(parallelGroup
					.addComponent(laserBeamColorOnOffPanels.get(index)), ++index);
			}
		}
	}
	
	/**
	 * @return numberOfBeamsSlider
	 */
	public LhrcSlider getNumberOfBeamsSlider() {
		return numberOfBeamsSlider;
	}
	
	/**
	 *  Return the LaserBeamColorOnOffPanel associated to the specified integer.
	 * @param i
	 * @return laser beam panel
	 */
	public LaserBeamColorOnOffPanel getLaserBeamColorOnOffPanelByNumber(int i) {
		// HashMap.get returns null for any number outside 1..numberOfLaserBeams, so callers must
		// stay within that range.
		return this.laserBeamColorOnOffPanels.get(i);
	}
}
