/*
 * Shows a fixed modal message that the laser harp box is not responding, with a checklist of
 * settings to verify, an illustration, and an OK button that hides and disposes the dialog. All
 * components are built in the constructor through init, and the window is packed at the end.
 */
package alviRix.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import alviRix.Constantes;
import alviRix.ui.MainFrame;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;

public class LHConfigHelpDialog extends LhrcDialog {

	private JPanel contentPanel;
	private LhrcLabel errMsgLabel;
	private LhrcLabel configInfoLabel;
	private JLabel configImgLabel;
	private JPanel bottomPanel;
	private LhrcButton okButton;
	
	public LHConfigHelpDialog() {
		super(MainFrame.instance);
		init();
	}
	
	private void init() {
		setTitle("Laser Harp Box error");
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setResizable(false);
		setLhrcDimension(305, 378);
		getContentPane().setLayout(new BorderLayout());
		
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		
		// A null reference centres the dialog on the screen instead of over the main window.
		setLocationRelativeTo(null);
		
		configImgLabel = new JLabel();
		configImgLabel.setIcon(Constantes.ImageRessources.Img36);
		
		errMsgLabel = new LhrcLabel(273, 14, "Laser Harp Box is not responding !");
		errMsgLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		errMsgLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		errMsgLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		// Swing renders label text starting with <html> as HTML, so <br> gives the line breaks;
		// the \r\n sequences only count as whitespace.
		configInfoLabel = new LhrcLabel(278, 42, "<html>\r\n" +
				"Check if :<br>\r\n" +
				"-> the laser harp box is set on \"USB remote control\" mode<br>\r\n" +
				"-> both microswitches 1 and 2 are on the \"ON\" position\r\n" +
				"</html>");
		
		// All three components share one left-aligned column, and the trailing container gap takes
		// up any extra width.
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createParallelGroup(Alignment.CENTER)
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(errMsgLabel)
						.addComponent(configImgLabel)
						.addComponent(configInfoLabel))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Stacked top to bottom: error message, checklist, image, with the platform's
		// related-component spacing between them.
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addComponent(errMsgLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(configInfoLabel)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(configImgLabel)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		contentPanel.setLayout(gl_contentPanel);
		
		bottomPanel = new JPanel();
		bottomPanel.setBackground(new Color(255, 255, 255));
		bottomPanel.setBorder(new MatteBorder(1, 0, 0, 0, new Color(0, 0, 0)));
		bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);
		
		okButton = new LhrcButton(new Dimension(70, 23), "OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		bottomPanel.add(okButton);
		// As the default button, OK is triggered by Enter, which closes the dialog.
		getRootPane().setDefaultButton(okButton);
		
		// Packed last, once the layout and bottom panel are in place, so the size is computed from
		// every component.
		pack();
	}
}
