/*
 * Turns one of the integer command codes below into a new instance of the matching Command
 * subclass, so callers pick a command by number and get an object that builds its own transmit
 * frame and decodes its own reply. The factory has no state of its own, and each call builds a
 * fresh object, so buffers and frame numbers are never shared between requests.
 */
package alviRix.io.vcp.command;

import alviRix.io.vcp.command.read.ReadCopyrightCommand;
import alviRix.io.vcp.command.read.ReadGeneralParameterCommand;
import alviRix.io.vcp.command.read.ReadPatchCommand;
import alviRix.io.vcp.command.read.ReadPlayListCommand;
import alviRix.io.vcp.command.read.ReadUpdateEndOfWriteCommand;
import alviRix.io.vcp.command.write.Write256BytesPageCommand;
import alviRix.io.vcp.command.write.WriteGeneralParameterCommand;
import alviRix.io.vcp.command.write.WritePatchCommand;
import alviRix.io.vcp.command.write.WritePlayListCommand;
import alviRix.io.vcp.command.write.WriteRebootCommand;

public class CommandFactory
{
	/**
	 * Single shared factory; the private constructor keeps this the only instance.
	 */
	public static CommandFactory instance = new CommandFactory();
	
	/**
	 * These codes number commands for this factory only; they are not the protocol bytes defined
	 * in Command, where reading a patch is 0x03 rather than 1.
	 */
	public static int READ_PATCH_COMMAND = 1;
	public static int READ_PLAYLIST_COMMAND = 2;
	public static int READ_COPYRIGHT_COMMAND = 3;
	public static int READ_GENERAL_PARAMETERS_COMMAND = 4;
	public static int WRITE_PATCH_COMMAND = 5;
	public static int WRITE_PLAYLIST_COMMAND = 6;
	public static int WRITE_GENERAL_PARAMETERS_COMMAND = 7;
	public static int REBOOT_COMMAND = 8;
	public static int WRITE_256_BYTES_PAGE_COMMAND = 9;
	public static int READ_UPDATE_END_OF_WRITE_COMMAND = 10;
	
	
	private CommandFactory()
	{
	}
	
	
	/**
	 * Checks the code against each constant in turn and returns on the first match.
	 */
	public Command MakeCommand(int command)
	{
		if (command == READ_PATCH_COMMAND)
		{
			return new ReadPatchCommand();
		}
		else if (command == READ_PLAYLIST_COMMAND)
		{
			return new ReadPlayListCommand();
		}
		else if (command == READ_COPYRIGHT_COMMAND)
		{
			return new ReadCopyrightCommand();
		}
		else if (command == READ_GENERAL_PARAMETERS_COMMAND)
		{
			return new ReadGeneralParameterCommand();
		}
		else if (command == WRITE_PATCH_COMMAND)
		{
			return new WritePatchCommand();
		}
		else if (command == WRITE_PLAYLIST_COMMAND)
		{
			return new WritePlayListCommand();
		}
		else if (command == WRITE_GENERAL_PARAMETERS_COMMAND)
		{
			return new WriteGeneralParameterCommand();
		}
		else if (command == REBOOT_COMMAND)
		{
			return new WriteRebootCommand();
		}
		else if (command == WRITE_256_BYTES_PAGE_COMMAND)
		{
			return new Write256BytesPageCommand();
		}
		else if (command == READ_UPDATE_END_OF_WRITE_COMMAND)
		{
			return new ReadUpdateEndOfWriteCommand();
		}
		
		// Any code with no matching constant, such as 0 or 11, gives null, so callers must check
		// before using the result.
		return null;
	}
}
