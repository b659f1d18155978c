/*
 * Groups up to three menu items under the colours blue, white and red. Items are stored in a
 * three-slot array, and a colour reaches its slot through the map, so every getter and setter
 * shares that path. Each item put in is linked back to this group through
 * setParentSimuCommandMenuItems. The group can also point at the single item that owns it, which
 * LhrcSimuMenuItem.setSimuCommandMenuItems sets.
 */
package alviRix.ui.components.simulator;

import java.util.HashMap;

import alviRix.Constantes.Enums.SimuCommandColorType;

public class LhrcSimuCommandMenuItems
{
	/**
	 * Maps each colour to its array slot: BLUE to 0, WHITE to 1, RED to 2.
	 */
	private HashMap<SimuCommandColorType, Integer> menuItemsColorIndexes;
	private LhrcSimuMenuItem[] simuCommandColorMenuItems;
	/**
	 * Set from outside, so it stays null after construction until an owner is assigned.
	 */
	private LhrcSimuMenuItem simuMenuItem; // parent menu item

	
	private final int BLUE = 0;
	private final int WHITE = 1;
	private final int RED = 2;
	
	
	/**
	 * Builds a group whose three slots are all null.
	 */
	public LhrcSimuCommandMenuItems()
	{
		this(null, null, null);
	}
	
	public LhrcSimuCommandMenuItems(LhrcSimuMenuItem blueSimuCommandMenuItem, LhrcSimuMenuItem whiteSimuCommandMenuItem, LhrcSimuMenuItem redSimuCommandMenuItem)
	{
		menuItemsColorIndexes = new HashMap<>();
		menuItemsColorIndexes.put(SimuCommandColorType.BLUE, BLUE);
		menuItemsColorIndexes.put(SimuCommandColorType.WHITE, WHITE);
		menuItemsColorIndexes.put(SimuCommandColorType.RED, RED);
		
		simuCommandColorMenuItems = new LhrcSimuMenuItem[3];
		simuCommandColorMenuItems[BLUE] = blueSimuCommandMenuItem;
		simuCommandColorMenuItems[WHITE] = whiteSimuCommandMenuItem;
		simuCommandColorMenuItems[RED] = redSimuCommandMenuItem;
		
		this.simuMenuItem = null;
		
		// Null items are stored as empty slots and get no back link.
		if(blueSimuCommandMenuItem != null)
			blueSimuCommandMenuItem.setParentSimuCommandMenuItems(this);
		if(whiteSimuCommandMenuItem != null)
			whiteSimuCommandMenuItem.setParentSimuCommandMenuItems(this);
		if(redSimuCommandMenuItem != null)
			redSimuCommandMenuItem.setParentSimuCommandMenuItems(this);
	}

	public LhrcSimuMenuItem getSimuMenuItem() {
		return simuMenuItem;
	}

	public void setSimuMenuItem(LhrcSimuMenuItem simuMenuItem) {
		this.simuMenuItem = simuMenuItem;
	}
	
	/**
	 * Returns the array itself, so a caller's changes alter this group, and slots may be null.
	 */
	public LhrcSimuMenuItem[] getSimuCommandColorMenuItems() {
		return simuCommandColorMenuItems;
	}

	public LhrcSimuMenuItem getBlueSimuCommandMenuItem() {
		return getSimuCommandMenuItem(SimuCommandColorType.BLUE);
	}

	public void setBlueSimuCommandMenuItem(LhrcSimuMenuItem menuItem) {
		// A null item throws NullPointerException here, before anything is stored.
		menuItem.setParentSimuCommandMenuItems(this);
		setSimuCommandMenuItem(SimuCommandColorType.BLUE, menuItem);
	}

	public LhrcSimuMenuItem getWhiteSimuCommandMenuItem() {
		return getSimuCommandMenuItem(SimuCommandColorType.WHITE);
	}

	public void setWhiteSimuCommandMenuItem(LhrcSimuMenuItem menuItem) {
		menuItem.setParentSimuCommandMenuItems(this);
		setSimuCommandMenuItem(SimuCommandColorType.WHITE, menuItem);
	}

	public LhrcSimuMenuItem getRedSimuCommandMenuItem() {
		return getSimuCommandMenuItem(SimuCommandColorType.RED);
	}

	public void setRedSimuCommandMenuItem(LhrcSimuMenuItem menuItem) {
		menuItem.setParentSimuCommandMenuItems(this);
		setSimuCommandMenuItem(SimuCommandColorType.RED, menuItem);
	}
	
	private void setSimuCommandMenuItem(SimuCommandColorType commandColor, LhrcSimuMenuItem simuMenuItem)
	{
		// Only BLUE, WHITE and RED are mapped, and any other colour unboxes null and throws.
		int index =menuItemsColorIndexes.get(commandColor);
		simuCommandColorMenuItems[index] = simuMenuItem;
	}
	
	private LhrcSimuMenuItem getSimuCommandMenuItem(SimuCommandColorType commandColor)
	{
		int index =menuItemsColorIndexes.get(commandColor);
		return simuCommandColorMenuItems[index];
	}
}
