/*
 * Runs the background work behind a progress dialog. The constructor builds a task list that is
 * bound back to this controller. Callers either queue tasks on that list or install a single
 * worker that replaces it, and runTasks starts whichever is set. Cancelling signals both the list
 * and any worker and records a flag. Once the list has run, its per-task results and status checks
 * are read back through this controller.
 */
package alviRix.ui.dialog;

import java.awt.Component;
import java.util.Arrays;
import java.util.HashMap;

import alviRix.io.vcp.task.BaseWorker;
import alviRix.io.vcp.task.Task;
import alviRix.io.vcp.task.TaskList;
import alviRix.io.vcp.task.TaskResult;
import alviRix.ui.BaseController;

public class ProgressController extends BaseController
{
	private ProgressDialog dialog;
	private TaskList taskList;
	private BaseWorker worker;
	private boolean canceled = false;
	
	public ProgressController(Component c)
	{
		super(c);

		// The dialog returned for the component must be a ProgressDialog, or this cast throws
		// ClassCastException.
		dialog = (ProgressDialog)getDialog();
		
		taskList = new TaskList();
		taskList.setProgressControler(this);		
		taskList.init();
	}
	
	public void runTasks()
	{
		// A worker takes precedence: once setWorker has been called, tasks queued with addTask are
		// not executed here.
		if(worker != null)
			worker.execute();
		else
			taskList.execute();
	}
	
	public void cancelTasks()
	{
		if(taskList != null)
			taskList.cancel(true);
		if(worker != null)
			worker.cancel(true);
		
		canceled = true;
	}
	
	// Tâche de fond exécutée à la place de la liste de tâches
	public void setWorker(BaseWorker worker)
	{
		this.worker = worker;
		worker.setProgressControler(this);
		worker.init();
	}
	
	public void addTask(Task task)
	{
		taskList.addTask(task);
	}

	public HashMap<Class, TaskResult> getTasksResults()
	{
		return taskList.getTasksResults();
	}
	
	public boolean isOldFirmwareVersion()
	{
		return taskList.isOldFirmwareVersion();
	}
	
	public boolean isBootloaderMode()
	{
		return taskList.isBootLoaderMode();
	}
	
	public boolean hasProcessingErrors()
	{
		return taskList.hasErrors();		
	}
	
	public void disposeDialog()
	{
		dialog.setVisible(false);
		dialog.dispose();
	}	
	
	public boolean isCanceled()
	{
		return canceled;
	}

	/**
	 * Looks up the result stored under taskClass. Array data is copied into an array of
	 * taskResultClass, which must be an array class, so callers can cast it: an Object[] of
	 * Strings with String[].class returns a String[]. The task must have a stored result with
	 * non-null data.
	 */
	public Object getTaskDataResult(Class taskClass, Class taskResultClass)
	{
		HashMap<Class, TaskResult> results = taskList.getTasksResults();

		Object data = results.get(taskClass).getData();
		
		if(data.getClass().isArray())
		{
			return Arrays.copyOf((Object[])data, ((Object[])data).length, taskResultClass);
		}
		else
		{
			return data;
		}
	}
}
