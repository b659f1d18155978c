/*
 * Shows an interactive virtual laser harp built from a patch of seven beams, each with red as its
 * off colour and with slow open and close modes. Two buttons share one mouse listener that calls
 * openFrame or closeFrame on the harp. Three grouped radio buttons set the patch's open and close
 * mode together and then pass the patch back to the harp through update. The constructor builds
 * the patch before the harp, and actionPerformed later changes that same patch instance.
 */
package alviRix.ui.components.virtualLaserHarp;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import alviRix.Constantes;
import alviRix.model.LaserBeam;
import alviRix.model.Patch;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcRadioButton;

public class VirtualLaserHarpTestApp implements ActionListener
{
	private LhrcVirtualLaserHarp virtualLaserHarp;
	private LhrcButton openButton;
	private LhrcButton closeButton;
	private Patch patch;
	private LhrcRadioButton slowMode;
	private LhrcRadioButton fastMode;
	private LhrcRadioButton fanMode;

	public static void main(String[] args)
	{
		try
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					new VirtualLaserHarpTestApp();
				}
			});
		}
		catch (Throwable e)
		{
		}
	}

	public VirtualLaserHarpTestApp()
	{
		patch = new Patch();
		patch.setEnabled(true);
		patch.setType(Constantes.PATCH_TYPE.NOTE);
		// The get calls below use indexes 0 to 6, so they need the patch to hold at least seven
		// beams after this call.
		patch.setNumberOfLaserBeams(7);
		patch.getLaserBeams().get(0).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(1).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(2).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(3).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(4).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(5).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.getLaserBeams().get(6).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		patch.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.SLOW);
		patch.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.SLOW);

		// The harp holds the same patch instance that actionPerformed later changes, and it is set
		// to start with its frame opened.
		virtualLaserHarp = new LhrcVirtualLaserHarp(patch, 400,400);
		virtualLaserHarp.setOpenedFrame(true);

		openButton = new LhrcButton(117, 23, "Open frame");
		// The mouseAdapter field initialiser runs before the constructor body, so the adapter is
		// not null when it is attached here.
		openButton.addMouseListener(mouseAdapter);
		closeButton = new LhrcButton(117, 23, "Close frame");
		closeButton.addMouseListener(mouseAdapter);

		slowMode = new LhrcRadioButton("Slow");
		slowMode.addActionListener(this);
		// Slow is preselected to match the SLOW modes already set on the patch.
		slowMode.setSelected(true);
		fastMode = new LhrcRadioButton("Fast");
		fastMode.addActionListener(this);
		fanMode = new LhrcRadioButton("Fan");
		fanMode.addActionListener(this);

		// The group makes the three radio buttons mutually exclusive, so only one mode is selected
		// at a time.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(slowMode);
		buttonGroup.add(fastMode);
		buttonGroup.add(fanMode);


		JPanel contentPanel = new JPanel();

		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(virtualLaserHarp)
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addGap(5)
					.addComponent(openButton)
					.addGap(5)
					.addComponent(closeButton)
					.addGap(5)
					.addComponent(slowMode)
					.addGap(5)
					.addComponent(fastMode)
					.addGap(5)
					.addComponent(fanMode)
			));
		// The harp sits above a single row holding all five controls, with a five-pixel gap above
		// the row and another below it.
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createSequentialGroup()
				.addComponent(virtualLaserHarp)
				.addGap(5)
				.addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(openButton)
					.addComponent(closeButton)
					.addComponent(slowMode)
					.addComponent(fastMode)
					.addComponent(fanMode)
			).addGap(5));
		contentPanel.setLayout(gl_contentPanel);

		JFrame jf = new JFrame("Laser harp");
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.getContentPane().add(contentPanel);
		jf.setBackground(Color.gray);
		jf.pack();
		jf.setVisible(true);
	}

	private MouseAdapter mouseAdapter = new MouseAdapter()
	{
		// The source is compared by identity with the two button fields, and clicks from any other
		// source are ignored.
		public void mouseClicked(MouseEvent e)
		{
			if (e.getSource() == openButton)
			{
				virtualLaserHarp.openFrame();
			}
			else if (e.getSource() == closeButton)
			{
				virtualLaserHarp.closeFrame();
			}
		}
	};

	/**
	 * Each choice sets the open and close modes to the same value; for example, choosing Fan sets
	 * both to FAN. update then runs on every action, even one from an unknown source, so the harp
	 * picks up the changed patch.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == slowMode)
		{
			patch.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.SLOW);
			patch.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.SLOW);
		}
		else if (e.getSource() == fastMode)
		{
			patch.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
			patch.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
		}
		else if (e.getSource() == fanMode)
		{
			patch.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAN);
			patch.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAN);
		}

		virtualLaserHarp.update(patch);
	}
}
