/*
 * Builds a fixed-size, application-modal about box that shows a logo, the application name, a
 * version line and the host's operating system name, architecture and version. All the labels are
 * stacked in one centred column by a GroupLayout. A white bottom strip holds an OK button, which
 * hides and disposes the dialog. The system text is read once, when the dialog is constructed.
 */
package alviRix.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import alviRix.Constantes;
import alviRix.OperatingSystem;
import alviRix.ui.MainFrame;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;

public class AboutDialog extends LhrcDialog {

	private JPanel contentPanel;
	private LhrcLabel versionLabel;
	private JLabel logoLabel;
	private LhrcLabel appNameLabel;
	private JLabel systemLabel;
	private JLabel systemInfoLabel;
	private JPanel bottomPanel;
	private LhrcButton okButton;

	/**
	 * Create the dialog.
	 */
	public AboutDialog() {
		// The shared main frame instance is handed to the LhrcDialog constructor before any of the
		// dialog's own set-up runs.
		super(MainFrame.instance);
		init();
	}
	
	private void init(){
		setTitle("About");
		// APPLICATION_MODAL blocks input to every other window of the application until the dialog
		// closes, so a caller's setVisible(true) returns only after OK.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setResizable(false);
		setLhrcDimension(296, 263);
		getContentPane().setLayout(new BorderLayout());
		
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Passing null centres the window on the screen using its size at this moment, so this
		// call must come after the sizing call above.
		setLocationRelativeTo(null);

		logoLabel = new JLabel();
		logoLabel.setIcon(Constantes.ImageRessources.Img01);
		
		// Name, version and section-title labels share the width 273 so that centred text lines up
		// across the column.
		appNameLabel = new LhrcLabel(273, 20,"Laser Harp Remote Controller");
		appNameLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		appNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		appNameLabel.setFont(UiConfiguration.ABOUT_FONT);
		
		versionLabel = new LhrcLabel(273, 14,"Version 1.10");
		versionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		systemLabel = new LhrcLabel(273, 20,"System informations");
		systemLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		systemLabel.setHorizontalAlignment(SwingConstants.CENTER);
		systemLabel.setFont(UiConfiguration.ABOUT_FONT);
		
		
		// The text is built from three getter results: if they return A, B and C, the label reads
		// "A B ; OS version C".
		systemInfoLabel = new LhrcLabel(273, 14,OperatingSystem.getName()+" "+OperatingSystem.getArchitecture()+" ; OS version "+OperatingSystem.getVersion());
		systemInfoLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		systemInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
				
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		// Every component sits in one CENTER-aligned parallel group, so each label is centred
		// horizontally within the widest one.
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createParallelGroup(Alignment.CENTER)
				.addComponent(logoLabel)
				.addGap(15)
				.addComponent(systemLabel)
				.addGap(5)
				.addComponent(systemInfoLabel)
				.addGap(4)
				.addComponent(versionLabel)
				.addComponent(appNameLabel)
		);
		// The sequential group sets the top-to-bottom order: logo, name, version, section title,
		// system information, with 5-pixel gaps after the name.
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(logoLabel)
						.addComponent(appNameLabel)
						.addGap(5)
						.addComponent(versionLabel)
						.addGap(5)
						.addComponent(systemLabel)
						.addGap(5)
						.addComponent(systemInfoLabel)
				)
		);
		// GroupLayout adds to the panel the components that were placed in its groups, so no
		// separate add calls are needed for these labels.
		contentPanel.setLayout(gl_contentPanel);
		{
			bottomPanel = new JPanel();
			bottomPanel.setBackground(new Color(255, 255, 255));
			// A matte border 1 pixel thick on the top edge only draws a black separator line above
			// the button strip.
			bottomPanel.setBorder(new MatteBorder(1, 0, 0, 0, new Color(0, 0, 0)));
			bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(bottomPanel, BorderLayout.SOUTH);
			{
				okButton = new LhrcButton(new Dimension(70, 23), "OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Hiding and then disposing releases the window, which ends the modal
						// block in the caller.
						setVisible(false);
						dispose();
					}
				});
				bottomPanel.add(okButton);				
			}
		}
		
		//default button
		this.getRootPane().setDefaultButton(okButton);
	}
}
