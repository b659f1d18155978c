/*
 * Shows a fixed-size startup dialog with a logo above a panel of three buttons for choosing where
 * the configuration comes from: the harp box, a file, or new. init builds all components first.
 * Then a StartupWizardController is created and the buttons are wired to it. The controller can
 * reach the harp box button and the warning icon beside it through getters. main opens the dialog
 * on its own.
 */
package alviRix.ui.dialog;

import java.awt.Color;
import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.MatteBorder;

import alviRix.Constantes;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcPanel;

public class StartupWizardDialog extends LhrcDialog
{
	private JPanel contentPanel;
	private JButton btnHarpBox;
	private JButton btnNew;
	private JButton btnFile;
	private LhrcPanel buttonsPanel;
	private JLabel logoLabel;
	private JLabel lblChooseConfigurationLoading;
	private JLabel warningImgLabel;
	private StartupWizardController controler;
	
	/**
	 * Opens the dialog by itself; any exception thrown while building it is printed.
	 */
	public static void main(String[] args)
	{
		try
		{
			StartupWizardDialog dialog = new StartupWizardDialog();
			dialog.setVisible(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public StartupWizardDialog()
	{
		// init must come first: the buttons are created there and are still null until it has run.
		init();
		controler = new StartupWizardController(this);
		btnHarpBox.addActionListener(e -> controler.loadConfigFromHarpBox());
		btnFile.addActionListener(e -> controler.loadConfigFromFile());
		// New only calls closeDialog; no configuration is loaded.
		btnNew.addActionListener(e -> controler.closeDialog());
	}	

	public JButton getButtonHarpBox()
	{
		return btnHarpBox;
	}

	public JLabel getWarningImgLabel()
	{
		return warningImgLabel;
	}
	
	private void init()
	{
		setTitle("Wizard");
		setResizable(false);
		setLhrcDimension(295, 275);
		setBackground(Color.WHITE);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		contentPanel = new JPanel();
		contentPanel.setBackground(Color.WHITE);
		
		// LOGO Panel

		logoLabel = new JLabel();
		logoLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		logoLabel.setIcon(Constantes.ImageRessources.Img01);
		
		// BUTTONS Panel
		
		buttonsPanel = new LhrcPanel(292, 135);
		// A 1 px black line along the top edge separates the buttons from the logo.
		buttonsPanel.setBorder(new MatteBorder(1, 0, 0, 0, new Color(0, 0, 0)));
		
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createParallelGroup()
				.addComponent(logoLabel)
				.addComponent(buttonsPanel)
		);
		
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup().addComponent(logoLabel)
															.addComponent(buttonsPanel)
				)
		);
		
		// ADD BUTTONS

		btnHarpBox = new JButton("Laser Harp Box");
		// These bounds are replaced once the GroupLayout below lays out buttonsPanel; the actual
		// positions come from its gaps.
		btnHarpBox.setBounds(90, 11, 89, 23);
		
		btnNew = new JButton("New");
		btnNew.setBounds(90, 45, 89, 23);
		
		btnFile = new JButton("File");
		btnFile.setBounds(90, 79, 89, 23);
		
		lblChooseConfigurationLoading = new JLabel("Choose configuration loading from :");

		// affiché tant qu'aucun port COM n'est choisi
		warningImgLabel = new JLabel(Constantes.ImageRessources.Img10);
		warningImgLabel.setToolTipText("No COM port selected (Laser Harp Box > COM port selection)");
																		
		GroupLayout gl_panel = new GroupLayout(buttonsPanel);
		// The prompt label is indented 50 px. The button column is indented 94 px, with the
		// warning icon 5 px to the right of it.
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
											.addGap(50)
											.addComponent(lblChooseConfigurationLoading)
				)
				.addGroup(gl_panel.createSequentialGroup()
											.addGap(94)
											.addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
																.addComponent(btnHarpBox)
																.addComponent(btnNew)
																.addComponent(btnFile)
											)
											.addGap(5)
											.addComponent(warningImgLabel)
				)
		);
		// The warning icon is centred vertically on the harp box button's row. The rows are
		// separated by 11 px gaps.
		gl_panel.setVerticalGroup(
			gl_panel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
											.addContainerGap()
											.addComponent(lblChooseConfigurationLoading)
											.addGap(11)
											.addGroup(gl_panel.createParallelGroup(Alignment.CENTER)
																.addComponent(btnHarpBox)
																.addComponent(warningImgLabel)
											)
											.addGap(11)
											.addComponent(btnNew)
											.addGap(11)
											.addComponent(btnFile)
				)
		);
		// All three buttons are made as wide as the widest one.
		gl_panel.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnHarpBox, btnNew, btnFile});
		
		buttonsPanel.setLayout(gl_panel);
		contentPanel.setLayout(gl_contentPanel);
		
		// The content pane holds only contentPanel, stretched on both axes.
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup()
																	.addComponent(contentPanel)
		);
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup()
																	.addComponent(contentPanel)
		);
		getContentPane().setLayout(groupLayout);
	}
}
