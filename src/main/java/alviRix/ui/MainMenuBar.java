/*
 * Builds the application's menu bar of four menus and routes each item's clicks and hover events.
 * Every item is made by addLhrcMenuItem, which attaches one shared action listener and one shared
 * mouse listener. The action listener finds the clicked item by equality against the stored fields
 * and calls the matching MainMenuBarController method. The mouse listener writes a one-line hint
 * into the status bar's info label on hover and clears it on exit or release. The status bar is
 * injected later through setStatusBar and must be set before any item is hovered or clicked.
 */
package alviRix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;

import alviRix.Constantes;
import alviRix.io.vcp.Transceiver;
import alviRix.ui.components.LhrcMenu;
import alviRix.ui.components.LhrcMenuBar;
import alviRix.ui.components.LhrcMenuItem;
import alviRix.ui.components.LhrcStatusBar;
import alviRix.ui.dialog.MessageDialog;

public class MainMenuBar extends LhrcMenuBar
{

	// menu items
	private LhrcMenu menuFile;
	/**
	 * Each item field is compared by equals in both listeners, so it must hold the exact instance
	 * returned by addLhrcMenuItem.
	 */
	private LhrcMenuItem menuItemNew;
	private LhrcMenuItem menuItemImportPatches;
	private LhrcMenuItem menuItemOpen;
	private LhrcMenuItem menuItemSaveAs;
	private LhrcMenuItem menuItemExit;

	private LhrcMenu menuLaserHarpBox;
	/**
	 * Submenu added directly rather than through addLhrcMenuItem, so it carries no listeners
	 * itself; only its Automatic and Manual items do.
	 */
	private LhrcMenu menuPortConfiguration;
	private LhrcMenuItem menuItemPortConfigurationAuto;
	private LhrcMenuItem menuItemPortConfigurationManual;
	private LhrcMenuItem menuItemReadLaserHarp;
	private LhrcMenuItem menuItemWriteParameters;
	private LhrcMenuItem menuItemfirmwareUpdate;

	private LhrcMenu menuOptions;
	/**
	 * Options items lead to MIDI device setup, the update check and live note recording, following
	 * their dispatch in actionPerformed.
	 */
	private LhrcMenuItem menuItemMidiDevices;
	private LhrcMenuItem menuItemLhrcUpdate;
	private LhrcMenuItem menuItemRecordNotes;

	private LhrcMenu menuHelp;
	private LhrcMenuItem menuItemCopyright;
	private LhrcMenuItem menuItemAbout;

	/**
	 * Receives every dispatched menu action; the constructor creates it only after init has built
	 * all items.
	 */
	private MainMenuBarController mainMenuBarControler;
	private MenuItemActionListener menuItemActionListener;
	private MenuItemMouseListener menuItemMouseListener;

	// Icones
	private ImageIcon settingsIcon = Constantes.ImageRessources.Img11;
	private ImageIcon aboutIcon = Constantes.ImageRessources.Img12;
	private ImageIcon saveIcon = Constantes.ImageRessources.Img13;
	private ImageIcon openFileIcon = Constantes.ImageRessources.Img14;
	private ImageIcon newConfigIcon = Constantes.ImageRessources.Img15;
	private ImageIcon exitIcon = Constantes.ImageRessources.Img16;
	/**
	 * Shared by both the Firmware update and Check update items.
	 */
	private ImageIcon updateFirmwareIcon = Constantes.ImageRessources.Img18;
	private ImageIcon importIcon = Constantes.ImageRessources.Img19;
	private ImageIcon exportIcon = Constantes.ImageRessources.Img20;
	private ImageIcon copyrightIcon = Constantes.ImageRessources.Img21;
	private ImageIcon midiIcon = Constantes.ImageRessources.Img29;
	private ImageIcon mergeIcon = Constantes.ImageRessources.Img37;
	private ImageIcon recordMidiNotesIcon = Constantes.ImageRessources.Img61;

	/**
	 * Stays null until setStatusBar is called; both listeners dereference it on every event they
	 * handle, so any item event before injection throws NullPointerException.
	 */
	private LhrcStatusBar statusBar;

	// Constructeur
	public MainMenuBar()
	{
		// Both listeners are created before init because addLhrcMenuItem attaches these exact
		// instances to every item it builds.
		menuItemActionListener = new MenuItemActionListener();
		menuItemMouseListener = new MenuItemMouseListener();

		// Creation de la barre de menu du frame
		init();

		// Creation de la classe controleur de la barre d'entete
		mainMenuBarControler = new MainMenuBarController(this);
	}

	/**
	 * Builds File, Laser Harp Box, Options and the help menu titled with a question mark, adding
	 * them to the bar in that left-to-right order.
	 */
	private void init()
	{
		/**********************************************************************
		 ****** Menu File
		 **********************************************************************/
		menuFile = new LhrcMenu("File");

		// Items appear in the order added, so Import patches shows after Save As even though its
		// field is declared earlier.
		menuItemNew = addLhrcMenuItem(menuFile, "New", this.newConfigIcon);
		menuItemOpen = addLhrcMenuItem(menuFile, "Open File...", this.openFileIcon);
		menuItemSaveAs = addLhrcMenuItem(menuFile, "Save As...", this.saveIcon);
		menuItemImportPatches = addLhrcMenuItem(menuFile, "Import patches", this.mergeIcon);
		
		menuFile.addSeparator();
		
		menuItemExit = addLhrcMenuItem(menuFile, "Exit", this.exitIcon);

		add(menuFile);

		/**********************************************************************
		 ****** Menu Laser Harp Box
		 **********************************************************************/
		menuLaserHarpBox = new LhrcMenu("Laser Harp Box");
		
		menuPortConfiguration = new LhrcMenu("COM port selection");
		// Both port items use the settings icon and sit in the COM port submenu instead of
		// directly in Laser Harp Box.
		menuItemPortConfigurationAuto = addLhrcMenuItem(menuPortConfiguration, "Automatic", this.settingsIcon);
		menuItemPortConfigurationManual = addLhrcMenuItem(menuPortConfiguration, "Manual", this.settingsIcon);
		menuLaserHarpBox.add(menuPortConfiguration);

		menuItemReadLaserHarp = addLhrcMenuItem(menuLaserHarpBox, "Read LH Box", this.importIcon);
		menuItemWriteParameters = addLhrcMenuItem(menuLaserHarpBox, "Write LH Box", this.exportIcon);
		menuItemfirmwareUpdate = addLhrcMenuItem(menuLaserHarpBox, "Firmware update", this.updateFirmwareIcon);
		
		add(menuLaserHarpBox);		

		/**********************************************************************
		 ****** Menu Options
		 **********************************************************************/
		menuOptions = new LhrcMenu("Options");

		menuItemMidiDevices = addLhrcMenuItem(menuOptions, "MIDI devices", this.midiIcon);

		menuItemLhrcUpdate = addLhrcMenuItem(menuOptions, "Check update", this.updateFirmwareIcon);
		
		menuItemRecordNotes = addLhrcMenuItem(menuOptions, "Record notes", this.recordMidiNotesIcon);
		
		add(menuOptions);

		/**********************************************************************
		 ****** Menu Help
		 **********************************************************************/
		menuHelp = new LhrcMenu(" ? ");

		menuItemCopyright = addLhrcMenuItem(menuHelp, "Copyright", this.copyrightIcon);

		menuHelp.addSeparator();

		menuItemAbout = addLhrcMenuItem(menuHelp, "About", this.aboutIcon);

		add(menuHelp);
	}

	/**
	 * Returns the controller created in the constructor, which is non-null once construction
	 * completes.
	 */
	public MainMenuBarController getMainMenuBarControler()
	{
		return mainMenuBarControler;
	}

	/**************************************************************************
	 * 						Gestion des evenements 
	 * 
	 **************************************************************************/

	// Classe pour ecouter les menu item
	class MenuItemActionListener implements ActionListener
	{
		/**
		 * Clears the hover hint first, then compares the source against each stored item in turn;
		 * a source that matches none of them does nothing.
		 */
		public void actionPerformed(ActionEvent e)
		{
			LhrcMenuItem menuItem;
			
			// The cast throws ClassCastException for any source that is not an LhrcMenuItem;
			// addLhrcMenuItem attaches this listener only to such items.
			menuItem = (LhrcMenuItem) e.getSource();

			// Efface le texte de la barre d'information
    		statusBar.getMenuItemInfoLabel().setText("");
    		
			// Any exception from any branch, even a file action unrelated to the serial link, has
			// its toString passed to MessageDialog.showError and then closes the Transceiver
			// serial port.
			try
			{
				// Menu File
				if (menuItem.equals(menuItemNew))
					mainMenuBarControler.newConfiguration();
				else if (menuItem.equals(menuItemOpen))
					mainMenuBarControler.openConfiguration();
				else if (menuItem.equals(menuItemImportPatches))
					mainMenuBarControler.importPatches();
				else if (menuItem.equals(menuItemSaveAs))
					mainMenuBarControler.saveConfigurationAs();
				else if (menuItem.equals(menuItemExit))
					mainMenuBarControler.exitApplication();
				
				// Menu Laser Harp Box
				else if (menuItem.equals(menuItemPortConfigurationManual))
					mainMenuBarControler.configureManualSerialPort();
				else if (menuItem.equals(menuItemPortConfigurationAuto))
					mainMenuBarControler.configureAutoSerialPort();				
				else if (menuItem.equals(menuItemReadLaserHarp))
					mainMenuBarControler.readLaserHarp();
				else if (menuItem.equals(menuItemWriteParameters))
					mainMenuBarControler.writeLaserHarp();
				else if (menuItem.equals(menuItemfirmwareUpdate))
					mainMenuBarControler.updateFirmware();
				
				// Menu Options
				else if (menuItem.equals(menuItemMidiDevices))
					mainMenuBarControler.setupMidiSettings();
				else if (menuItem.equals(menuItemLhrcUpdate))
					mainMenuBarControler.checkLhrcUpdate();
				else if (menuItem.equals(menuItemRecordNotes))
					mainMenuBarControler.recordNotes();
				
				// Menu Help
				else if (menuItem.equals(menuItemCopyright))
					mainMenuBarControler.showCopyrightDialog();
				else if (menuItem.equals(menuItemAbout))
					mainMenuBarControler.showAboutDialog();
			}

			catch (Exception ex)
			{
				// Affiche message d'erreur
				MessageDialog.showError(ex.toString());

				// Ferme port s'il y a une erreur
				Transceiver.Instance.closeSerialPort();
			}
		}
	}

	/**
	 * Only hover entry writes a hint, and a source not listed there leaves the current text
	 * untouched; exit and release both clear the label, so the text does not linger after the
	 * pointer leaves or a click ends.
	 */
	class MenuItemMouseListener implements MouseListener
	{		
		// Gestion du status bar
		public void mouseEntered(MouseEvent e)
		{		
			// Menu File
			if (e.getSource().equals(menuItemNew))
				statusBar.getMenuItemInfoLabel().setText("Starts a new Laser Harp Box configuration");
			else if (e.getSource().equals(menuItemOpen))
				statusBar.getMenuItemInfoLabel().setText("Open a Laser Harp Box configuration file");
			else if (e.getSource().equals(menuItemImportPatches))
				statusBar.getMenuItemInfoLabel().setText("Import external patches into current Laser Harp Box configuration");				
			else if (e.getSource().equals(menuItemSaveAs))
				statusBar.getMenuItemInfoLabel().setText("Saves current Laser Harp Box configuration");			
			else if (e.getSource().equals(menuItemExit))
				statusBar.getMenuItemInfoLabel().setText("Exits Laser Harp Remote Controller");
			
			// Menu Laser Harp Box
			else if (e.getSource().equals(menuItemPortConfigurationAuto))
				statusBar.getMenuItemInfoLabel().setText("Auto-detects COM port");
			else if (e.getSource().equals(menuItemPortConfigurationManual))
				statusBar.getMenuItemInfoLabel().setText("Selects COM port manually");
			else if (e.getSource().equals(menuItemReadLaserHarp))
				statusBar.getMenuItemInfoLabel().setText("Reads Laser Harp Box internal configuration");
			else if (e.getSource().equals(menuItemWriteParameters))
				statusBar.getMenuItemInfoLabel().setText("Writes Laser Harp Box internal configuration");
			else if (e.getSource().equals(menuItemfirmwareUpdate))
				statusBar.getMenuItemInfoLabel().setText("Updates Laser Harp Box firmware");
			
			// Menu Options
			else if (e.getSource().equals(menuItemMidiDevices))
				statusBar.getMenuItemInfoLabel().setText("Defines MIDI devices and General MIDI settings");
			else if (e.getSource().equals(menuItemLhrcUpdate))
				statusBar.getMenuItemInfoLabel().setText("Checks for available LHRC updates");
			else if (e.getSource().equals(menuItemRecordNotes))
				statusBar.getMenuItemInfoLabel().setText("Live records played notes");
			
			// Menu Help
			else if (e.getSource().equals(menuItemCopyright))
				statusBar.getMenuItemInfoLabel().setText("Shows Laser Harp Box copyright and firmware version");
			else if (e.getSource().equals(menuItemAbout))
				statusBar.getMenuItemInfoLabel().setText("Shows Laser Harp Remote Controller credits");		
		}

		public void mouseExited(MouseEvent e)
		{
			// Efface le texte de la status bar
			statusBar.getMenuItemInfoLabel().setText("");
		}
		
		/**
		 * Click and press are ignored; release clears the hint, in line with the action listener,
		 * which also clears it when an item fires.
		 */
		public void mouseClicked(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e)
		{
			// Efface le texte de la status bar
			statusBar.getMenuItemInfoLabel().setText("");
		}
	}
	
	/**************************************************************************
	 * 						Methodes publiques
	 * 
	 **************************************************************************/
	
	public void setStatusBar(LhrcStatusBar bar)
	{
		// Must be called before the menu receives any mouse or action event, since the constructor
		// leaves this field null.
		this.statusBar = bar;
	}
	
	
	/**************************************************************************
	 * 						Methodes privees
	 * 
	 **************************************************************************/
	
	private LhrcMenuItem addLhrcMenuItem(LhrcMenu menu, String label,
			ImageIcon icon)
	{
		// Every item gets the same two shared listener instances, so handling a new item means
		// adding a branch to both listener classes.
		LhrcMenuItem menuItem;

		menuItem = new LhrcMenuItem(label, icon);
		menuItem.addActionListener(menuItemActionListener);
		menuItem.addMouseListener(menuItemMouseListener);
		menu.add(menuItem);
		// Returned so the caller can store the instance in the field the listeners compare
		// against.
		return menuItem;
	}
}
