package alviRix.io.vcp.task;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingWorker;

import alviRix.io.vcp.Transceiver;
import alviRix.io.vcp.task.reader.ComPortFinderTask;
import alviRix.io.vcp.task.reader.CopyrightReaderTask;
import alviRix.model.BootLoaderInfo;
import alviRix.model.Copyright;
import alviRix.ui.components.LhrcProgressBar;
import alviRix.ui.dialog.ProgressController;
import alviRix.ui.dialog.ProgressDialog;

public class TaskList extends SwingWorker<Void, String>
{
	private int maxValue;
	private float progressStep;
	private String message;
	private ArrayList<Task> tasks = new ArrayList<Task>();
	private boolean isOldFirmwareVersion = false;
	private boolean isBootLoaderMode = false;
	private boolean isWrongMode = false;
	private ArrayList<String> tasksErrors = new ArrayList<String>(); 
	private LhrcProgressBar progressBar;
	private ProgressDialog.ProgressPanel panel;
	private ProgressController progressControler;

	public TaskList()
	{
	}

	public void init()
	{
		// setProgressControler must come first, and the controller's dialog must be a
		// ProgressDialog or the cast throws.
		panel = ((ProgressDialog) progressControler.getDialog()).getProgressPanel();
		progressBar = panel.getProgressBar();
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				// Only integer values move the bar; setProgress fires these under "progress",
				// while SwingWorker's "state" events carry a non-integer value.
				if(evt.getSource() instanceof TaskList && evt.getNewValue().getClass() == Integer.class)
				{
					int progress = ((Integer) evt.getNewValue()).intValue();
					progressBar.setValue(progress);
				}
			}
		});
	}
	
	public void done()
	{
		setProgress(100);
		progressControler.disposeDialog();
	}
	
	@Override
	protected Void doInBackground() throws Exception
	{
		Transceiver rxTx = Transceiver.Instance;
		// The flags checked here are set by the previous iteration, so the queue stops before the
		// next task starts.
		for(int i = 0; i < tasks.size() && !isCancelled() && !isOldFirmwareVersion && !isWrongMode; ++i)
		{
			Task task = tasks.get(i);
			task.setTaskList(this);
			// The port finder opens and closes ports itself; every other task gets the port opened
			// before it runs.
			if(!(task instanceof ComPortFinderTask) && !rxTx.isOpened())
				rxTx.openSerialPort();
			maxValue = task.getMaxValue();
			// This is the progress fraction per step; for example, maxValue 4 gives 0.25 per step.
			progressStep = 1.0f / maxValue;
			progressBar.setValue(0);	
			publish(task.getMessage());
			task.execute();
			Thread.sleep(100);
			if(task instanceof CopyrightReaderTask)
			{
				CopyrightReaderTask copyrightReaderTask = (CopyrightReaderTask) task;
				Object taskResultData = copyrightReaderTask.getTaskResult().getData();
				if((taskResultData instanceof BootLoaderInfo && !copyrightReaderTask.isBootloader()) || ((taskResultData instanceof Copyright && copyrightReaderTask.isBootloader())))
				{
					isWrongMode = true;
				}
				if(taskResultData instanceof BootLoaderInfo)
					isBootLoaderMode = true;
				else
				{
					Copyright copyright = (Copyright) taskResultData;
					isOldFirmwareVersion = copyright.isOldVersion();
				}
			}
			// Stops the queue as soon as the transceiver reports no configured serial port.
			if(!rxTx.isSerialPortConfigured())
				break;
		}
		if(rxTx.isOpened())
			rxTx.closeSerialPort();
		return null;
	}

	@Override
	protected void process(List<String> strings)
	{
		for (String s : strings)
			panel.setInfoMessage(s);
	}

	public HashMap<Class, TaskResult> getTasksResults()
	{
		HashMap<Class, TaskResult> tasksResults = new HashMap<Class, TaskResult>();
		// After cancellation the map is empty. Otherwise it holds one entry per task class, so of
		// two tasks of the same class only the later one's result is kept.
		if(!isCancelled())
		{
			for(int i = 0; i < tasks.size(); ++i)
			{
				Task task = tasks.get(i);
				tasksResults.put(task.getClass(), task.getTaskResult());
			}
		}
		return tasksResults;
	}

	public boolean isOldFirmwareVersion()
	{
		return isOldFirmwareVersion;
	}

	public boolean isBootLoaderMode()
	{
		return isBootLoaderMode;
	}

	public boolean hasErrors()
	{
		int error = 0;
		// A task with no result counts as an error, and so does cancellation; messages from each
		// failing result are appended to tasksErrors.
		if(!isCancelled())
		{
			for(int i = 0; i < tasks.size(); ++i)
			{
				TaskResult result = tasks.get(i).getTaskResult();
				if(result == null)
				{
					++error;
					tasksErrors.add("Unknown error");
				}
				else if(result.hasError())
				{
					++error;
					tasksErrors.addAll(result.getErrors());
				}
			}
		}
		else
			++error;
		return (error > 0);
	}
	
	public void setProgressValue(int progress)
	{
		// Converts a task's step count to percent, capped at 100: step 3 with maxValue 4 gives
		// (int)(3 * 0.25 * 100) = 75.
		int pourcent = (int) (progress * progressStep * 100);
		setProgress(Math.min(pourcent, 100));
	}			

	public void setProgressControler(ProgressController controler)
	{
		progressControler = controler;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public void addTask(Task task)
	{
		tasks.add(task);
	}
}
