/*
 * Menu node that holds child items in order, plus the index of the selected child. Adding a child
 * sets this menu as that child's parent. The selected index starts at 0.
 */
package alviRix.ui.components.simulator;

import java.util.ArrayList;

import alviRix.Constantes.Enums.SimuMenuCommandType;

public class LhrcSimuMenu extends LhrcSimuMenuItem
{
	private ArrayList<LhrcSimuMenuItem> simuMenuItems;
	private int selectedSimuMenuItemIndex;

	public LhrcSimuMenu()
	{
		this("");
	}

	public LhrcSimuMenu(String text)
	{
		this(text, null);
	}

	public LhrcSimuMenu(String text, SimuMenuCommandType cmdType)
	{
		super(text, cmdType);
		simuMenuItems = new ArrayList<>();
		selectedSimuMenuItemIndex = 0;
	}

	public void addSimuMenuItem(LhrcSimuMenuItem simuMenuItem)
	{
		simuMenuItem.setParentMenu(this);
		simuMenuItems.add(simuMenuItem);
	}

	public ArrayList<LhrcSimuMenuItem> getSimuMenuItems()
	{
		return simuMenuItems;
	}
	
	/**
	 * Throws ClassCastException when the selected child is a plain item rather than a submenu.
	 */
	public LhrcSimuMenu getSelectedSimuMenu()
	{
		return (LhrcSimuMenu)(getSelectedSimuMenuItem());
	}
	
	public LhrcSimuMenuItem getSelectedSimuMenuItem()
	{
		// An empty list gives null, while an index past the end of a non-empty list makes get
		// throw.
		if(simuMenuItems.size() > 0)
			return simuMenuItems.get(selectedSimuMenuItemIndex);
		else
			return null;
	}

	public int getSelectedSimuMenuItemIndex()
	{
		return selectedSimuMenuItemIndex;
	}

	/**
	 * Stores the index with no range check.
	 */
	public void setSelectedSimuMenuItemIndex(int selectedSimuMenuItemIndex)
	{
		this.selectedSimuMenuItemIndex = selectedSimuMenuItemIndex;
	}

}
