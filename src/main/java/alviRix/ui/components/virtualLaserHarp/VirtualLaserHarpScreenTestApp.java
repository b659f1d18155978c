/*
 * Shows four lines of twenty digits in white, in the simulator font, on a blue panel, so the text
 * can be checked by eye. The entry point queues the whole build on the Swing event thread, where
 * the constructor creates the label, panel and frame in one pass.
 */
package alviRix.ui.components.virtualLaserHarp;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import alviRix.Constantes;
import alviRix.ui.components.LhrcLabel;

public class VirtualLaserHarpScreenTestApp
{
	public static void main(String[] args)
	{
		try
		{
			// Swing components should be created on the event dispatch thread, so construction is
			// queued there instead of running on the main thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					new VirtualLaserHarpScreenTestApp();
				}
			});
		}
		catch (Throwable e)
		{
		}
	}

	public VirtualLaserHarpScreenTestApp()
	{
		Font myFont = Constantes.FontRessources.SIMULATOR_FONT;
		String ligne1 = "01234567890123456789";
		String ligne2 = "01234567890123456789";
		String ligne3 = "01234567890123456789";
		String ligne4 = "01234567890123456789";
		// Wrapping the text in HTML with break tags makes the label draw four separate lines; a
		// plain string would stay on one line.
		LhrcLabel screenLabel = new LhrcLabel("<html>" +ligne1 + "<br>" + ligne2 + "<br>" + ligne3 + "<br>" + ligne4 + "</html>");
		screenLabel.setForeground(Color.WHITE);
		screenLabel.setFont(myFont);

		JPanel contentPanel = new JPanel();
		contentPanel.setBackground(new Color(27, 118, 228));

		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(screenLabel)
			);
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createSequentialGroup()
				.addComponent(screenLabel)
			);
		contentPanel.setLayout(gl_contentPanel);

		JFrame jf = new JFrame("Laser harp");
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.getContentPane().add(contentPanel);
		// pack sizes the frame from the label's preferred size, so the window size follows the
		// text and font.
		jf.pack();
		jf.setVisible(true);
	}
}
