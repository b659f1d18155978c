/*
 * Base for the steps a TaskList runs in order. Subclasses set maxValue and message in their
 * constructors, and execute() stores a TaskResult. Progress reports and cancellation checks go
 * through the owning list.
 */
package alviRix.io.vcp.task;

import alviRix.ui.dialog.ProgressController;

public abstract class Task
{
	protected ProgressController progressControler;
	protected int maxValue;
	protected String message;
	protected TaskList taskList;
	protected TaskResult taskResult = null;
	protected Object taskParameters = null;
	
	public void setProgressControler(ProgressController controler)
	{
		progressControler = controler;
	}
	
	public int getMaxValue()
	{
		return maxValue;
	}
	
	public void setMaxValue(int value)
	{
		maxValue = value;
	}
	
	public String getMessage()
	{
		return message;
	}

	public void setTaskList(TaskList list)
	{
		taskList = list;
	}

	public void setParameters(Object parameters)
	{
		taskParameters = parameters;
	}
	
	public TaskResult getTaskResult()
	{
		return taskResult;
	}

	/**
	 * Needs setTaskList to have been called first; TaskList.doInBackground does this just before
	 * each execute.
	 */
	protected boolean isCancelled()
	{
		return taskList.isCancelled();
	}

	protected void setProgressValue(int i)
	{
		taskList.setProgressValue(i);
	}
	
	public abstract void execute();
}
