/*
 * Small dialog for copying one object into another slot. It shows the source object's name
 * read-only and a combo box of target slots. OK delegates to the controller's cloneObject, and
 * Cancel just closes the dialog. The controller is created and given the object before the
 * components are built, because building them reads the title and name from it. Callers reach the
 * controller through getControler to fill the targets and set the model.
 */
package alviRix.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import alviRix.ui.MainFrame;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcTextField;

public class CloneObjectDialog extends LhrcDialog {

	private JPanel contentPanel;
	private LhrcLabel comPortLabel;
	private LhrcComboBox disabledObjectComboBox;
	private LhrcTextField textField;
	private LhrcButton okButton;
	private LhrcButton cancelButton;
	private CloneObjectController controler;
	private LhrcLabel toLabel;

	public CloneObjectDialog(Object objectToClone) {
		super(MainFrame.instance);
		// Must precede init, which asks this controller for the title and the object name.
		controler = new CloneObjectController(this);
		controler.setObjectToClone(objectToClone);
		init();
		
		// Listeners are attached only after init, because the buttons do not exist before then.
		attachEvents();
	}
	
	private void attachEvents() {
		okButton.addActionListener(onClickActionListener);
		cancelButton.addActionListener(onClickActionListener);			
	}

	private void init(){
		setTitle(controler.getTitleDialog());
		setResizable(false);
		setLhrcDimension(246, 141);
		
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().setLayout(new BorderLayout());
		// Placed in NORTH, the panel keeps its preferred height and any extra dialog height does
		// not stretch the form.
		getContentPane().add(contentPanel, BorderLayout.NORTH);

		setLocationRelativeTo(null);

		comPortLabel = new LhrcLabel("Copy :");

		// Starts empty and is filled later through the controller's setDisabledObjects.
		disabledObjectComboBox = new LhrcComboBox(70, 22);

		textField = new LhrcTextField(181, 22);
		// The text is the source object's toString, read through the controller.
		textField.setText(controler.getObjectName());
		textField.setEditable(false);
		textField.setColumns(10);
		
		toLabel = new LhrcLabel("To :");
		toLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		// Columns run left to right: a gap of 5, the labels right-aligned against each other,
		// another gap of 5, then the field and the combo box.
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createSequentialGroup()
				.addGap(5)
				.addGroup(gl_contentPanel.createParallelGroup(Alignment.TRAILING)
						.addComponent(comPortLabel)
						.addComponent(toLabel)
				)
				.addGap(5)
				.addGroup(gl_contentPanel.createParallelGroup()
						.addComponent(disabledObjectComboBox)
						.addComponent(textField))
		);
		// BASELINE groups line up each label's text with the text of the field beside it, with 15
		// pixels between the two rows.
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
						.addGap(5)
						.addGroup(gl_contentPanel.createParallelGroup(Alignment.BASELINE)
								.addComponent(comPortLabel)
								.addComponent(textField)
						)
						.addGap(15)
						.addGroup(gl_contentPanel.createParallelGroup(Alignment.BASELINE)		
								.addComponent(toLabel)
								.addComponent(disabledObjectComboBox)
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
				okButton = new LhrcButton(70, 23,"OK");
				buttonPane.add(okButton);	
			}
			{
				cancelButton = new LhrcButton(70, 23,"Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

	public CloneObjectController getControler() {
		return controler;
	}

	public LhrcComboBox getDisabledObjectComboBox() {
		return disabledObjectComboBox;
	}
	
	/**
	 * Instance field initialisers run before the constructor body, so this listener already exists
	 * when attachEvents registers it. One listener serves both buttons and tells them apart by
	 * source identity.
	 */
	private ActionListener onClickActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() == okButton){
				controler.cloneObject();
			}else if(e.getSource() == cancelButton){
				controler.disposeDialog();
			}
		}
	};
}
