package alviRix.ui.dialog;

import java.awt.Component;
import java.util.Arrays;
import java.util.HashMap;

import alviRix.io.vcp.task.Task;
import alviRix.io.vcp.task.TaskList;
import alviRix.io.vcp.task.TaskResult;
import alviRix.ui.BaseController;

public class ProgressController extends BaseController
{
	private ProgressDialog dialog;
	private TaskList taskList;
	private boolean canceled = false;
	
	public ProgressController(Component c)
	{
		super(c);

		dialog = (ProgressDialog)getDialog();
		
		taskList = new TaskList();
		taskList.setProgressControler(this);		
		taskList.init();
	}
	
	public void runTasks()
	{
		taskList.execute();
	}
	
	public void cancelTasks()
	{
		if(taskList != null)
			taskList.cancel(true);
		
		canceled = true;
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
