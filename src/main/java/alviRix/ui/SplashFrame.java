/*
 * Builds an undecorated splash window: a bordered panel holding an image label, a one-pixel
 * separator and a row of three white labels. showSplash then packs, centres and shows it on the
 * event dispatch thread, and waits until that is done. The wait cursor is set for the whole frame,
 * and the frame is disposed on close. The version text is a literal separate from LHRC_VERSION in
 * MainMenuBarController, so the two must be changed together.
 */
package alviRix.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

import alviRix.Constantes;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;

public class SplashFrame extends JFrame {
	
	public SplashFrame()
	{
		this.setTitle("Laser Harp Remote Controller");
		this.setIconImages(Constantes.ImageRessources.iconImageList);
		
		this.getContentPane().setBounds(new Rectangle(0, 0, 474, 169));
		
		// setUndecorated is only allowed while the frame is not yet displayable, which is why it
		// sits in the constructor before any pack.
		this.setUndecorated(true);
		this.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		JPanel panel = new LhrcPanel(474, 169);
		panel.setBorder(new LineBorder(new Color(110, 127, 149), 4));  
		
		// The separator is 465 wide, which matches the bottom row: 165 + 150 + 150 = 465.
		JLabel separatorLabel = new LhrcLabel(465, 1, "");
		separatorLabel.setOpaque(true);
		separatorLabel.setBackground(new Color(110, 127, 149));
		
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(panel)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addComponent(panel)));
		
		JLabel labelAnimGif = new JLabel(Constantes.ImageRessources.Img00);
		labelAnimGif.setOpaque(true);
		
		JLabel copyrightLabel = new LhrcLabel(165, 21, "  Copyright (c) Lumenstring Works");
		copyrightLabel.setOpaque(true);
		copyrightLabel.setBackground(Color.WHITE);
		copyrightLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		JLabel linkLabel = new LhrcLabel(150, 21, "<html><u>www.lumenstring.example</u></html>");
		linkLabel.setForeground(Color.BLUE);
		linkLabel.setOpaque(true);
		linkLabel.setBackground(Color.WHITE);
		linkLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		JLabel versionLabel = new LhrcLabel(150, 21, "LHRC version 1.10  ");
		versionLabel.setOpaque(true);
		versionLabel.setBackground(Color.WHITE);
		versionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup()
				.addComponent(labelAnimGif)
				.addComponent(separatorLabel)
				.addGroup(gl_panel.createSequentialGroup()
					.addComponent(copyrightLabel)
					.addComponent(linkLabel)
					.addComponent(versionLabel)));
			
		gl_panel.setVerticalGroup(
				gl_panel.createSequentialGroup()
					.addComponent(labelAnimGif)
					.addComponent(separatorLabel)
					.addGroup(gl_panel.createParallelGroup()
						.addComponent(copyrightLabel)
						.addComponent(linkLabel)
						.addComponent(versionLabel)));
		
		panel.setLayout(gl_panel);
		
		this.getContentPane().setLayout(groupLayout);
		
		this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
	}
	
	/**
	 * invokeAndWait throws an Error if called from the event dispatch thread, so this must be
	 * called from another thread. An exception inside run comes back as InvocationTargetException.
	 */
	public void showSplash() throws InvocationTargetException, InterruptedException
	{		
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run() 
			{
				// pack runs first so that getWidth and getHeight below hold the laid-out size.
				SplashFrame.this.pack();
				Dimension screenSize = SplashFrame.this.getToolkit().getScreenSize();
			    Dimension frameSize = new Dimension(SplashFrame.this.getWidth(), SplashFrame.this.getHeight());			    
			    // Centring example: a 1920×1080 screen and a 474×169 frame give posX = 960 − 237 =
			    // 723 and posY = 540 − 84 = 456, with integer division on the odd height.
			    int posX = screenSize.width/2 - frameSize.width/2;
			    int posY = screenSize.height/2 - frameSize.height/2;

			    SplashFrame.this.setBounds(posX, posY, frameSize.width, frameSize.height);
			    SplashFrame.this.setVisible(true);
			    SplashFrame.this.toFront();
			}
		});
	}
}
