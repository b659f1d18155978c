/*
 * Builds the editable laser beam strip: a slider for how many beams are in use, one full on/off
 * color panel per beam, and a bottom row with insert, delete, move and preset buttons plus the off
 * and on color choosers. The constructor builds the widgets through init. It then creates the
 * controller with the beam count that init settled and hands that controller to the color chooser
 * group. Listeners are wired only after that, so every event finds a controller. Slider releases
 * and button clicks are all forwarded to that controller.
 */
package alviRix.ui.laser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import alviRix.Constantes;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcSeparator;
import alviRix.ui.components.LhrcSlider;

public class LaserBeamsConfigPanel extends LaserBeamsPanelBase
{
	// Init
	private LhrcSlider numberOfBeamsSlider;
	private LhrcSeparator separator;

	/**
	 * Owns both color chooser panels and their palette labels; the four fields below are taken
	 * from this group rather than built here.
	 */
	private ColorChooserPanelGroup colorChooserPanelGroup;
	private LhrcLabel colorOnlblPalette;
	private ColorChooserPanel colorOnChooserPanel;
	private LhrcLabel colorOfflblPalette;
	private ColorChooserPanel colorOffChooserPanel;

	//Control
	private LaserBeamsConfigController controler;

	private LhrcButton colorPresetButton;
	private LhrcButton insertLaserBeamButton;
	private LhrcButton deleteLaserBeamButton;
	private LhrcButton moveLeftLaserBeamButton;
	private LhrcButton moveRightLaserBeamButton;

	/**
	 * Create the panel.
	 */
	public LaserBeamsConfigPanel(int patchType)
	{
		super(573,188);
		// Set before init because buildLaserBeamPanels reads it to size the beam strip; 112 px
		// tall here, against 90 in the preview panel.
		laserBeamPanelsHeight = 112;
		init(patchType);
		// numberOfLaserBeams is only known after init (20 for most patch types, 16 for PATTERN),
		// so the controller cannot be built any earlier.
		controler = new LaserBeamsConfigController(this,numberOfLaserBeams);
		colorChooserPanelGroup.setLaserBeamsColorControler(controler);
		attachEvents();
	}

	/* (non-Javadoc)
	 * @see alviRix.ui.laser.LaserBeamsPanelBase#init(int)
	 */
	@Override
	protected void init(int patchType) {
		// Base init creates the empty beam map, sets the beam count and gap for the patch type,
		// and creates the row labels used in the layout below.
		super.init(patchType);
		setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));



		colorPresetButton = new LhrcButton(53, 17,"Presets");
		insertLaserBeamButton = new LhrcButton(20, 17,"+");
		deleteLaserBeamButton = new LhrcButton(20, 17,"-");
		moveLeftLaserBeamButton = new LhrcButton(20, 17,"<-");
		moveRightLaserBeamButton = new LhrcButton(20, 17,"->");




		// Keys run from 1 to the beam count, which is exactly what buildLaserBeamPanels reads, so
		// the map must be filled before that call.
		for (int i = 1; i <= numberOfLaserBeams; i++)
		{
			this.laserBeamColorOnOffPanels.put(i,new LaserBeamColorOnOffFullPanel(i));
		}
		separator = new LhrcSeparator(548, 2);


		// Thin one-pixel gray bars that split the bottom row into button and color chooser groups.
		LhrcPanel smallSeparator1 = new LhrcPanel(1, 16);
		smallSeparator1.setBorder(BorderFactory.createEmptyBorder());
		smallSeparator1.setBackground(Constantes.GRAY);
		LhrcPanel smallSeparator2 = new LhrcPanel(1, 16);
		smallSeparator2.setBorder(BorderFactory.createEmptyBorder());
		smallSeparator2.setBackground(Constantes.GRAY);

		colorChooserPanelGroup = new ColorChooserPanelGroup();
		colorOnChooserPanel = colorChooserPanelGroup.getPanelColorOn();
		colorOnlblPalette = colorChooserPanelGroup.getLblPaletteColorOn();

		colorOffChooserPanel = colorChooserPanelGroup.getPanelColorOff();
		colorOfflblPalette = colorChooserPanelGroup.getLblPaletteColorOff();

		// PATTERN patches get a narrower slider, 479 instead of 490, in step with the narrower 496
		// px beam strip built for them.
		int sliderWidth = 490;

		if (patchType == Constantes.PATCH_TYPE.PATTERN)
		{
			sliderWidth = 479;
		}

		numberOfBeamsSlider = new LhrcSlider(sliderWidth, 27);
		// Range ends up as 1 to the beam count, e.g. 1..16 for PATTERN, with one tick per beam, so
		// each slider position corresponds to a beam column.
		numberOfBeamsSlider.setValue(1);
		numberOfBeamsSlider.setMinorTickSpacing(1);
		numberOfBeamsSlider.setMaximum(numberOfLaserBeams);
		numberOfBeamsSlider.setMinimum(1);
		numberOfBeamsSlider.setFocusable(false);
		numberOfBeamsSlider.setPaintTicks(true);

		laserBeamsPanel = buildLaserBeamPanels(patchType);


		// Horizontal: a right-aligned label column beside a column holding the slider (indented 5
		// px) over the beam strip, then the separator and the button and chooser row spanning the
		// full width.
		groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
				groupLayout.createSequentialGroup()
					.addGap(5)
					.addGroup(groupLayout.createParallelGroup()
							.addGroup(groupLayout.createSequentialGroup()
									.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
											.addComponent(lblLaserBeamNumber)
											.addComponent(lblColorOff)
											.addComponent(lblColorOn)
											.addComponent(lblMusicNote)
											.addComponent(lblActivated))
											.addGroup(groupLayout.createParallelGroup()
													.addGroup(groupLayout.createSequentialGroup()
															.addGap(5)
															.addComponent(numberOfBeamsSlider))
															.addComponent(laserBeamsPanel)))
							.addComponent(separator)
							.addGroup(groupLayout.createSequentialGroup()
									.addComponent(insertLaserBeamButton)
									.addGap(3)
									.addComponent(deleteLaserBeamButton)
									.addGap(3)
									.addComponent(moveLeftLaserBeamButton)
									.addGap(3)
									.addComponent(moveRightLaserBeamButton)
									.addGap(3)
									.addComponent(colorPresetButton)
									.addGap(3)
									.addComponent(smallSeparator1)
									.addGap(4)
									.addComponent(colorOfflblPalette)
									.addGap(3)
									.addComponent(colorOffChooserPanel)
									.addGap(4)
									.addComponent(smallSeparator2)
									.addGap(4)
									.addComponent(colorOnlblPalette)
									.addGap(3)
									.addComponent(colorOnChooserPanel))));
		// Vertical: slider on top, then the label stack side by side with the beam strip; the
		// fixed gaps between labels set where each label sits against the strip.
		groupLayout.setVerticalGroup(
				groupLayout.createSequentialGroup()
					.addComponent(numberOfBeamsSlider)
					.addGroup(groupLayout.createParallelGroup()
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
									.addComponent(laserBeamsPanel))
					.addGap(2)
					.addComponent(separator)
					.addGap(5)
					.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(colorPresetButton)
							.addComponent(insertLaserBeamButton)
							.addComponent(deleteLaserBeamButton)
							.addComponent(moveLeftLaserBeamButton)
							.addComponent(moveRightLaserBeamButton)
							.addComponent(smallSeparator1)
							.addComponent(colorOnChooserPanel)
							.addComponent(colorOnlblPalette)
							.addComponent(smallSeparator2)
							.addComponent(colorOffChooserPanel)
							.addComponent(colorOfflblPalette)));
		setLayout(groupLayout);

	}

	/**
	 * Call once, after the controller exists; Swing keeps duplicate registrations, so a second
	 * call would make each click reach the controller twice.
	 */
	public void attachEvents()
	{
		numberOfBeamsSlider.addChangeListener(sliderChangeListener);

		colorPresetButton.addMouseListener(mouseAdapter);
		insertLaserBeamButton.addMouseListener(mouseAdapter);
		deleteLaserBeamButton.addMouseListener(mouseAdapter);
		moveLeftLaserBeamButton.addMouseListener(mouseAdapter);
		moveRightLaserBeamButton.addMouseListener(mouseAdapter);
	}

	/**
	 * Removes the same listener instances attachEvents added, which is why both listeners are kept
	 * in fields instead of being created inline.
	 */
	public void releaseEvents()
	{
		numberOfBeamsSlider.removeChangeListener(sliderChangeListener);

		colorPresetButton.removeMouseListener(mouseAdapter);
		insertLaserBeamButton.removeMouseListener(mouseAdapter);
		deleteLaserBeamButton.removeMouseListener(mouseAdapter);
		moveLeftLaserBeamButton.removeMouseListener(mouseAdapter);
		moveRightLaserBeamButton.removeMouseListener(mouseAdapter);
	}


	/**
	 * A field initializer, so it already exists when the constructor body runs and calls
	 * attachEvents.
	 */
	private ChangeListener sliderChangeListener = new ChangeListener(){
		@Override
		public void stateChanged(ChangeEvent e) {
			LhrcSlider source = (LhrcSlider)e.getSource();
			// Ignores the stream of events while the knob is dragged; the model is updated once,
			// when the value settles.
			if (!source.getValueIsAdjusting()) {
				controler.updateModel();
			}
		}
	};

	/**
	 * One adapter serves every button and tells them apart by comparing the event source with each
	 * button field.
	 */
	private MouseAdapter mouseAdapter = new MouseAdapter()
	{
		@Override
		public void mouseClicked(MouseEvent e)
		{
			if (e.getSource() == colorPresetButton)
			{
				controler.openColorPresetsDialog();
			}
			else if (e.getSource() == insertLaserBeamButton)
			{
				controler.insertLaserBeam();
			}
			else if (e.getSource() == deleteLaserBeamButton)
			{
				controler.deleteLaserBeam();
			}
			else if (e.getSource() == moveLeftLaserBeamButton)
			{
				controler.moveLeftLaserBeam();
			}
			else if (e.getSource() == moveRightLaserBeamButton)
			{
				controler.moveRightLaserBeam();
			}
		}
	};


	public LaserBeamsConfigController getControler()
	{
		return controler;
	}

	public LhrcSlider getNumberOfBeamsSlider()
	{
		return this.numberOfBeamsSlider;
	}

	/**
	 * Keys are 1-based beam numbers; an absent key yields null from HashMap.get, and the cast
	 * relies on init having filled the map with full panels.
	 */
	public LaserBeamColorOnOffFullPanel getLaserBeamColorOnOffPanelByNumber(int i)
	{
		return (LaserBeamColorOnOffFullPanel) this.laserBeamColorOnOffPanels.get(i);
	}
}
