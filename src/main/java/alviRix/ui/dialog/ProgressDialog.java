/*
 * Builds a fixed-size 300x125 dialog holding a message label, a progress bar and a Cancel button,
 * and creates its own ProgressController. A window listener starts the tasks when the window is
 * activated and cancels them when it is closed. The Cancel button cancels through the same
 * controller. The inner panel exposes the bar and a message setter that task code can update while
 * running.
 */
package alviRix.ui.dialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;

import alviRix.ui.MainFrame;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcProgressBar;

@SuppressWarnings("serial")
public class ProgressDialog extends LhrcDialog
{
	private ProgressPanel progressPanel;
	private ProgressController controler;
	
	public ProgressDialog()
	{
		super(MainFrame.instance);
		
		init();

		// The controller is created after init, so it is still null while the listeners are
		// registered; they only use it later, when events fire.
		controler = new ProgressController(this);
	}

	private void init()
	{
		setResizable(false);
		setLhrcDimension(300, 125);

		progressPanel = new ProgressPanel();
		getContentPane().add(progressPanel, BorderLayout.CENTER);

		setLocationRelativeTo(null);
		
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowActivated(WindowEvent e)
			{
				// This fires on every activation, not just the first, so runTasks can be called
				// again each time the dialog regains focus.
				controler.runTasks();
			}

			@Override
			public void windowClosing(WindowEvent e)
			{
				// Closing the window cancels the work through the same path as the Cancel button.
				controler.cancelTasks();
			}			
		});
	}
	
	public ProgressPanel getProgressPanel()
	{
		return this.progressPanel;
	}
	
	public ProgressController getControler()
	{
		return this.controler;
	}
	
	/**
	 * This is an inner, non-static class so the Cancel listener can reach the outer dialog's
	 * controler field.
	 */
	public class ProgressPanel extends LhrcPanel
	{
		private LhrcProgressBar progressBar;
		private LhrcLabel messageLabel;
		private LhrcButton cancelButton;

		public ProgressPanel()
		{
			super(300, 125);
			
			init();
		}
		
		private void init()
		{
			messageLabel = new LhrcLabel("");	
			
			setTitle("In progress...");
			
			progressBar = new LhrcProgressBar(273, 21);		
			progressBar.setStringPainted(true);
			
			cancelButton = new LhrcButton(70, 23, "Cancel");
			cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// This only cancels the work; hiding the dialog is left to disposeDialog.
					controler.cancelTasks();
				}
			});

			// Layout
			GroupLayout gl_contentPanel = new GroupLayout(this);
			// The message label sits 10 px from the left edge. The bar and the button are centred
			// on each other in one column below it.
			gl_contentPanel.setHorizontalGroup(
				gl_contentPanel.createSequentialGroup()
					.addGap(10)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(messageLabel)						
						.addGroup(gl_contentPanel.createParallelGroup(Alignment.CENTER)
							.addComponent(progressBar)
							.addComponent(cancelButton))));
			// Stacks the label, bar and button with 10 px gaps between them and a 9 px bottom
			// margin.
			gl_contentPanel.setVerticalGroup(
					gl_contentPanel.createParallelGroup(Alignment.CENTER)
						.addGroup(gl_contentPanel.createSequentialGroup()
								.addGap(10)
								.addComponent(messageLabel)
								.addGap(10)
								.addComponent(progressBar)
								.addGap(10)
								.addComponent(cancelButton)
								.addGap(9)));				
			setLayout(gl_contentPanel);
		}
		
		public LhrcProgressBar getProgressBar()
		{
			return progressBar;
		}
		
		public void setInfoMessage(String message)
		{
			messageLabel.setText(message);
		}
	}
}
