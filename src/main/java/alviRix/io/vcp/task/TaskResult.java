/*
 * Holds the raw data of a finished task, either one CommandResponse or an array of them, and turns
 * it into response values and error messages. getData unwraps the responses. hasError checks each
 * response and collects its messages into the list that getErrors returns.
 */
package alviRix.io.vcp.task;

import java.util.ArrayList;

import alviRix.io.vcp.Transceiver;
import alviRix.io.vcp.command.CommandResponse;

public class TaskResult
{
	private Object data;
	private ArrayList<String> errors;
	
	public TaskResult(Object data)
	{
		this.data = data;
		errors = new ArrayList<String>();
	}
	
	public Object getData()
	{
		// For an array, the result is an Object array of the same length that holds each
		// response's payload in order.
		if (data instanceof CommandResponse[])
		{
			CommandResponse[] cmdResponseArray = (CommandResponse[]) data;
			Object[] objArray = new Object[cmdResponseArray.length];
			for (int i = 0; i < cmdResponseArray.length; ++i)
				objArray[i] = cmdResponseArray[i].getResponse();
			return objArray;
		}
		return ((CommandResponse) data).getResponse();
	}
	
	public ArrayList<String> getErrors()
	{
		return errors;
	}	
	
	public boolean hasError()
	{
		int error = 0;
		// Each call appends messages again, and getErrors is filled only after hasError runs; a
		// null response is recorded as "Unknown error".
		if (data instanceof CommandResponse[])
		{
			CommandResponse[] cmdResponseArray = (CommandResponse[]) data;
			for(int i = 0; i < cmdResponseArray.length; ++i)
			{
				CommandResponse cmdResponse = cmdResponseArray[i];
				if(cmdResponse == null)
				{
					errors.add("Unknown error");
					++error;
				}
				else if(cmdResponse.hasError())
				{
					errors.add(cmdResponse.getErrorMessage());
					++error;
				}
			}
		}
		else
		{
			CommandResponse cmdResponse = (CommandResponse) data;
			if(cmdResponse == null)
			{
				errors.add("Unknown error");
				++error;
			}
			else if(cmdResponse.hasError())
			{
				errors.add(cmdResponse.getErrorMessage());
				++error;
			}
		}
		// A sending error on the transceiver also marks the result as failed, even when every
		// response looks fine.
		return (Transceiver.Instance.hasSendingError() || error > 0);
	}
}
