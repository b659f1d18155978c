package alviRix.io.task;

import alviRix.ui.dialog.ProgressControler;

/**
 * A unit of work that TaskList runs in order. Subclasses set taskResult in execute(), and a null
 * result counts as an error. maxValue and message are read before execute() to set up the progress
 * bar.
 */
public abstract class Task
{
	protected ProgressControler progressControler;
	protected int maxValue;
	protected String message;
	protected TaskList taskList;
	protected TaskResult taskResult = null;
	protected Object taskParameters = null;
	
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
	
	public void setTaskList(TaskList taskList)
	{
		this.taskList = taskList;
	}
	
	public void setParameters(Object parameters)
	{
		this.taskParameters = parameters;
	}
	
	/**
	 * access to the taskResult that contains the result of the task executed
	 * @return TaskResult result of the task
	 */
	public TaskResult getTaskResult()
	{
		return taskResult;
	}
	
	//abstract function that must be implemented
	public abstract void execute();
	
	/**
	 * Needs setTaskList, which TaskList.addTask does. Otherwise taskList is null.
	 */
	protected boolean isCancelled()
	{
		return taskList.isCancelled();
	}
	
	protected void setProgressValue(int value)
	{
		taskList.setProgresValue(value);
	}
}
