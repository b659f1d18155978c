package alviRix.io.task;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingWorker;

import alviRix.io.Transceiver;
import alviRix.ui.components.LhrcProgressBar;
import alviRix.ui.dialog.ProgressControler;
import alviRix.ui.dialog.ProgressDialog;

/**
 * Runs its tasks one after another on a SwingWorker background thread.
 */
public class TaskList extends SwingWorker<Void, Void>
{
	private ProgressControler progressControler;
	private int maxValue;
	private String message;
		
	private ArrayList<Task> tasks = new ArrayList<Task>();
	
	public TaskList()
	{
	}
	
	@Override
	public void done()
	{
		// Called on the event dispatch thread once doInBackground ends, whether it returns
		// normally, is cancelled or throws.
		progressControler.disposeDialog();
	}
	
	@Override
	protected Void doInBackground() throws Exception
	{		
		//access to the progress bar
		ProgressDialog.ProgressPanel panel = ((ProgressDialog)(progressControler.getDialog())).getProgressPanel();
		LhrcProgressBar progressBar = panel.getProgressBar();
		
		//add progress bar as listener
		this.addPropertyChangeListener(panel);
		
		// Cancellation is checked only between tasks, so a running task must poll isCancelled()
		// itself.
		for(int i = 0; i < tasks.size() && ! isCancelled(); i++)
		{
			Task task = tasks.get(i);
			
			//update currently executed task
			progressBar.setMinimum(0);
			progressBar.setMaximum(task.getMaxValue());
			progressBar.setValue(0);
			panel.setInfoMessage(task.getMessage());
			
			task.execute();
			
			//this means that the connection with the serial port was broken
			//so break this task list
			if(! Transceiver.Instance.isSerialPortConfigured()) break;
		}
		
		return null;
	}
	
	public HashMap<Class, TaskResult> getTasksResults()
	{
		HashMap<Class, TaskResult> tasksResults = new HashMap<Class, TaskResult>();
		
		//add only if the progress was not cancelled
		if(! isCancelled())
		{
			for(int i = 0; i < tasks.size(); i++)
			{
				Task task = tasks.get(i);
				// Results are keyed by task class, so when two tasks share a class only the later
				// result remains. A cancelled list returns an empty map.
				tasksResults.put(task.getClass(), task.getTaskResult());
			}
		}
		
		return tasksResults;
	}
	
	/**
	 * True when the list was cancelled, or when any task left no result or reported an error. This
	 * includes tasks skipped after the serial port was lost.
	 */
	public boolean hasErrors()
	{
		int error = 0;
		
		//add only if the progress was not cancelled
		if(! isCancelled())
		{
			for(int i = 0; i < tasks.size(); i++)
			{
				TaskResult result = tasks.get(i).getTaskResult();
				
				if(result == null)
				{
					error++;
				}
				else if(result.hasError())
				{
					error++;
				}
			}
		}
		else
		{
			error++;
		}
		
		return error > 0;
	}
	
	public void setProgresValue(int value)
	{
		// SwingWorker.setProgress accepts only 0 to 100 and throws otherwise. The panel receives
		// the value as a "progress" property change.
		this.setProgress(value);
	}
	
	public void setProgressControler(ProgressControler progressControler)
	{
		this.progressControler = progressControler;
	}
	
	public int getMaxValue()
	{
		return maxValue;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	/**
	 * Add a new task to the list
	 * @param task task to add
	 */
	public void addTask(Task task)
	{
		// The task is linked before it is queued so it can check cancellation and report progress.
		task.setTaskList(this);
		tasks.add(task);
	}
}
