package alviRix.io.task;

import alviRix.io.Transceiver;
import alviRix.io.command.CommandResponse;

public class TaskResult
{
	private Object data;
	
	/**
	 * Constructor
	 * @param data should contain an instance of CommandResponse or an array of CommandResponse
	 */
	public TaskResult(Object data)
	{
		this.data = data;
	}
	
	/**
	 * Get the data of the command
	 * @return data that was requested by the command
	 */
	public Object getData()
	{
		// An empty array gives an empty Object[]. Null data or a null element throws here, so call
		// hasError() first.
		if(data instanceof CommandResponse[])
		{
			CommandResponse[] cmdResponseArray = (CommandResponse[])data;
			
			Object[] objArray = new Object[cmdResponseArray.length];
			
			for(int i = 0; i < cmdResponseArray.length; i++)
			{
				objArray[i] = cmdResponseArray[i].getResponse();
			}
			
			return objArray;
		}
		else
		{			
			return ((CommandResponse)data).getResponse();
		}
	}
		
	/**
	 * Indicate if an error occurred during communication 
	 * @return true if error, false otherwise
	 */
	public boolean hasError()
	{
		// Also true whenever the Transceiver reports a sending error, whatever the responses say.
		int error = 0;
		
		// A null or failed response counts as an error, and an empty array has none.
		if(data instanceof CommandResponse[])
		{
			CommandResponse[] cmdResponseArray = (CommandResponse[])data;

			for(int i = 0; i < cmdResponseArray.length; i++)
			{
				if(cmdResponseArray[i] == null)
				{
					error++;
				}
				else if(cmdResponseArray[i].hasError())
				{
					error++;
				}
			}
		}
		else
		{
			CommandResponse cmdResponse = (CommandResponse)data;
			
			if(cmdResponse == null)
			{
				error++;
			}
			else if(cmdResponse.hasError())
			{
				error++;
			}
		}
		
		//verify if an error occurred when sending command
		return Transceiver.Instance.hasSendingError() || error > 0;
	}
}
