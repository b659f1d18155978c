/*
 * One node of the simulator menu tree, holding its label, an optional command type, its parent
 * menu, its own colour group and the group it sits in. toString returns the label, and the screen
 * concatenates a group's items through it to draw the command line.
 */
package alviRix.ui.components.simulator;

import alviRix.Constantes.Enums.SimuMenuCommandType;

public class LhrcSimuMenuItem
{
	protected LhrcSimuMenu parentMenu;
	protected String text;
	protected SimuMenuCommandType cmdType;
	protected LhrcSimuCommandMenuItems simuCommandMenuItems;
	protected LhrcSimuCommandMenuItems parentSimuCommandMenuItems;
	
	public LhrcSimuMenuItem(String text, SimuMenuCommandType cmdType)
	{
		this.text = text;
		this.cmdType = cmdType;
		// Every item starts with its own empty group of three null slots.
		simuCommandMenuItems = new LhrcSimuCommandMenuItems();
	}
	
	public LhrcSimuMenuItem()
	{	
		this("");
	}
	
	public LhrcSimuMenuItem(String text)
	{	
		this(text, null);
	}

	public SimuMenuCommandType getSimuMenuCommandType() {
		return cmdType;
	}

	public LhrcSimuCommandMenuItems getParentSimuCommandMenuItems() {
		return parentSimuCommandMenuItems;
	}

	public void setParentSimuCommandMenuItems(LhrcSimuCommandMenuItems parentSimuCommandMenuItems) {
		this.parentSimuCommandMenuItems = parentSimuCommandMenuItems;
	}
	
	public void setSimuCommandMenuItems(LhrcSimuCommandMenuItems simuCommandMenuItems)
	{
		// The back link lets the group's getSimuMenuItem return this item. A null argument throws
		// here.
		this.simuCommandMenuItems = simuCommandMenuItems;
		this.simuCommandMenuItems.setSimuMenuItem(this);
	}
	
	public LhrcSimuCommandMenuItems getSimuCommandMenuItems()
	{
		return simuCommandMenuItems;
	}

	public void setParentMenu(LhrcSimuMenu parentMenu)
	{
		this.parentMenu = parentMenu;
	}
	
	public LhrcSimuMenu getParentMenu()
	{
		return parentMenu;
	}
	
	@Override
	public String toString()
	{
		return text;
	}
}
