/*
 * Displays either licence information or boot loader information in the same three labels, below a
 * logo and a title line. The labels start empty and are filled by setCopyrightOrBootLoaderInfo,
 * which picks its layout from which argument is non-null. When both or neither are given,
 * placeholder dashes are shown. OK hides and disposes the dialog.
 */
package alviRix.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import alviRix.Constantes;
import alviRix.model.BootLoaderInfo;
import alviRix.model.Copyright;
import alviRix.ui.MainFrame;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcDialog;

public class CopyrightDialog extends LhrcDialog {

	/**
	 * Created with the field declaration, so the panel exists before init lays it out.
	 */
	private final JPanel contentPanel = new JPanel();
	private JLabel lblVersion;
	private JLabel lblLicence;
	private JLabel lblCodeLicence;

	public CopyrightDialog() {
		super(MainFrame.instance);
		init();
	}

	
	public void setCopyrightOrBootLoaderInfo(Copyright copyright, BootLoaderInfo bootLoaderInfo) {	
		if(copyright != null && bootLoaderInfo == null){
			lblVersion.setText("Version : "+copyright.getVersion());
			lblLicence.setText("Lience : "+copyright.getNomLicence());
			lblCodeLicence.setText("Code licence : "+copyright.getCodeLicence());			
		}else if(copyright == null && bootLoaderInfo != null){
			lblVersion.setText("Header : "+bootLoaderInfo.getHeader());
			lblLicence.setText("Version : "+bootLoaderInfo.getVersion());
			lblCodeLicence.setText("Date : "+bootLoaderInfo.getDate());	
		}else{
			lblVersion.setText("Version or Header : ---------");
			lblLicence.setText("Lience or Version : ---------");
			lblCodeLicence.setText("Code lience or Date : ---------");		
		}
	}
	
	public void setBootLoaderInfo(BootLoaderInfo bootLoaderInfo) {
		
	}

	private void init() {
		setTitle("Copyright");
		setResizable(false);
		setLhrcDimension(351, 280);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		setLocationRelativeTo(null);
		
		JLabel lblNewLabel = new JLabel();
		lblNewLabel.setIcon(Constantes.ImageRessources.Img01);

		// A non-editable text pane stands in for a label here to show the bold title line.
		JTextPane txtpnLaserHarp = new JTextPane();
		txtpnLaserHarp.setBackground(new Color(236, 236, 236));
		txtpnLaserHarp.setEditable(false);
		txtpnLaserHarp.setFont(new Font("Tahoma", Font.BOLD, 12));
		txtpnLaserHarp.setText("Laser Harp Remote Controller");

		// The three labels start with no text until setCopyrightOrBootLoaderInfo fills them.
		lblVersion = new JLabel();		

		lblLicence = new JLabel();

		lblCodeLicence = new JLabel();

		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		// Horizontally, the logo is indented 25 pixels and the title 68 pixels. The three info
		// labels share one left-aligned column after a container gap.
		gl_contentPanel.setHorizontalGroup(gl_contentPanel.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_contentPanel
						.createSequentialGroup()
						.addGroup(
								gl_contentPanel
										.createParallelGroup(Alignment.LEADING)
										.addGroup(
												gl_contentPanel
														.createSequentialGroup()
														.addGap(25)
														.addComponent(lblNewLabel))
										.addGroup(
												gl_contentPanel
														.createSequentialGroup()
														.addGap(68)
														.addComponent(
																txtpnLaserHarp))
										.addGroup(
												gl_contentPanel
														.createSequentialGroup()
														.addContainerGap()
														.addGroup(
																gl_contentPanel
																		.createParallelGroup(
																				Alignment.LEADING)
																		.addComponent(
																				lblVersion)
																		.addComponent(
																				lblCodeLicence)
																		.addComponent(
																				lblLicence))))));
		// The final container gap may grow up to Short.MAX_VALUE, so any extra height collects
		// below the labels rather than between them.
		gl_contentPanel.setVerticalGroup(gl_contentPanel.createParallelGroup(
				Alignment.LEADING).addGroup(
				gl_contentPanel
						.createSequentialGroup()
						.addComponent(lblNewLabel)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(txtpnLaserHarp)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(lblVersion)
						.addGap(11)
						.addComponent(lblLicence)
						.addGap(11)
						.addComponent(lblCodeLicence)
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		contentPanel.setLayout(gl_contentPanel);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setBackground(new Color(255, 255, 255));
			buttonPane.setBorder(new MatteBorder(1, 0, 0, 0, new Color(0, 0, 0)));
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				LhrcButton okButton = new LhrcButton(70, 23,"OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
	                    setVisible(false);
	  				    dispose();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Makes Enter trigger OK.
				getRootPane().setDefaultButton(okButton);
			}
		}
	}
	
}
