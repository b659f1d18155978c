/*
 * Lets the user choose which serial port the shared Transceiver uses. The combo box is filled with
 * the port names the transceiver reports, and the current port is preselected when its name
 * matches an item. OK passes the selected name to setSerialPort, and Cancel closes without a
 * change. Set-up must run before the port list is loaded, because the combo box is created during
 * set-up. A warning icon and line of text are shown under the selector.
 */
package alviRix.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import alviRix.Constantes;
import alviRix.io.vcp.Transceiver;
import alviRix.ui.MainFrame;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;

public class ComPortConfigDialog extends LhrcDialog {

	private JPanel contentPanel;
	private LhrcLabel comPortLabel;
	private LhrcLabel warningLabel;
	private JComboBox comPortComboBox;
	private JLabel warningIconLabel;
	
	public ComPortConfigDialog(){
		super(MainFrame.instance);
		init();
		// Runs after init, since it fills the combo box that init creates.
		initComPorts();
	}
	
	private void initComPorts() {
		// Names are added in the order the transceiver returns them.
		String[] ports = Transceiver.Instance.getSerialPorts();
		
		for (String port : ports) {
			comPortComboBox.addItem(port);
		}
		
		//select actual com port
		String serialPortName = Transceiver.Instance.getSerialPortName();
		if(serialPortName != ""){		
			// Selects the first item whose text equals the current port name and stops there. If
			// none matches, the selection is left as the combo box set it while the items were
			// added.
			for(int i = 0 ; i < comPortComboBox.getItemCount();i++){
				String item = comPortComboBox.getItemAt(i).toString();
				if(item.equals(serialPortName)){
					comPortComboBox.setSelectedIndex(i);
					return;
				}
			}
		}
	}

	private void init(){
		setTitle("COM port configuration");
		setResizable(false);
		setLhrcDimension(234, 130);
		
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		setLocationRelativeTo(null);

		comPortLabel = new LhrcLabel("COM port :");
		
		// The field is declared as a raw JComboBox, so items come back as Object and are turned
		// into strings with toString.
		comPortComboBox = new LhrcComboBox<>(70,22);
		
		warningIconLabel = new JLabel("");
		warningIconLabel.setIcon(Constantes.ImageRessources.Img10);
		
		warningLabel = new LhrcLabel("Switches 1 and 2 must be set to ON");
		
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		// The two rows, label plus combo box and icon plus warning, both start at the same left
		// edge after the container gap.
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_contentPanel.createSequentialGroup()
										.addComponent(comPortLabel)
										.addGap(5)
										.addComponent(comPortComboBox)
								)
								.addGroup(gl_contentPanel.createSequentialGroup()
										.addComponent(warningIconLabel)
										.addGap(5)
										.addComponent(warningLabel)
								)
						)
				
				)
				
		);
		// UNRELATED asks the look and feel for its wider gap between unrelated items. TRAILING
		// lines up the bottom edges of the icon and the warning text.
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
						.addGap(4)
						.addGroup(gl_contentPanel.createParallelGroup(Alignment.BASELINE)
								.addComponent(comPortLabel)
								.addComponent(comPortComboBox)
						)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(gl_contentPanel.createParallelGroup(Alignment.TRAILING)
								.addComponent(warningIconLabel)
								.addComponent(warningLabel)
						)
						
				)
		);
		contentPanel.setLayout(gl_contentPanel);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setBorder(new MatteBorder(1, 0, 0, 0, new Color(0, 0, 0)));
			buttonPane.setBackground(Color.WHITE);
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				LhrcButton okButton = new LhrcButton(70, 23,"OK");
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Makes Enter trigger OK.
				getRootPane().setDefaultButton(okButton);
				
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The selection is null when no ports were listed; the dialog then closes
						// without calling setSerialPort.
						if(comPortComboBox.getSelectedItem() != null){
							String serialPortName = comPortComboBox.getSelectedItem().toString();
							Transceiver.Instance.setSerialPort(serialPortName);
						}
	  				    setVisible(false);
	  				    dispose();
					}
				});
			}
			{
				LhrcButton cancelButton = new LhrcButton(70, 23,"Cancel");
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
				
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
	  				    // Cancel closes without calling setSerialPort.
	  				    setVisible(false);
	  				    dispose();
					}
				});
			}
		}
	}
}
