/*
 * Drives a simulated three-button screen menu. It builds a fixed tree of LhrcSimuMenu objects from
 * a LaserHarpConfiguration once, keeps one active menu, and turns blue, white and red button
 * presses into navigation, screen redraws through SimuScreenBuilder and calls into
 * SimulatorController. Every menu carries a command set of three items, one per button. A press
 * reads the command type of that button's item, and often also the type of the selected row, to
 * choose its branch. Calls to each push method alternate between press and release, and several
 * command sets have items swapped at run time so the buttons follow the selected row, playlist or
 * beam.
 */
package alviRix.ui.dialog.simulator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Timer;

import alviRix.Constantes;
import alviRix.model.General;
import alviRix.model.LaserBeam;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.simulator.LhrcSimuCommandMenuItems;
import alviRix.ui.components.simulator.LhrcSimuMenu;
import alviRix.ui.components.simulator.LhrcSimuMenuItem;
import alviRix.ui.components.simulator.LhrcSimuTextAreaScreen;

/**
 * Buttons map to positions in each LhrcSimuCommandMenuItems: the first constructor argument is
 * read back as the blue item, the second as white and the third as red. The home set (Start, Conf,
 * Learn) shows this, together with the START, CONF and LEARN branches of the three push methods.
 * updateScreenButtonState treats an item whose command type is null as a disabled button. A Swing
 * timer animates the home screen between visits; it is stopped when home is left and started again
 * on return.
 */
public class SimuScreenButtonsManager implements ActionListener {

    /**
     * Root of the tree. It is built last in buildSimuMenus because its command set holds
     * startSimuMenu, confSimuMenu and learnSimuMenu, which must exist by then; those three are its
     * blue, white and red entries.
     */
    private LhrcSimuMenu homeSimuMenu;
    private LhrcSimuMenu startSimuMenu;
    private LhrcSimuMenu startPlaySimuMenu;
    /**
     * Blank white entry that updateWhiteSimuCommandMenuItem swaps in when the playlist under the
     * cursor fails the Select test, so Select disappears; startPlaySelectSimuMenu is its
     * counterpart.
     */
    private LhrcSimuMenuItem startPlayNoneSimuMenu;
    private LhrcSimuMenuItem startPlaySelectSimuMenu;
    /**
     * Blank blue entry put on a playlist row's own command set when Select finds that playlist
     * empty, taking the place of Open.
     */
    private LhrcSimuMenuItem startPlaySelectNoneSimuMenu;
    /**
     * Open, Close, Next and Exit items for play mode. The two
     * updateSimuCommandMenuItemsForSTART_PLAY_SELECT methods install Open with Exit, or Close with
     * Next, on the active menu. Open and Exit are also measured by buildStartPlayPlaylistSimuMenus
     * to size the blank between them.
     */
    private LhrcSimuMenuItem startPlaySelectOpenSimuMenu;
    private LhrcSimuMenuItem startPlaySelectCloseSimuMenu;
    private LhrcSimuMenuItem startPlaySelectNextSimuMenu;
    private LhrcSimuMenuItem startPlaySelectExitSimuMenu;
    private LhrcSimuMenu startNewSimuMenu;
    private LhrcSimuMenuItem startNewNoneSimuMenu;
    private LhrcSimuMenu startNewSelectSimuMenu;
    private LhrcSimuMenu startEditSimuMenu;
    private LhrcSimuMenuItem startEditNoneSimuMenu;
    private LhrcSimuMenu startEditSelectSimuMenu;
    private LhrcSimuMenu startEditSelectNextSimuMenu;
    private LhrcSimuMenu startEditSelectStartSimuMenu;
    /**
     * Command set of the edit Select menu: Start on blue, Hold on white, Next on red. The Start
     * press replaces this set on the Select menu, and the exits of the Start chain in
     * pushRedButton put it back on the edit list's white item.
     */
    private LhrcSimuCommandMenuItems startEditSelectStartPlaylistCommandSimuMenu;
    /**
     * Alternative command sets for the Start step, chosen in the START_EDIT_SELECT_START branch of
     * pushBlueButton from whether the selected playlist has elements. The filled set offers Down,
     * Hold and an Exit confirmation menu; the empty set offers only Exit.
     */
    private LhrcSimuCommandMenuItems startEditSelectStartEmptyPlaylistCommandSimuMenu;
    private LhrcSimuCommandMenuItems startEditSelectStartFilledPlaylistCommandSimuMenu;
    private LhrcSimuMenu startDeleteSimuMenu;
    private LhrcSimuMenuItem startDeleteNoneSimuMenu;
    private LhrcSimuMenu startDeleteSelectSimuMenu;
    private LhrcSimuMenu confSimuMenu;
    private LhrcSimuMenu beamPositionSimuMenu;
    private LhrcSimuMenu usbRemoteControlSimuMenu;
    private LhrcSimuMenu remoteSwitchesSimuMenu;
    private LhrcSimuMenu midiSettingsSimuMenu;
    private LhrcSimuMenu laserModulationSimuMenu;
    private LhrcSimuMenu systemSimuMenu;
    private LhrcSimuMenu midiSnifferSimuMenu;
    private LhrcSimuMenu firmwareVersionSimuMenu;
    private LhrcSimuMenu licenceAccordingSimuMenu;
    private LhrcSimuMenu aboutHarpeLaserSimuMenu;
    private LhrcSimuMenu learnSimuMenu;
    private LhrcSimuMenu learnViewSimuMenu;
    private LhrcSimuMenuItem learnViewNoneSimuMenu;
    private LhrcSimuMenu learnViewSelectSimuMenu;
    private LhrcSimuMenuItem learnViewSelectOpenSimuMenu;
    private LhrcSimuMenuItem learnViewSelectCloseSimuMenu;
    private LhrcSimuMenuItem learnViewSelectNextSimuMenu;
    private LhrcSimuMenuItem learnViewSelectExitSimuMenu;
    private LhrcSimuMenu learnNewSimuMenu;
    private LhrcSimuMenuItem learnNewNoneSimuMenu;
    private LhrcSimuMenu learnNewSelectSimuMenu;
    private LhrcSimuMenu learnEditSimuMenu;
    private LhrcSimuMenuItem learnEditNoneSimuMenu;
    /**
     * Unlike the other Select entries, this one is a plain item, not a menu. The LEARN_EDIT_SELECT
     * branch of pushWhiteButton enters the patch menu selected in the list rather than a menu held
     * by the item.
     */
    private LhrcSimuMenuItem learnEditSelectSimuMenu;
    private LhrcSimuMenuItem learnEditSelectHoldSimuMenu;
    private LhrcSimuMenu learnEditSelectSwitchSimuMenu;
    private LhrcSimuMenu learnEditSelectColorMoinsSimuMenu;
    private LhrcSimuMenu learnEditSelectColorPlusSimuMenu;
    private LhrcSimuMenu learnEditSelectNextSimuMenu;
    private LhrcSimuMenuItem learnEditSelectEnterSimuMenu;
    /**
     * Shared command items for the recording beams list. pushBlueButton, and the Color and Test
     * exits in pushRedButton, put them on the list's blue and white slots according to which of a
     * beam's three rows the arrow is on.
     */
    private LhrcSimuMenuItem learnEditSelectEnterRecBeamsDown;
    private LhrcSimuMenu learnEditSelectEnterRecBeamsColor;
    private LhrcSimuMenuItem learnEditSelectEnterRecBeamsNext;
    private LhrcSimuMenu learnEditSelectEnterRecBeamsTest;
    private LhrcSimuMenu learnEditSelectStartSimuMenu;
    private LhrcSimuMenu learnEditSelectSaveSimuMenu;
    private LhrcSimuMenu learnEditSelectSaveYesSimuMenu;
    /**
     * Blank white and red entries used by the LEARN_EDIT_SELECT_DOWN branch when the selected
     * patch row offers no action on that button.
     */
    private LhrcSimuMenuItem learnEditSelectWhiteNoneSimuMenu;
    private LhrcSimuMenuItem learnEditSelectRedNoneSimuMenu;
    private LhrcSimuMenu learnDeleteSimuMenu;
    private LhrcSimuMenuItem learnDeleteNoneSimuMenu;
    private LhrcSimuMenu learnDeleteSelectSimuMenu;

    // current active simulator menu
    // initialized to home simulator menu
    private LhrcSimuMenu activeSimuMenu;
    // attach button event on Blue button label
    private boolean isBlueEventAttached;
    // attach button event on White button label
    private boolean isWhiteEventAttached;
    // attach button event on Red button label
    private boolean isRedEventAttached;
    // indicate if the button is pushed or not
    private boolean isButtonBluePushed;
    /**
     * Each push method flips its flag on every call. False means the next call is a press that
     * runs the action; true means it is the release that redraws the buttons.
     * pushRedButtonJustBeep flips the red flag too.
     */
    private boolean isButtonWhitePushed;
    private boolean isButtonRedPushed;
    // use to detect if a button must be considered as a push button or a hold button
    private boolean isHoldButton;
    
    /**
     * Row index inside a recording beams list, where each beam has three rows: title, first colour
     * line and second colour line. index / 3 gives the beam and index % 3 the row within it, so
     * index 7 is beam 2, row 1. The red exits that leave the list or the patch reset it to 0.
     */
    private int recordingBeamsIndex;
    
    /**
     * Text area of the dialog, cached once in the constructor. Scrolling, the scroll position and
     * the hold cache all go through it.
     */
    private LhrcSimuTextAreaScreen screen;
    private SimuScreenBuilder simuScreenBuilder;
    /**
     * Holds the state the menus only display and drive: the current playlist and patch, playlist
     * mode, the MIDI sniffer and the laser harp view. Menu moves call its select methods so that
     * this state follows the cursor.
     */
    private SimulatorController simulatorController;
    // used for animation of home laser
    private Timer screenAnimationTimer;
    // step inside the animation
    private int screenAnimationStep;
    // laser harp configuration
    private LaserHarpConfiguration laserHarpConfiguration;
    // indicate if the result of simulator command is visible on debug output
    private boolean showDebugCommand;
 
    
    /**
     * Builds the whole menu tree from the configuration, shows the home screen and starts its
     * animation. The dialog is reached through simulatorController, so the controller must already
     * return its dialog when this runs.
     */
    public SimuScreenButtonsManager(SimulatorController simulatorController, LaserHarpConfiguration laserHarpConfiguration) {
        // all simulator menus are built once, then the Home simulator menu is shown

        this.simulatorController = simulatorController;

        // Every pushed flag starts false, so the first call to each push method is treated as a
        // press.
        recordingBeamsIndex = 0;
        isButtonBluePushed = false;
        isButtonWhitePushed = false;
        isButtonRedPushed = false;
        isHoldButton = false;
        // The attached flags start true. The first updateScreenButtonState call therefore attaches
        // nothing and removes a listener only where the active set's item has a null command type.
        isBlueEventAttached = true;
        isWhiteEventAttached = true;
        isRedEventAttached = true;
        this.laserHarpConfiguration = laserHarpConfiguration;
        showDebugCommand = false;
        
        // Menus are built before the screen is fetched. The build methods use only the
        // configuration and the static SimuScreenBuilder.Tools helpers, never the screen or the
        // builder.
        buildSimuMenus(laserHarpConfiguration);
        
        // screen must be set before the builder is created, because the builder is given this text
        // area to draw into.
        screen = getDialog().getSimuTextAreaScreen();
        simuScreenBuilder = new SimuScreenBuilder(screen);

        // Home is drawn with buildHomeScreen and made active; the red exit back to home uses the
        // same call.
        simuScreenBuilder.buildHomeScreen(homeSimuMenu);
        activeSimuMenu = homeSimuMenu;

        // reset home animation
        screenAnimationStep = 0;

        // start animation timer
        screenAnimationTimer = new Timer(35, this);
        // The timer created just above fires actionPerformed every 35 ms on the Swing event
        // thread. With the step at 0, the home animation starts from its first frame.
        // stopLaserAnimation halts the timer and the red exit to home starts it again.
        screenAnimationTimer.start();
    }

    /**
     * Looks the dialog up through the controller on every call instead of caching it; the three
     * button labels are fetched from it this way each time.
     */
    private SimulatorDialog getDialog() {
        return simulatorController.getDialog();
    }

    /**
     * Order matters here. buildStartSimuMenu, buildConfSimuMenu and buildLearnSimuMenu run before
     * their sub-builders, because each sub-builder adds its menu to the parent with
     * addSimuMenuItem. buildHomeSimuMenu runs last because it refers to all three. Within a
     * branch, rows are added in call order, which fixes their order on screen, e.g. Play, New,
     * Edit, Delete under Start.
     */
    private void buildSimuMenus(LaserHarpConfiguration laserHarpConfiguration) {
        
        // The playlist loops read indexes 0 to 9 and the patch loops 0 to 19. The configuration
        // must supply at least 10 playlists and 20 patches, or an ArrayIndexOutOfBoundsException
        // ends construction.
        PlayList[] playLists = laserHarpConfiguration.getPlayLists();
        General general = laserHarpConfiguration.getGeneral();
        Patch[] patches = laserHarpConfiguration.getPatches();

        // build start simu menu
        buildStartSimuMenu();
        
        // build start simu menu -> play
        buildStartPlaySimuMenu(playLists);
        
        // build start simu menu -> new
        buildStartNewSimuMenu(playLists);
        
        // build start simu menu -> edit
        buildStartEditSimuMenu(playLists);
        
        // build start simu menu -> delete
        buildStartDeleteSimuMenu(playLists);

        // build conf simu menu
        buildConfSimuMenu();
        
        // build conf simu menu -> USB remote control
        buildConfUsbRemoteControlSimuMenu();
        
        // build conf beam position simu menu
        buildConfBeamPositionSimuMenu();
        
        // build conf simu menu -> remote switches
        buildConfRemoteSwitchesSimuMenu(general);

        // build conf simu menu -> midi settings
        buildConfMidiSettingsSimuMenu(general);

        // build conf simu menu -> laser modulation
        buildConfLaserModulationSimuMenu(general);

        // build conf simu menu -> system
        buildConfSystemSimuMenu(general);

        // build conf simu menu -> midi sniffer
        buildConfMidiSnifferSimuMenu();

        // build conf simu menu -> firmware version
        buildConfFirmwareVersionSimuMenu();

        // build conf simu menu -> licence according
        buildConfLicenceAccordingSimuMenu();

        // build conf simu menu -> about HARPELASER
        buildConfAboutHarpeLaserSimuMenu();
        
        // build learn simu menu
        buildLearnSimuMenu();
        
        // build learn simu menu -> view
        buildLearnViewSimuMenu(patches);

        // build learn simu menu -> new
        buildLearnNewSimuMenu(patches);
        
        // build learn simu menu -> edit
        buildLearnEditSimuMenu(patches);

        // build learn simu menu -> delete
        buildLearnDeleteSimuMenu(patches);
        
        // finally build home
        buildHomeSimuMenu();
    }

    /**
     * Start menu, the blue entry of the home set. Down moves through its rows, Select enters the
     * row's sub-menu and Exit returns home. Select is chosen by the row's own command type in
     * pushWhiteButton. The four start sub-builders add its rows afterwards.
     */
    private void buildStartSimuMenu() {
        // build start simu menu
        startSimuMenu = new LhrcSimuMenu("Start", Constantes.Enums.SimuMenuCommandType.START);
        startSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.START_DOWN),
                new LhrcSimuMenuItem("   Select   ", Constantes.Enums.SimuMenuCommandType.START_SELECT),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_EXIT)));
    }

    /**
     * Builds the Play list. The fixed items are created first because
     * buildStartPlayPlaylistSimuMenus measures the Open and Exit items; filling earlier would read
     * null fields. The white slot starts blank and is replaced with Select or blank by
     * updateWhiteSimuCommandMenuItem once a playlist is chosen.
     */
    private void buildStartPlaySimuMenu(PlayList[] playLists) {
        // build constants items
        startPlayNoneSimuMenu = new LhrcSimuMenuItem("            ");
        startPlaySelectSimuMenu = new LhrcSimuMenuItem("   Select   ", Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT);
        startPlaySelectNoneSimuMenu = new LhrcSimuMenuItem("     ");
        startPlaySelectOpenSimuMenu = buildStartPlaySelectOpenSimuMenu();
        startPlaySelectCloseSimuMenu = new LhrcSimuMenuItem("Close", Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT_CLOSE);
        startPlaySelectNextSimuMenu = new LhrcSimuMenuItem("Next", Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT_NEXT);
        startPlaySelectExitSimuMenu = buildStartPlaySelectOpenExitMenu();
        
        // build start simu menu -> play
        startPlaySimuMenu = new LhrcSimuMenu(" Play", Constantes.Enums.SimuMenuCommandType.START_PLAY);
        startPlaySimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.START_PLAY_DOWN),
                startPlayNoneSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_PLAY_EXIT)));

        // fill start simu menu -> play with playlists
        buildStartPlayPlaylistSimuMenus(playLists);

        // add start simu menu -> play to start simu menu
        startSimuMenu.addSimuMenuItem(startPlaySimuMenu);
    }

    /**
     * Makes a new Open item on each call. Every playlist row therefore gets its own instance,
     * apart from the one kept in startPlaySelectOpenSimuMenu.
     */
    private LhrcSimuMenuItem buildStartPlaySelectOpenSimuMenu() {
        return new LhrcSimuMenuItem("Open ", Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT_OPEN);
    }

    /**
     * Same pattern for Exit: a new instance per call, used once for startPlaySelectExitSimuMenu
     * and once for each playlist row.
     */
    private LhrcSimuMenuItem buildStartPlaySelectOpenExitMenu() {
        return new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT_EXIT);
    }

    /**
     * New list: the same ten playlist names as plain rows. Select appears on white only for
     * playlists that are not enabled, because the test is negated in pushBlueButton and
     * pushWhiteButton. Select leads to a menu that shows the unavailable-feature screen and offers
     * only Exit.
     */
    private void buildStartNewSimuMenu(PlayList[] playLists) {
        // build constants items
        startNewNoneSimuMenu = new LhrcSimuMenuItem("            ");
        startNewSelectSimuMenu = new LhrcSimuMenu("   Select   ", Constantes.Enums.SimuMenuCommandType.START_NEW_SELECT);
        startNewSelectSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_NEW_SELECT_EXIT)));
        
        // build start simu menu -> new
        startNewSimuMenu = new LhrcSimuMenu(" New", Constantes.Enums.SimuMenuCommandType.START_NEW);
        startNewSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.START_NEW_DOWN),
                startNewNoneSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_NEW_EXIT)));

        // fill start simu menu -> new with playlists
        buildStartNewPlaylistSimuMenus(playLists);

        // add start simu menu -> new to start simu menu
        startSimuMenu.addSimuMenuItem(startNewSimuMenu);
    }

    /**
     * Edit list, the deepest chain in the Start branch. Select (white) keeps the list and switches
     * the buttons to Start, Hold and Next. Start (blue) opens the playlist content, or the
     * empty-playlist set with Exit only. Exit (red) asks Yes or No. The sets are built bottom-up
     * because each set refers to the menus below it.
     */
    private void buildStartEditSimuMenu(PlayList[] playLists) {
        // build constants items
        LhrcSimuMenu startEditSelectStartExitYesSimuMenu;
        LhrcSimuMenu startEditSelectStartExitSimuMenu;
        
        // Next : Exit
        startEditSelectNextSimuMenu = new LhrcSimuMenu("Next", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_NEXT);
        startEditSelectNextSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_NEXT_EXIT)));
        // Yes : Exit
        startEditSelectStartExitYesSimuMenu = new LhrcSimuMenu(" Yes", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_EXIT_YES);
        startEditSelectStartExitYesSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_EXIT_YES_EXIT)));
        // Exit : Yes or No
        startEditSelectStartExitSimuMenu = new LhrcSimuMenu("Exit", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_EXIT);
        startEditSelectStartExitSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                startEditSelectStartExitYesSimuMenu,
                new LhrcSimuMenuItem("            "),
                new LhrcSimuMenuItem("No  ", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_EXIT_NO)));          
        // filled playlist : Down, Hold or Exit
        startEditSelectStartFilledPlaylistCommandSimuMenu = new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_DOWN),
                new LhrcSimuMenuItem("    Hold    ", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_HOLD),
                startEditSelectStartExitSimuMenu);
        
        // empty playlist : Exit
        startEditSelectStartEmptyPlaylistCommandSimuMenu = new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_EMPTY_PLAYLIST_EXIT));        

        // Start
        startEditSelectStartSimuMenu = new LhrcSimuMenu("Start", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START);
        // initialized to filled playlist command menu
        startEditSelectStartSimuMenu.setSimuCommandMenuItems(startEditSelectStartFilledPlaylistCommandSimuMenu);

        // build start simu menu -> edit
        startEditSelectStartPlaylistCommandSimuMenu = new LhrcSimuCommandMenuItems(
                startEditSelectStartSimuMenu,
                new LhrcSimuMenuItem("   Hold    ", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_HOLD), 
                startEditSelectNextSimuMenu);
        
        startEditNoneSimuMenu = new LhrcSimuMenuItem("            ");
        // The Select menu starts with the Start, Hold, Next set. pushBlueButton later replaces it
        // with the filled or empty set, and the red exits of the chain restore it.
        startEditSelectSimuMenu = new LhrcSimuMenu("   Select   ", Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT);
        startEditSelectSimuMenu.setSimuCommandMenuItems(startEditSelectStartPlaylistCommandSimuMenu);
        
        startEditSimuMenu = new LhrcSimuMenu(" Edit", Constantes.Enums.SimuMenuCommandType.START_EDIT);
        startEditSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.START_EDIT_DOWN),
                startEditNoneSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_EDIT_EXIT)));

        // fill start simu menu -> edit with playlists
        buildStartEditPlaylistSimuMenus(playLists);

        // add start simu menu -> edit to start simu menu
        startSimuMenu.addSimuMenuItem(startEditSimuMenu);
    }

    /**
     * Delete list, built like the New list but with Select shown only for enabled playlists.
     */
    private void buildStartDeleteSimuMenu(PlayList[] playLists) {
        // build constants items
        startDeleteNoneSimuMenu = new LhrcSimuMenuItem("            ");

        startDeleteSelectSimuMenu = new LhrcSimuMenu("   Select   ", Constantes.Enums.SimuMenuCommandType.START_DELETE_SELECT);
        startDeleteSelectSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_DELETE_SELECT_EXIT)));

        // build start simu menu -> delete
        startDeleteSimuMenu = new LhrcSimuMenu(" Delete", Constantes.Enums.SimuMenuCommandType.START_DELETE);
        startDeleteSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.START_DELETE_DOWN),
                startDeleteNoneSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.START_DELETE_EXIT)));

        // fill start simu menu -> delete with playlists
        buildStartDeletePlaylistSimuMenus(playLists);

        // add start simu menu -> delete to start simu menu
        startSimuMenu.addSimuMenuItem(startDeleteSimuMenu);
    }

    /**
     * Conf menu, the white entry of the home set. Its rows are the nine configuration screens,
     * added in call order by the conf sub-builders.
     */
    private void buildConfSimuMenu() {
        // build conf simu menu
        confSimuMenu = new LhrcSimuMenu("   Conf   ", Constantes.Enums.SimuMenuCommandType.CONF);
        confSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.CONF_DOWN),
                new LhrcSimuMenuItem("   Select   ", Constantes.Enums.SimuMenuCommandType.CONF_SELECT),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_EXIT)));
    }

    /**
     * Entering USB remote control from Conf shows the unavailable-feature screen; only Exit
     * carries a command.
     */
    private void buildConfUsbRemoteControlSimuMenu() {
        // build conf simu menu -> USB remote control
        usbRemoteControlSimuMenu = new LhrcSimuMenu(" USB remote control", Constantes.Enums.SimuMenuCommandType.CONF_USB_REMOTE_CONTROL);
        usbRemoteControlSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_USB_REMOTE_CONTROL_EXIT)));

        // add conf simu menu -> USB remote control to conf simu menu
        confSimuMenu.addSimuMenuItem(usbRemoteControlSimuMenu);
    }

    /**
     * Entering beam position draws buildBeamPositionScreen from the live General settings. Blue
     * Switch opens a menu that shows the unavailable-feature screen, and its Exit returns here and
     * redraws the positions.
     */
    private void buildConfBeamPositionSimuMenu() {
        // build conf simu menu -> beam position -> switch
        LhrcSimuMenu beamPositionSwitchSimuMenu = new LhrcSimuMenu("Switch", Constantes.Enums.SimuMenuCommandType.CONF_BEAM_POSITION_SWITCH);
        beamPositionSwitchSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_BEAM_POSITION_SWITCH_EXIT)));
        
        // build conf simu menu -> beam position
        beamPositionSimuMenu = new LhrcSimuMenu(" Beam position", Constantes.Enums.SimuMenuCommandType.CONF_BEAM_POSITION);
        beamPositionSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                beamPositionSwitchSimuMenu,
                new LhrcSimuMenuItem("          "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_BEAM_POSITION_EXIT)));

        // add conf simu menu -> beam position to conf simu menu
        confSimuMenu.addSimuMenuItem(beamPositionSimuMenu);
    }

    /**
     * Row texts are built once from the General object passed in, so they show the values at
     * construction time. Four switch rows use getRemoteSwitchText and the pedal row uses
     * getRemotePedalText. White here is Hold, a press-and-hold action handled in pushWhiteButton.
     */
    private void buildConfRemoteSwitchesSimuMenu(General general) {
        // build conf simu menu -> remote switches
        remoteSwitchesSimuMenu = new LhrcSimuMenu(" Remote switches", Constantes.Enums.SimuMenuCommandType.CONF_REMOTE_SWITCHES);
        remoteSwitchesSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " Blue : " + SimuScreenBuilder.Tools.getRemoteSwitchText(general.getRemoteSwitchBlue())));
        remoteSwitchesSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " White: " + SimuScreenBuilder.Tools.getRemoteSwitchText(general.getRemoteSwitchWhite())));
        remoteSwitchesSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " Red  : " + SimuScreenBuilder.Tools.getRemoteSwitchText(general.getRemoteSwitchRed())));
        remoteSwitchesSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " Green: " + SimuScreenBuilder.Tools.getRemoteSwitchText(general.getRemoteSwitchGreen())));
        remoteSwitchesSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " Pedal: " + SimuScreenBuilder.Tools.getRemotePedalText(general.getRemoteSwitchPedal())));
        remoteSwitchesSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.CONF_REMOTE_SWITCHES_DOWN),
                new LhrcSimuMenuItem("    Hold    ", Constantes.Enums.SimuMenuCommandType.CONF_REMOTE_SWITCHES_HOLD),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_REMOTE_SWITCHES_EXIT)));

        // add conf simu menu -> remote switches to conf simu menu
        confSimuMenu.addSimuMenuItem(remoteSwitchesSimuMenu);
    }

    /**
     * Three on/off rows are read once from General. Switch sits on white and leads to a menu that
     * shows the unavailable-feature screen; its Exit returns one level.
     */
    private void buildConfMidiSettingsSimuMenu(General general) {
        // build conf simu menu -> midi settings -> switch
        LhrcSimuMenu midiSettingsSwitchSimuMenu = new LhrcSimuMenu("   Switch   ", Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SETTINGS_SWITCH);
        midiSettingsSwitchSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SETTINGS_SWITCH_EXIT)));
        
        // build conf simu menu -> midi settings
        midiSettingsSimuMenu = new LhrcSimuMenu(" Midi settings", Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SETTINGS);
        midiSettingsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " MIDI Thru: " + SimuScreenBuilder.Tools.getOnOffText(general.isMidiThru())));
        midiSettingsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " SysEx MMC: " + SimuScreenBuilder.Tools.getOnOffText(general.isMidiSysEx())));
        midiSettingsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " Program Change: " + SimuScreenBuilder.Tools.getOnOffText(general.isMidiProgramChange())));
        midiSettingsSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SETTINGS_DOWN),
                midiSettingsSwitchSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SETTINGS_EXIT)));

        // add conf simu menu -> midi settings to conf simu menu
        confSimuMenu.addSimuMenuItem(midiSettingsSimuMenu);
    }

    /**
     * Same layout as the MIDI settings menu, with red, green and blue modulation rows read once
     * from General.
     */
    private void buildConfLaserModulationSimuMenu(General general) {
        // build conf simu menu -> laser modulation -> switch
        LhrcSimuMenu laserModulationSwitchSimuMenu = new LhrcSimuMenu("   Switch   ", Constantes.Enums.SimuMenuCommandType.CONF_LASER_MODULATION_SWITCH);
        laserModulationSwitchSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_LASER_MODULATION_SWITCH_EXIT)));
        
        // build conf simu menu -> laser modulation
        laserModulationSimuMenu = new LhrcSimuMenu(" Laser modulation", Constantes.Enums.SimuMenuCommandType.CONF_LASER_MODULATION);
        laserModulationSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " Red   modulate: " + SimuScreenBuilder.Tools.getOnOffText(general.isLaserModulationRed())));
        laserModulationSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " Green modulate: " + SimuScreenBuilder.Tools.getOnOffText(general.isLaserModulationGreen())));
        laserModulationSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " Blue  modulate: " + SimuScreenBuilder.Tools.getOnOffText(general.isLaserModulationBlue())));
        laserModulationSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.CONF_LASER_MODULATION_DOWN),
                laserModulationSwitchSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_LASER_MODULATION_EXIT)));

        // add conf simu menu -> laser modulation to conf simu menu
        confSimuMenu.addSimuMenuItem(laserModulationSimuMenu);
    }

    /**
     * Two on/off rows read once from General. beep() reads the same beep setting afresh on every
     * press rather than from this row.
     */
    private void buildConfSystemSimuMenu(General general) {
        // build conf simu menu -> system -> switch
        LhrcSimuMenu systemSwitchSimuMenu = new LhrcSimuMenu("   Switch   ", Constantes.Enums.SimuMenuCommandType.CONF_SYSTEM_SWITCH);
        systemSwitchSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_SYSTEM_SWITCH_EXIT)));
        
        // build conf simu menu -> system
        systemSimuMenu = new LhrcSimuMenu(" System", Constantes.Enums.SimuMenuCommandType.CONF_SYSTEM);
        systemSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " Beep: " + SimuScreenBuilder.Tools.getOnOffText(general.isSystemBeep())));
        systemSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                " Pre-filed note: " + SimuScreenBuilder.Tools.getOnOffText(general.isSystemNotesDefines())));
        systemSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.CONF_SYSTEM_DOWN),
                systemSwitchSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_SYSTEM_EXIT)));

        // add conf simu menu -> system to conf simu menu
        confSimuMenu.addSimuMenuItem(systemSimuMenu);
    }

    /**
     * Entering the sniffer draws its screen and starts the controller's sniffer. Clear redraws the
     * screen and clears the log. Test is a hold action shown only while white is down. Exit stops
     * the sniffer before returning to Conf.
     */
    private void buildConfMidiSnifferSimuMenu() {
        // build conf simu menu -> MIDI sniffer
        midiSnifferSimuMenu = new LhrcSimuMenu(" Midi sniffer", Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SNIFFER);
        midiSnifferSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Clear", Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SNIFFER_CLEAR),
                new LhrcSimuMenuItem("   Test    ", Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SNIFFER_TEST),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SNIFFER_EXIT)));

        // add conf simu menu -> MIDI sniffer to conf simu menu
        confSimuMenu.addSimuMenuItem(midiSnifferSimuMenu);
    }

    /**
     * The firmware version, licence and about menus each draw their own builder screen on entry
     * and carry only an Exit command.
     */
    private void buildConfFirmwareVersionSimuMenu() {
        // build conf simu menu -> firmware version
        firmwareVersionSimuMenu = new LhrcSimuMenu(" Firmware version", Constantes.Enums.SimuMenuCommandType.CONF_FIRMWARE_VERSION);
        firmwareVersionSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_FIRMWARE_VERSION_EXIT)));

        // add conf simu menu -> firmware version to conf simu menu
        confSimuMenu.addSimuMenuItem(firmwareVersionSimuMenu);
    }

    private void buildConfLicenceAccordingSimuMenu() {
        // build conf simu menu -> licence according
        licenceAccordingSimuMenu = new LhrcSimuMenu(" Licence according", Constantes.Enums.SimuMenuCommandType.CONF_LICENCE_ACCORDING);
        licenceAccordingSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_LICENCE_ACCORDING_EXIT)));

        // add conf simu menu -> licence according to conf simu menu
        confSimuMenu.addSimuMenuItem(licenceAccordingSimuMenu);
    }

    private void buildConfAboutHarpeLaserSimuMenu() {
        // build conf simu menu -> about HARPELASER
        aboutHarpeLaserSimuMenu = new LhrcSimuMenu(" About HARPELASER", Constantes.Enums.SimuMenuCommandType.CONF_ABOUT_HARPELASER);
        aboutHarpeLaserSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.CONF_ABOUT_HARPELASER_EXIT)));

        // add conf simu menu -> About HARPELASER to conf simu menu
        confSimuMenu.addSimuMenuItem(aboutHarpeLaserSimuMenu);
    }

    /**
     * Learn menu, the red entry of the home set. pushRedButton's LEARN branch links the simulator
     * to Patch rows, as Start links it to PlayList rows.
     */
    private void buildLearnSimuMenu() {
        // build learn simu menu
        learnSimuMenu = new LhrcSimuMenu("Learn", Constantes.Enums.SimuMenuCommandType.LEARN);
        learnSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.LEARN_DOWN),
                new LhrcSimuMenuItem("   Select   ", Constantes.Enums.SimuMenuCommandType.LEARN_SELECT),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EXIT)));
    }

    /**
     * View list of the 20 patches. As with the Play list, the Open and Exit items are created
     * before the rows are filled, because buildLearnViewPatchSimuMenus measures them. Select on a
     * playback patch shows buildUnavailablePlaybackFeatureScreen; on any other patch it enters the
     * patch row's menu and draws its content.
     */
    private void buildLearnViewSimuMenu(Patch[] patches) {
        // build constants items
        learnViewNoneSimuMenu = new LhrcSimuMenuItem("            ");
        learnViewSelectSimuMenu = new LhrcSimuMenu("   Select   ", Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT);
        learnViewSelectSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT_PATCH_EXIT)));
        learnViewSelectOpenSimuMenu = buildLearnViewSelectOpenSimuMenu();
        learnViewSelectCloseSimuMenu = new LhrcSimuMenuItem("Close", Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT_CLOSE);
        learnViewSelectNextSimuMenu = new LhrcSimuMenuItem("Next", Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT_NEXT);
        learnViewSelectExitSimuMenu = buildLearnViewSelectExitSimuMenu();
        
        // build learn simu menu -> view
        learnViewSimuMenu = new LhrcSimuMenu(" View", Constantes.Enums.SimuMenuCommandType.LEARN_VIEW);
        learnViewSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_DOWN),
                learnViewNoneSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_EXIT)));

        // fill learn simu menu -> view with patches
        buildLearnViewPatchSimuMenus(patches);

        // add simu menu -> view to learn simu menu
        learnSimuMenu.addSimuMenuItem(learnViewSimuMenu);
    }

    private LhrcSimuMenuItem buildLearnViewSelectOpenSimuMenu() {
        return new LhrcSimuMenuItem("Open ", Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT_OPEN);
    }

    private LhrcSimuMenuItem buildLearnViewSelectExitSimuMenu() {
        return new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT_EXIT);
    }

    /**
     * New list of patch names. Select is offered only for patches that are not enabled, and it
     * leads to the unavailable-feature screen.
     */
    private void buildLearnNewSimuMenu(Patch[] patches) {
        // build constants items
        learnNewNoneSimuMenu = new LhrcSimuMenuItem("            ");
        learnNewSelectSimuMenu = new LhrcSimuMenu("   Select   ", Constantes.Enums.SimuMenuCommandType.LEARN_NEW_SELECT);
        learnNewSelectSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_NEW_SELECT_EXIT)));
        
        // build learn simu menu -> new
        learnNewSimuMenu = new LhrcSimuMenu(" New", Constantes.Enums.SimuMenuCommandType.LEARN_NEW);
        learnNewSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.LEARN_NEW_DOWN),
                learnNewNoneSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_NEW_EXIT)));

        // fill learn simu menu -> new with patches
        buildLearnNewPatchSimuMenus(patches);

        // add simu menu -> new to learn simu menu
        learnSimuMenu.addSimuMenuItem(learnNewSimuMenu);
    }

    /**
     * Edit list, plus the shared command items for patch editing. pushBlueButton swaps these items
     * onto a patch menu's white and red slots as the cursor moves over its rows, and the save
     * exits in pushRedButton restore the first row's pair.
     */
    private void buildLearnEditSimuMenu(Patch[] patches) {
        // build constants items
        learnEditNoneSimuMenu = new LhrcSimuMenuItem("            ");
        learnEditSelectSimuMenu = new LhrcSimuMenuItem("   Select   ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT);
        learnEditSelectEnterSimuMenu = new LhrcSimuMenuItem("    Enter   ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER);
        learnEditSelectHoldSimuMenu = new LhrcSimuMenuItem("    Hold    ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_HOLD);

        // Switch : Exit
        learnEditSelectSwitchSimuMenu = new LhrcSimuMenu("   Switch   ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SWITCH);
        learnEditSelectSwitchSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SWITCH_EXIT)));
        // Color-  : Exit
        learnEditSelectColorMoinsSimuMenu = new LhrcSimuMenu("  Color-  ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_MOINS);
        learnEditSelectColorMoinsSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_MOINS_EXIT)));
        // Color+  : Exit
        learnEditSelectColorPlusSimuMenu = new LhrcSimuMenu("Color+", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_PLUS);
        learnEditSelectColorPlusSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_PLUS_EXIT)));

        // Next : Exit
        learnEditSelectNextSimuMenu = buildLearnEditSelectNextSimuMenu();

        // Start : Exit
        learnEditSelectStartSimuMenu = new LhrcSimuMenu("    Start   ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START);
        learnEditSelectStartSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_EXIT)));

        // Save : Yes : Exit
        learnEditSelectSaveYesSimuMenu = new LhrcSimuMenu(" Yes", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SAVE_YES);
        learnEditSelectSaveYesSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SAVE_YES_EXIT)));
        // Save : Yes or No
        learnEditSelectSaveSimuMenu = new LhrcSimuMenu("Save", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SAVE);
        learnEditSelectSaveSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                learnEditSelectSaveYesSimuMenu,
                new LhrcSimuMenuItem("            "),
                new LhrcSimuMenuItem("No  ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SAVE_NO)));

        // Blank items of two widths: twelve spaces for the white slot and four for the red one.
        learnEditSelectWhiteNoneSimuMenu = new LhrcSimuMenuItem("            ");
        learnEditSelectRedNoneSimuMenu = new LhrcSimuMenuItem("    ");
        // Recording beams commands: Down and Next on blue, Color and Test on white. Color and Test
        // are menus with their own Exit, so the red exit branch can climb back from them to the
        // beams list.
        learnEditSelectEnterRecBeamsDown = new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_DOWN);
        learnEditSelectEnterRecBeamsColor = new LhrcSimuMenu("    Color   ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_COLOR);
        learnEditSelectEnterRecBeamsColor.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_COLOR_EXIT)));
        learnEditSelectEnterRecBeamsNext = new LhrcSimuMenuItem("Next", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_NEXT);
        learnEditSelectEnterRecBeamsTest = new LhrcSimuMenu("    Test    ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_TEST);
        learnEditSelectEnterRecBeamsTest.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_TEST_EXIT)));

        // build learn simu menu -> edit
        learnEditSimuMenu = new LhrcSimuMenu(" Edit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT);
        learnEditSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_DOWN),
                learnEditNoneSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_EXIT)));

        // fill learn simu menu -> edit with patches
        buildLearnEditPatchSimuMenus(patches);

        // add simu menu -> edit to learn simu menu
        learnSimuMenu.addSimuMenuItem(learnEditSimuMenu);
    }

    /**
     * Returns a new Next menu each time. The learnEditSelectNextSimuMenu field and every patch
     * menu's red slot hold separate instances built here.
     */
    private LhrcSimuMenu buildLearnEditSelectNextSimuMenu() {
        LhrcSimuMenu menu = new LhrcSimuMenu("Next", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_NEXT);
        menu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_NEXT_EXIT)));
        return menu;
    }

    /**
     * Delete list of patch names. Select appears only on enabled patches and leads to the
     * unavailable-feature screen.
     */
    private void buildLearnDeleteSimuMenu(Patch[] patches) {
        // build constants items
        learnDeleteNoneSimuMenu = new LhrcSimuMenuItem("            ");
        learnDeleteSelectSimuMenu = new LhrcSimuMenu("   Select   ", Constantes.Enums.SimuMenuCommandType.LEARN_DELETE_SELECT);
        learnDeleteSelectSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("        "),
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_DELETE_SELECT_EXIT)));

        // build learn simu menu -> delete
        learnDeleteSimuMenu = new LhrcSimuMenu(" Delete", Constantes.Enums.SimuMenuCommandType.LEARN_DELETE);
        learnDeleteSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.LEARN_DELETE_DOWN),
                learnDeleteNoneSimuMenu,
                new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_DELETE_EXIT)));

        // fill learn simu menu -> delete with patches
        buildLearnDeletePatchSimuMenus(patches);

        // add simu menu -> delete to learn simu menu
        learnSimuMenu.addSimuMenuItem(learnDeleteSimuMenu);
    }

    /**
     * The home menu has no title or command type of its own. The three top menus are its blue,
     * white and red entries, which is why pushBlueButton tests START, pushWhiteButton tests CONF
     * and pushRedButton tests LEARN.
     */
    private void buildHomeSimuMenu() {
        // build home simu menu
        homeSimuMenu = new LhrcSimuMenu();
        homeSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                startSimuMenu,
                confSimuMenu,
                learnSimuMenu));
    }

    /**
     * Adds one row menu per playlist to the Play list. Each row has Open, a blank and Exit, so
     * entering a row shows these three buttons.
     */
    private void buildStartPlayPlaylistSimuMenus(PlayList[] playLists) {
        String text;
        // Width of the blank between Open and Exit, so that the three items fill 20 characters as
        // measured by toString. With strings of 5 and 4 characters this gives 11 spaces.
        int n = 20 - startPlaySelectOpenSimuMenu.toString().length() - startPlaySelectExitSimuMenu.toString().length();
        String spaces = SimuScreenBuilder.Tools.getSpaces(n);
        
        // Exactly ten rows. Each gets a fresh LhrcSimuCommandMenuItems, so swapping Open for Close
        // on one playlist's set leaves the other rows unchanged.
        for (int i = 0; i < 10; i++) {
            PlayList p = playLists[i];
            text = SimuScreenBuilder.Tools.getFormattedPlayListName(p);
            LhrcSimuMenu playListSimuMenu = new LhrcSimuMenu(text);
            playListSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                    buildStartPlaySelectOpenSimuMenu(),
                    new LhrcSimuMenuItem(spaces),
                    buildStartPlaySelectOpenExitMenu()));
            startPlaySimuMenu.addSimuMenuItem(playListSimuMenu);
        }
    }

    /**
     * New rows carry only text. Acting on them is driven by the New list's own command set and the
     * controller's current playlist.
     */
    private void buildStartNewPlaylistSimuMenus(PlayList[] playLists) {
        String text;
        for (int i = 0; i < 10; i++) {
            PlayList p = playLists[i];
            text = SimuScreenBuilder.Tools.getFormattedPlayListName(p);
            startNewSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(text));
        }
    }

    /**
     * Each Edit row is a LhrcSimuMenu without a command set, unlike the Play rows. The Select item
     * and its Start chain act on getSelectedPlayList, which is the controller's current playlist.
     */
    private void buildStartEditPlaylistSimuMenus(PlayList[] playLists) {
        String text;
        for (int i = 0; i < 10; i++) {
            PlayList p = playLists[i];
            text = SimuScreenBuilder.Tools.getFormattedPlayListName(p);
            LhrcSimuMenu playListSimuMenu = new LhrcSimuMenu(text);
            startEditSimuMenu.addSimuMenuItem(playListSimuMenu);
            // no command here, command are the same for all playlists
        }
    }

    /**
     * Plain text rows, as in the New list. Down moves the cursor and the controller's current
     * playlist together.
     */
    private void buildStartDeletePlaylistSimuMenus(PlayList[] playLists) {
        String text;
        for (int i = 0; i < 10; i++) {
            PlayList p = playLists[i];
            text = SimuScreenBuilder.Tools.getFormattedPlayListName(p);
            startDeleteSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(text));
        }
    }

    /**
     * Twenty patch rows, each with its own Open, blank, Exit set, built the same way as the Play
     * rows. The blank string is computed once and reused for every row.
     */
    private void buildLearnViewPatchSimuMenus(Patch[] patches) {
        String text;
        int n = 20 - learnViewSelectOpenSimuMenu.toString().length() - learnViewSelectExitSimuMenu.toString().length();
        String spaces = SimuScreenBuilder.Tools.getSpaces(n);
        // Twenty rows; each row's command set is a new object, so the Open/Close swaps of the
        // update methods stay on one patch row.
        for (int i = 0; i < 20; i++) {
            Patch p = patches[i];
            text = SimuScreenBuilder.Tools.getFormattedPatchName(p);
            LhrcSimuMenu patchSimuMenu = new LhrcSimuMenu(text);
            patchSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                    buildLearnViewSelectOpenSimuMenu(),
                    new LhrcSimuMenuItem(spaces),
                    buildLearnViewSelectExitSimuMenu()));
            learnViewSimuMenu.addSimuMenuItem(patchSimuMenu);
        }
    }

    private void buildLearnNewPatchSimuMenus(Patch[] patches) {
        String text;
        for (int i = 0; i < 20; i++) {
            Patch p = patches[i];
            text = SimuScreenBuilder.Tools.getFormattedPatchName(p);
            learnNewSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(text));
        }
    }

    /**
     * Builds one patch menu per patch, with rows in this order: Name, Type, Number of beams, Open
     * mode, Color Off, Color On, Close mode, Bank, MIDI numbers (note and playback only), Visual
     * effects, Hand Height (note only) and Recording beams. The LEARN_EDIT_SELECT_DOWN branch of
     * pushBlueButton reads each row's command type to choose the white and red items, so a new row
     * needs a matching case there.
     */
    private void buildLearnEditPatchSimuMenus(Patch[] patches) {
        String text;

        for (int i = 0; i < 20; i++) {
            Patch patch = patches[i];
            // The type is read once and decides which sub-menus and rows are added below.
            int patchType = patch.getType();
            text = SimuScreenBuilder.Tools.getFormattedPatchName(patch);
            LhrcSimuMenu patchSimuMenu = new LhrcSimuMenu(text);

            // Name:
            patchSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                    " Name: " + patch.getName(), Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_NAME));

            // Type:
            patchSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                    " Type: " + SimuScreenBuilder.Tools.getPatchType(patch), Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_TYPE));

            // Number of beams:
            patchSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                    " Number of beams: " + SimuScreenBuilder.Tools.getFormattedNumberOfBeams(patch),
                    Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_NUMBER_OF_BEAMS));

            // Open mode:
            patchSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                    " Open mode: " + SimuScreenBuilder.Tools.getOpeningClosingMode(patch.getOpenMode()),
                    Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_OPEN_MODE));

            // Color Off:
            patchSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                    " Color Off: " + SimuScreenBuilder.Tools.getGlobalColorName(patch.getLaserBeams(), false),
                    Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_OFF));

            // Color On:
            patchSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                    " Color On: " + SimuScreenBuilder.Tools.getGlobalColorName(patch.getLaserBeams(), true),
                    Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_ON));

            // Close mode:
            patchSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                    " Close mode: " + SimuScreenBuilder.Tools.getOpeningClosingMode(patch.getCloseMode()),
                    Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_CLOSE_MODE));

            // Bank:
            patchSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                    " Bank: " + SimuScreenBuilder.Tools.getFormattedBank(patch.getBank()),
                    Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_BANK));

            // MIDI NUMBERS
            if (patchType == Constantes.PATCH_TYPE.NOTE || patchType == Constantes.PATCH_TYPE.PLAYBACK) {
                // MIDI numbers: note patches get four rows (channel in, channel out and both
                // velocities); playback patches get only the channel in row.
                LhrcSimuMenu midiNumbersSimuMenu = new LhrcSimuMenu(" MIDI numbers    >>", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_MIDI_NBR);
                // Channel in:
                midiNumbersSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                        " Channel in: " + SimuScreenBuilder.Tools.getFormattedChannel(patch.getMidiInputChannel())));
                if (patchType == Constantes.PATCH_TYPE.NOTE) {
                    // Channel out:
                    midiNumbersSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                            " Channel out: " + SimuScreenBuilder.Tools.getFormattedChannel(patch.getMidiOutputChannel())));
                    // Velocity ON:
                    midiNumbersSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                            " Velocity ON: " + SimuScreenBuilder.Tools.getFormattedVelocity(patch.getVelocityScalingOn())));
                    // Velocity OFF:
                    midiNumbersSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                            " Velocity OFF: " + SimuScreenBuilder.Tools.getFormattedVelocity(patch.getVelocityScalingOff())));
                }
                // A playback patch's MIDI list has a single row and nothing to scroll, so its blue
                // item is blank instead of Down.
                LhrcSimuMenuItem blueMenuItem = new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_MIDI_NBR_DOWN);
                if (patchType == Constantes.PATCH_TYPE.PLAYBACK) {
                    blueMenuItem = new LhrcSimuMenuItem("    ");
                }
                midiNumbersSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                        blueMenuItem,
                        new LhrcSimuMenuItem("    Hold    ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_MIDI_NBR_HOLD),
                        new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_MIDI_NBR_EXIT)));
                patchSimuMenu.addSimuMenuItem(midiNumbersSimuMenu);
            }

            // VISUAL EFFECTS
            LhrcSimuMenu visualEffectsSimuMenu = new LhrcSimuMenu(" Visual effects  >>", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_VISU_FX);
            // Beams span:
            visualEffectsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                    " Beams span: " + SimuScreenBuilder.Tools.getFormattedBeamsSpan(patch.getSpanBeams())));
            if (patchType == Constantes.PATCH_TYPE.NOTE || patchType == Constantes.PATCH_TYPE.PLAYBACK) {
                // Style:
                visualEffectsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                        " Style: " + SimuScreenBuilder.Tools.getFormattedStyle(patch.getVisualStyle())));
                // Trigger:
                visualEffectsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                        " Trigger: " + SimuScreenBuilder.Tools.getFormattedTrigger(patch.getVisualTrigger())));
            }
            // Pattern patches have only the Beams span row, so their blue item is blank. Note and
            // playback patches have three rows and keep Down.
            LhrcSimuMenuItem blueMenuItem = new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_VISU_FX_DOWN);
            if (patchType == Constantes.PATCH_TYPE.PATTERN) {
                blueMenuItem = new LhrcSimuMenuItem("    ");
            }
            visualEffectsSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                    blueMenuItem,
                    new LhrcSimuMenuItem("    Hold    ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_VISU_FX_HOLD),
                    new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_VISU_FX_EXIT)));
            patchSimuMenu.addSimuMenuItem(visualEffectsSimuMenu);

            // HAND HEIGHT NOTES
            if (patchType == Constantes.PATCH_TYPE.NOTE) {
                // Edit menu on white of the hand height list. It shows the unavailable-feature
                // screen and offers Exit.
                LhrcSimuMenu learnEditSelectEnterHandHeightEdit = new LhrcSimuMenu("    Edit    ", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H_EDIT);
                learnEditSelectEnterHandHeightEdit.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                        new LhrcSimuMenuItem("        "),
                        new LhrcSimuMenuItem("        "),
                        new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H_EDIT_EXIT)));
                // Three rows labelled C1 to C3, with fixed text that is not read from the patch.
                // Blue Down only moves the arrow through them.
                LhrcSimuMenu handHeightSimuMenu = new LhrcSimuMenu(" Hand Height     >>", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H);
                // navigate through the 3 Control Notes
                for (int j = 1; j < 4; j++) {
                    handHeightSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(" C" + j + ": Bc 00 00\u0182zz"));
                }
                handHeightSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                        new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H_DOWN),
                        learnEditSelectEnterHandHeightEdit,
                        new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H_EXIT)));
                patchSimuMenu.addSimuMenuItem(handHeightSimuMenu);
            }

            // RECORDING BEAMS
            LhrcSimuMenu recordingBeamsSimuMenu = new LhrcSimuMenu(" Recording beams >>", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS);
            // navigate through the list of all laser beams
            int n = 1;
            
            // color buffers
            int colorOn, colorOff;
            
            // Adds three rows per laser beam for note and pattern patches, and none for other
            // types; recordingBeamsIndex walks this layout in groups of three. n is the 1-based
            // beam number shown, and it is also the part passed to getPartState.
            for (LaserBeam laserBeam : patch.getLaserBeams()) {
                // On/Off
                colorOn = laserBeam.getColorsRgbOn();
                colorOff = laserBeam.getColorsRgbOff();
                
                // check beam activated
                if (laserBeam.isActivated() == false) {
                    // An inactive beam is shown with NONE for both colours, whatever colours it
                    // stores.
                    colorOn = Constantes.COLOR_TYPE.NONE;
                    colorOff = Constantes.COLOR_TYPE.NONE;
                }

                if (patchType == Constantes.PATCH_TYPE.NOTE) {
                    // The same note icon string, sized by the beam's note count, goes on both
                    // colour rows.
                    String noteIcons = SimuScreenBuilder.Tools.getNoteIcons(laserBeam.getButtonsOrMusicNotes().size());
                    recordingBeamsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                            " BEAM" + SimuScreenBuilder.Tools.getFormattedNumber(n) + " Colors Notes"));
                    recordingBeamsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                            "  On    " + SimuScreenBuilder.Tools.getColorNamePadded(colorOn) + " " + noteIcons));
                    recordingBeamsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                            "  Off   " + SimuScreenBuilder.Tools.getColorNamePadded(colorOff) + " " + noteIcons));
                } else if (patchType == Constantes.PATCH_TYPE.PATTERN) {
                    // Any exception while formatting a pattern beam is dropped. If it is thrown
                    // before the adds, that beam contributes no rows while n still advances, so
                    // later beams keep their numbers.
                    try {
                        // Three spaces hold the column width when the beam has no notes; otherwise
                        // the part number comes from the first note's name.
                        String partNbr = "   ";
                        if (laserBeam.getButtonsOrMusicNotes().size() > 0) {
                            partNbr = SimuScreenBuilder.Tools.getFormattedPartNumber(laserBeam.getButtonsOrMusicNotes().get(0).getNoteName());
                        }
                        String on = "";
                        String off = "\u018d";
                        // The marker goes on the Play row when the part is ON and on the Mute row
                        // otherwise.
                        if (patch.getGrooveBoxConfiguration().getPartState(n) == Constantes.PART_STATE.ON) {
                            on = "\u018d";
                            off = "";
                        }
                        recordingBeamsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                                " BEAM" + SimuScreenBuilder.Tools.getFormattedNumber(n) + " Colors PART"));
                        recordingBeamsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                                "  Play  " + SimuScreenBuilder.Tools.getColorNamePadded(colorOn) + " " + partNbr + on));
                        recordingBeamsSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(
                                "  Mute  " + SimuScreenBuilder.Tools.getColorNamePadded(colorOff) + " " + partNbr + off));
                    } catch (Exception ex) {
                        // ignore errors
                    }
                }

                // next beam
                n++;

                // build menu items
                recordingBeamsSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                        learnEditSelectEnterRecBeamsDown,
                        learnEditSelectEnterRecBeamsTest,
                        new LhrcSimuMenuItem("Exit", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_EXIT)));
            }
            // Recording beams is added unconditionally after the loop, so it is the last row of
            // every patch menu.
            patchSimuMenu.addSimuMenuItem(recordingBeamsSimuMenu);

            // build patch command menu
            patchSimuMenu.setSimuCommandMenuItems(new LhrcSimuCommandMenuItems(
                    new LhrcSimuMenuItem("Down", Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_DOWN),
                    learnEditSelectHoldSimuMenu,
                    buildLearnEditSelectNextSimuMenu()));

            // add patch menu to patch menu list
            learnEditSimuMenu.addSimuMenuItem(patchSimuMenu);
        }
    }

    private void buildLearnDeletePatchSimuMenus(Patch[] patches) {
        String text;

        for (int i = 0; i < 20; i++) {
            Patch p = patches[i];
            text = SimuScreenBuilder.Tools.getFormattedPatchName(p);
            learnDeleteSimuMenu.addSimuMenuItem(new LhrcSimuMenuItem(text));
        }
    }

    /**
     * Press path: shows Img82 on the blue label, beeps, reads the blue item's command type and the
     * selected row's type, then runs the first matching branch. A press whose type matches no
     * branch does nothing beyond the icon, the beep and the optional debug line. Release path:
     * only redraws the buttons.
     */
    public void pushBlueButton() {
        if (isButtonBluePushed == false) {
            getDialog().getScreenButtonBlueLabel().setIcon(Constantes.ImageRessources.Img82);
            beep();
            // commandMenuItems is captured before any branch changes activeSimuMenu. Branches that
            // step into the blue item therefore read it from the set of the menu that was active
            // at press time.
            LhrcSimuCommandMenuItems commandMenuItems = activeSimuMenu.getSimuCommandMenuItems();
            Constantes.Enums.SimuMenuCommandType menuCommandType = commandMenuItems.getBlueSimuCommandMenuItem().getSimuMenuCommandType();
            LhrcSimuMenuItem selectedSimuMenuItem = activeSimuMenu.getSelectedSimuMenuItem();
            Constantes.Enums.SimuMenuCommandType menuItemCommandType = null;
            if (selectedSimuMenuItem != null) {
                menuItemCommandType = selectedSimuMenuItem.getSimuMenuCommandType();
            }
            if (showDebugCommand) {
                System.out.println("BLUE  -> " + menuCommandType + " / " + menuItemCommandType);
            }
            // Home's blue entry: leaves home, stops the animation and tells the controller that
            // the Start rows are PlayList objects.
            if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START) {

                // if Home, stop animation
                stopLaserAnimation();

                activeSimuMenu = startSimuMenu;
                simuScreenBuilder.buildScreen(activeSimuMenu);

                // linked simulator menu
                simulatorController.setMainSimuMenuClassType(PlayList.class);
                
            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_PLAY_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_NEW_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_DELETE_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_REMOTE_SWITCHES_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SETTINGS_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_SYSTEM_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_NEW_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_DELETE_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_MIDI_NBR_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_VISU_FX_DOWN) {

                // menu scroll
                screen.scrollUp();

                // get new scrolled position
                int position = screen.getScrollPosition();

                // update selected menu select index
                activeSimuMenu.setSelectedSimuMenuItemIndex(position);
                // Down moves the list with scrollUp. The selected index is then taken from the
                // screen's scroll position, and the selected item is read again. This lets the
                // LEARN_EDIT_SELECT_DOWN case below see the row now under the cursor rather than
                // the row at press time.
                selectedSimuMenuItem = activeSimuMenu.getSelectedSimuMenuItem();
                if (selectedSimuMenuItem != null) {
                    menuItemCommandType = selectedSimuMenuItem.getSimuMenuCommandType();
                }

                // List Down commands also move the controller to its next playlist or patch,
                // keeping it on the same entry as the cursor. They then recompute white as Select
                // or blank and redraw at the new position. Down commands with no case here change
                // only the scroll position and selection.
                if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_PLAY_DOWN) {
                    simulatorController.selectNextPlayList();
                    updateWhiteSimuCommandMenuItem(getSelectedPlayList().isEnable(), startPlaySelectSimuMenu, startPlayNoneSimuMenu);
                    simuScreenBuilder.buildScreen(activeSimuMenu, position);
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_NEW_DOWN) {
                    simulatorController.selectNextPlayList();
                    // Negated test: the New list offers Select only on playlists that are not
                    // enabled. A disabled playlist gets startNewSelectSimuMenu and an enabled one
                    // gets the blank.
                    updateWhiteSimuCommandMenuItem(!getSelectedPlayList().isEnable(), startNewSelectSimuMenu, startNewNoneSimuMenu);
                    simuScreenBuilder.buildScreen(activeSimuMenu, position);
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_DOWN) {
                    simulatorController.selectNextPlayList();
                    updateWhiteSimuCommandMenuItem(getSelectedPlayList().isEnable(), startEditSelectSimuMenu, startEditNoneSimuMenu);
                    simuScreenBuilder.buildScreen(activeSimuMenu, position);
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_DELETE_DOWN) {
                    simulatorController.selectNextPlayList();
                    updateWhiteSimuCommandMenuItem(getSelectedPlayList().isEnable(), startDeleteSelectSimuMenu, startDeleteNoneSimuMenu);
                    simuScreenBuilder.buildScreen(activeSimuMenu, position);
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_DOWN) {
                    // auto select patch
                    simulatorController.selectNextPatch();
                    updateWhiteSimuCommandMenuItem(getSelectedPatch().isEnabled(), learnViewSelectSimuMenu, learnViewNoneSimuMenu);
                    simuScreenBuilder.buildScreen(activeSimuMenu, position);
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_DOWN) {
                    // auto select patch
                    simulatorController.selectNextPatch();
                    updateWhiteSimuCommandMenuItem(getSelectedPatch().isEnabled(), learnEditSelectSimuMenu, learnEditNoneSimuMenu);
                    simuScreenBuilder.buildScreen(activeSimuMenu, position);
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_NEW_DOWN) {
                    // auto select patch
                    simulatorController.selectNextPatch();
                    updateWhiteSimuCommandMenuItem(!getSelectedPatch().isEnabled(), learnNewSelectSimuMenu, learnNewNoneSimuMenu);
                    simuScreenBuilder.buildScreen(activeSimuMenu, position);
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_DELETE_DOWN) {
                    // auto select patch
                    simulatorController.selectNextPatch();
                    updateWhiteSimuCommandMenuItem(getSelectedPatch().isEnabled(), learnDeleteSelectSimuMenu, learnDeleteNoneSimuMenu);
                    simuScreenBuilder.buildScreen(activeSimuMenu, position);
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_DOWN) {
                    
                    // Changes the patch menu's own white and red items to match the row now
                    // selected. commandMenuItems is that patch menu's set, because the patch menu
                    // is the active one here.
                    if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_NAME) {
                        commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectHoldSimuMenu);
                        commandMenuItems.setRedSimuCommandMenuItem(learnEditSelectNextSimuMenu);
                    } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_TYPE) {
                        commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectSwitchSimuMenu);
                        commandMenuItems.setRedSimuCommandMenuItem(learnEditSelectRedNoneSimuMenu);
                    } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_NUMBER_OF_BEAMS) {
                        // Only white is set for Number of beams. Red keeps whatever the previous
                        // row set, which is the blank from the Type row when moving down from it.
                        commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectHoldSimuMenu);
                    } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_OPEN_MODE
                            || menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_CLOSE_MODE) {
                        commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectSwitchSimuMenu);
                        commandMenuItems.setRedSimuCommandMenuItem(learnEditSelectRedNoneSimuMenu);
                    } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_ON
                            || menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_OFF) {
                        // Colour rows offer Color- and Color+; both lead to the
                        // unavailable-feature screen.
                        commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectColorMoinsSimuMenu);
                        commandMenuItems.setRedSimuCommandMenuItem(learnEditSelectColorPlusSimuMenu);
                    } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_BANK) {
                        // end of list
                        commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectWhiteNoneSimuMenu);
                        commandMenuItems.setRedSimuCommandMenuItem(learnEditSelectRedNoneSimuMenu);
                    } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_MIDI_NBR) {
                        commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectEnterSimuMenu);
                        commandMenuItems.setRedSimuCommandMenuItem(learnEditSelectRedNoneSimuMenu);
                    } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_VISU_FX) {
                        commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectEnterSimuMenu);
                        commandMenuItems.setRedSimuCommandMenuItem(learnEditSelectRedNoneSimuMenu);
                    } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS) {
                        // On the Recording beams row, white Start enters the beam list through the
                        // row-type test in pushWhiteButton, and red Save opens the save
                        // confirmation.
                        commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectStartSimuMenu);
                        commandMenuItems.setRedSimuCommandMenuItem(learnEditSelectSaveSimuMenu);
                    } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H) {
                        commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectEnterSimuMenu);
                        commandMenuItems.setRedSimuCommandMenuItem(learnEditSelectRedNoneSimuMenu);
                    }
                    simuScreenBuilder.buildScreen(activeSimuMenu, position);
                }
            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START) {

                // build command menu based on playlist content
                PlayList selectedPlayList = getSelectedPlayList();
                // Start opens the playlist content only when the playlist has elements. The chosen
                // set is placed on the Select menu that is active now, and then the Start menu
                // itself becomes active. On an empty playlist, the Select menu stays active with
                // the Exit-only set and a warning screen.
                if (selectedPlayList.getPlayListElements().size() > 0) {
                    activeSimuMenu.setSimuCommandMenuItems(startEditSelectStartFilledPlaylistCommandSimuMenu);
                    // commandMenuItems still holds the set captured at press time, whose blue item
                    // is the Start menu, so the cast to LhrcSimuMenu holds.
                    activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getBlueSimuCommandMenuItem();
                    simuScreenBuilder.buildPlayListContentScreen(activeSimuMenu, selectedPlayList);
                } else {
                    activeSimuMenu.setSimuCommandMenuItems(startEditSelectStartEmptyPlaylistCommandSimuMenu);
                    simuScreenBuilder.buildEmptyPlaylistWarningScreen(activeSimuMenu);
                }

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_EXIT_YES) {
                // Yes in the exit confirmation: the blue item (the Yes menu) becomes active and
                // shows the unavailable-feature screen. Its Exit climbs back three levels in
                // pushRedButton.
                activeSimuMenu = (LhrcSimuMenu) activeSimuMenu.getSimuCommandMenuItems().getBlueSimuCommandMenuItem();
                simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT_OPEN) {
                // Open and Close in play mode only call the controller. The button labels are
                // swapped by the public updateSimuCommandMenuItemsForSTART_PLAY_SELECT methods,
                // not by this branch.
                simulatorController.openLaserHarpOnPlayListElement();

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT_CLOSE) {
                simulatorController.closeLaserHarpOnPlayListElement();

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_LASER_MODULATION_DOWN) {
                // Moves only the arrow. Unlike the Down group above, the selected index is left
                // unchanged.
                screen.scrollArrowDown();

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SNIFFER_CLEAR) {
                simuScreenBuilder.buildMidiSnifferScreen(midiSnifferSimuMenu);
                simulatorController.clearMidiSniffer();

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_BEAM_POSITION_SWITCH) {
                // The Switch menu from the blue slot becomes active, with its Exit-only set.
                activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getBlueSimuCommandMenuItem();
                simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);
                
            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT_OPEN) {
                // Open and Close in view mode likewise only call the controller;
                // updateSimuCommandMenuItemsForLEARN_VIEW_SELECT swaps the labels.
                simulatorController.openLaserHarp();

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT_CLOSE) {
                simulatorController.closeLaserHarp();

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H_DOWN) {
                screen.scrollArrowDown();

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_DOWN
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_NEXT) {
                
                // move down
                screen.scrollArrowDown();
                
                // increment to next line
                recordingBeamsIndex++;
                
                // manage loop repeat position 
                if (recordingBeamsIndex == activeSimuMenu.getSimuMenuItems().size()) {
                    // Wraps to the first row after the last: with two beams the list has six rows,
                    // so Down from index 5 gives 0. With an empty list the size is 0, which the
                    // incremented index never equals, so it keeps growing.
                    recordingBeamsIndex = 0;
                }
                
                // The row within the beam decides the buttons. On the title row, blue is Down and
                // white is Test, and the screen is redrawn from that beam's first row. On the
                // first colour row, white becomes Color; on the second, blue becomes Next, which
                // behaves exactly like Down. Only the command line is redrawn for colour rows,
                // since scrollArrowDown already moved the arrow. Example: index 4 is row 1 of beam
                // 1, giving Down, Color, Exit.
                if (recordingBeamsIndex % 3 == 0) { // beam title line
                    commandMenuItems.setBlueSimuCommandMenuItem(learnEditSelectEnterRecBeamsDown);
                    commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectEnterRecBeamsTest);
                    
                    // scrolling is managed directly
                    simuScreenBuilder.buildScreen(activeSimuMenu, 3 * (recordingBeamsIndex / 3));
                    
                } else if (recordingBeamsIndex % 3 == 1) { // first color line
                    commandMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectEnterRecBeamsColor);
                    simuScreenBuilder.buildCommandLineScreen(activeSimuMenu);
                    
                } else if (recordingBeamsIndex % 3 == 2) { // second color line
                    commandMenuItems.setBlueSimuCommandMenuItem(learnEditSelectEnterRecBeamsNext);
                    simuScreenBuilder.buildCommandLineScreen(activeSimuMenu);
                }
                
            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SAVE_YES) {
                // Yes in the save prompt makes the Yes menu active with the unavailable-feature
                // screen. Its Exit is handled with No in pushRedButton.
                activeSimuMenu = learnEditSelectSaveYesSimuMenu;
                simuScreenBuilder.buildUnavailableFeatureScreen(learnEditSelectSaveYesSimuMenu);
            }
        } else {
            // Release: redraws the three button icons from the active set, which may belong to a
            // different menu than at press time.
            updateScreenButtonState();
        }
        // Flipping after both paths is what makes the next call the opposite one.
        isButtonBluePushed = !isButtonBluePushed;
    }

    /**
     * Same press/release protocol as pushBlueButton. White has the most branches because Select,
     * Enter and Hold all sit on white. Hold actions cache the screen on press and restore it on
     * release.
     */
    public void pushWhiteButton() {
        if (isButtonWhitePushed == false) {
            getDialog().getScreenButtonWhiteLabel().setIcon(Constantes.ImageRessources.Img82);
            beep();

            LhrcSimuCommandMenuItems commandMenuItems = activeSimuMenu.getSimuCommandMenuItems();
            Constantes.Enums.SimuMenuCommandType menuCommandType = commandMenuItems.getWhiteSimuCommandMenuItem().getSimuMenuCommandType(),
                    menuItemCommandType = null;
            
            LhrcSimuMenuItem selectedSimuMenuItem = activeSimuMenu.getSelectedSimuMenuItem();

            // compatible null pointer
            if (selectedSimuMenuItem != null) {
                menuItemCommandType = selectedSimuMenuItem.getSimuMenuCommandType();
            }

            if (showDebugCommand) {
                System.out.println("WHITE -> " + menuCommandType + " / " + menuItemCommandType);
            }

            // Branches are tested in order and the first match wins. Some test the white item's
            // type (menuCommandType) and some the selected row's type (menuItemCommandType).
            // Entering a sub-menu is keyed on the row: Select on the Start menu has type
            // START_SELECT, which no branch tests, so the START_PLAY row type is what leads into
            // the Play list.
            if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.START_PLAY) {
                activeSimuMenu = startPlaySimuMenu;

                // auto select playlist
                simulatorController.selectFirstPlayList();
                // Runs after activeSimuMenu is switched, so it edits the Play list's set.
                // selectFirstPlayList puts the controller on the first row, matching the index
                // that the exits reset to 0.
                updateWhiteSimuCommandMenuItem(getSelectedPlayList().isEnable(), startPlaySelectSimuMenu, startPlayNoneSimuMenu);

                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT) {

                // enter playlistmode
                ArrayList<PlayListElement> elements = getSelectedPlayList().getPlayListElements();
                // Select on a playlist with elements enters playlist mode and opens the selected
                // row's menu on its first element's patch. An empty playlist also opens the row's
                // menu but puts the blank startPlaySelectNoneSimuMenu on its blue slot. That set
                // belongs to this row only, so the blank stays there after Exit unless an update
                // method puts Open back.
                if (elements.size() > 0) {
                    // enter and init first element
                    simulatorController.enterPlayListMode();
                    PlayListElement ple = elements.get(0);
                    activeSimuMenu = activeSimuMenu.getSelectedSimuMenu();
                    simuScreenBuilder.buildPatchContentScreen(activeSimuMenu, ple.getPatch());
                } else {
                    activeSimuMenu = activeSimuMenu.getSelectedSimuMenu();
                    activeSimuMenu.getSimuCommandMenuItems().setBlueSimuCommandMenuItem(startPlaySelectNoneSimuMenu);
                    simuScreenBuilder.buildEmptyPlaylistWarningScreen(activeSimuMenu);
                }

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.START_NEW) {
                activeSimuMenu = startNewSimuMenu;
                
                // auto select playlist (for display)
                simulatorController.selectFirstPlayList();
                updateWhiteSimuCommandMenuItem(!getSelectedPlayList().isEnable(), startNewSelectSimuMenu, startNewNoneSimuMenu);

                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_NEW_SELECT) {

                // The white item here is the Select menu itself, so it becomes active and shows
                // the unavailable-feature screen; its Exit returns one level.
                activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getWhiteSimuCommandMenuItem();
                simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT) {
                activeSimuMenu = startEditSimuMenu;
                
                // auto select playlist (for display)
                simulatorController.selectFirstPlayList();
                updateWhiteSimuCommandMenuItem(getSelectedPlayList().isEnable(), startEditSelectSimuMenu, startEditNoneSimuMenu);

                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT) {

                // Edit Select keeps the list on screen and redraws only the command line, now
                // Start, Hold and Next from the Select menu's set.
                activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getWhiteSimuCommandMenuItem();
                simuScreenBuilder.buildCommandLineScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.START_DELETE) {
                activeSimuMenu = startDeleteSimuMenu;
                
                // auto select playlist (for display)
                simulatorController.selectFirstPlayList();
                updateWhiteSimuCommandMenuItem(getSelectedPlayList().isEnable(), startDeleteSelectSimuMenu, startDeleteNoneSimuMenu);

                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_DELETE_SELECT) {

                activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getWhiteSimuCommandMenuItem();
                simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF) {

                // if Home, stop animation
                stopLaserAnimation();

                // Home's white entry: leaves home and stops the animation like Start does. Passing
                // null tells the controller that no row class is linked.
                activeSimuMenu = confSimuMenu;
                simuScreenBuilder.buildScreen(activeSimuMenu);

                // no linked sub-menu
                simulatorController.setMainSimuMenuClassType(null);
                
            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.CONF_USB_REMOTE_CONTROL) {

                activeSimuMenu = usbRemoteControlSimuMenu;
                simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.CONF_BEAM_POSITION) {

                activeSimuMenu = beamPositionSimuMenu;
                // Beam position is drawn from the live General settings rather than from menu
                // rows.
                simuScreenBuilder.buildBeamPositionScreen(activeSimuMenu, laserHarpConfiguration.getGeneral());

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.CONF_REMOTE_SWITCHES) {

                activeSimuMenu = remoteSwitchesSimuMenu;
                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SETTINGS) {

                activeSimuMenu = midiSettingsSimuMenu;
                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.CONF_LASER_MODULATION) {

                activeSimuMenu = laserModulationSimuMenu;
                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.CONF_SYSTEM) {

                activeSimuMenu = systemSimuMenu;
                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SNIFFER) {
                activeSimuMenu = midiSnifferSimuMenu;
                // The sniffer screen is drawn before the sniffer starts; CONF_MIDI_SNIFFER_EXIT in
                // pushRedButton stops it again.
                simuScreenBuilder.buildMidiSnifferScreen(activeSimuMenu);

                // start sniffer
                simulatorController.startMidiSniffer();

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SNIFFER_TEST) {
                // hold feature
                isHoldButton = true;

                // save visible content
                screen.saveIntoCache();
                // This temporary screen is shown only while white is down; the release path
                // restores the cached screen because isHoldButton is set.
                simuScreenBuilder.buildUnavailableFeatureScreenWithoutCommandLine();

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.CONF_FIRMWARE_VERSION) {

                activeSimuMenu = firmwareVersionSimuMenu;
                simuScreenBuilder.buildFirmwareVersionScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.CONF_LICENCE_ACCORDING) {

                activeSimuMenu = licenceAccordingSimuMenu;
                simuScreenBuilder.buildLicenceAccordingScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.CONF_ABOUT_HARPELASER) {

                activeSimuMenu = aboutHarpeLaserSimuMenu;
                simuScreenBuilder.buildAboutHarpeLaserScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SETTINGS_SWITCH
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_LASER_MODULATION_SWITCH
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_SYSTEM_SWITCH) {

                // Each Switch menu is reached as the white item and shows the unavailable-feature
                // screen; its Exit is in the one-level group of pushRedButton.
                activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getWhiteSimuCommandMenuItem();
                simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);
                
            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_HOLD
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_HOLD
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_REMOTE_SWITCHES_HOLD
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_HOLD
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_MIDI_NBR_HOLD
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_VISU_FX_HOLD) {
                
                // hold feature
                isHoldButton = true;

                // save visible content
                screen.saveIntoCache();
                // Hold commands from six menus share this branch: cache the visible text, show the
                // knob screen and let the release path restore it.
                simuScreenBuilder.buildUnavailableKnobFeatureScreen();

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_VIEW) {
                activeSimuMenu = learnViewSimuMenu;

                // auto select patch
                simulatorController.selectFirstPatch();
                updateWhiteSimuCommandMenuItem(getSelectedPatch().isEnabled(), learnViewSelectSimuMenu, learnViewNoneSimuMenu);

                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT) {

                // The patch comes from the controller's current patch, which Down keeps in step
                // with the cursor, not from the selected row.
                Patch p = simulatorController.getCurrentPatch();

                // if playback, no display function possible
                if (p.getType() == Constantes.PATCH_TYPE.PLAYBACK) {
                    // A playback patch cannot be displayed. The Select menu becomes active and
                    // shows the playback warning, and its Exit returns one level.
                    activeSimuMenu = (LhrcSimuMenu) activeSimuMenu.getSimuCommandMenuItems().getWhiteSimuCommandMenuItem();
                    simuScreenBuilder.buildUnavailablePlaybackFeatureScreen(activeSimuMenu);
                } else {
                    // main menu, not patch menu
                    activeSimuMenu = activeSimuMenu.getSelectedSimuMenu();
                    
                    // Draws on the patch row menu that was just made active.
                    buildPatchContentScreen(p);
                }

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_NEW) {
                activeSimuMenu = learnNewSimuMenu;

                // auto select patch (for display)
                simulatorController.selectFirstPatch();
                updateWhiteSimuCommandMenuItem(!getSelectedPatch().isEnabled(), learnNewSelectSimuMenu, learnNewNoneSimuMenu);

                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_NEW_SELECT) {

                activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getWhiteSimuCommandMenuItem();
                simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT) {
                activeSimuMenu = learnEditSimuMenu;

                // auto select patch (for display)
                simulatorController.selectFirstPatch();
                updateWhiteSimuCommandMenuItem(getSelectedPatch().isEnabled(), learnEditSelectSimuMenu, learnEditNoneSimuMenu);

                simuScreenBuilder.buildScreen(activeSimuMenu);
                
            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT) {

                // Enters the patch menu under the cursor. Its set starts as Down, Hold, Next,
                // which matches its first row, Name.
                activeSimuMenu = activeSimuMenu.getSelectedSimuMenu();
                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SWITCH
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_MOINS
                    || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H_EDIT) {
                
                activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getWhiteSimuCommandMenuItem();
                simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_MIDI_NBR
                    || menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H
                    || menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_VISU_FX
                    || menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS) {
                
                // not available on playbacks
                if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS
                        && simulatorController.getCurrentPatch().getType() == Constantes.PATCH_TYPE.PLAYBACK) {
                    // Recording beams is refused for playback patches, whose list has no rows. The
                    // white item, the Start menu installed by Down on that row, becomes active
                    // with the unavailable-feature screen.
                    activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getWhiteSimuCommandMenuItem();
                    simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);
                } else {
                    if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS) {
                        // show HarpeLaser
                        simulatorController.showLaserHarp();
                    }
                    // main menu, not patch menu
                    activeSimuMenu = activeSimuMenu.getSelectedSimuMenu();
                    // Enters the row's sub-menu. For the beam list, recordingBeamsIndex is 0 here
                    // when the list was last left through an exit that resets it.
                    simuScreenBuilder.buildScreen(activeSimuMenu);
                }

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_COLOR) {
                
                // Color on a beam row shows the unavailable-feature screen; its Exit restores the
                // row's buttons in pushRedButton.
                activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getWhiteSimuCommandMenuItem();
                simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);
                
            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_TEST) {
                
                // not available on Patterns
                if (simulatorController.getCurrentPatch().getType() == Constantes.PATCH_TYPE.PATTERN) {
                    // Test is refused for pattern patches. For others, the beam index is
                    // recordingBeamsIndex / 3 + recordingBeamsIndex % 3. Test is on white only on
                    // title rows, where index % 3 is 0, so this is the beam number counted from 0:
                    // index 6 tests beam 2.
                    activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getWhiteSimuCommandMenuItem();
                    simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);
                } else {
                    simulatorController.testLaserBeam(recordingBeamsIndex / 3 + recordingBeamsIndex % 3, true);
                }

            } else if (menuItemCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_DELETE) {
                activeSimuMenu = learnDeleteSimuMenu;

                // auto select patch (for display)
                simulatorController.selectFirstPatch();
                updateWhiteSimuCommandMenuItem(getSelectedPatch().isEnabled(), learnDeleteSelectSimuMenu, learnDeleteNoneSimuMenu);

                simuScreenBuilder.buildScreen(activeSimuMenu);

            } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_DELETE_SELECT) {
                activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getWhiteSimuCommandMenuItem();
                simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);

            }
        } else {
            // Release path: redraw the buttons, undo a hold screen and end a beam test.
            updateScreenButtonState();

            // if hold feature, restore button saved screen
            if (isHoldButton) {
                // Restores only after a hold press, so an ordinary white release keeps the screen
                // the press drew.
                isHoldButton = false;
                screen.restoreFromCache();
            }

            // Read from the active set after the press, so a press that switched menus is checked
            // against the new menu's white item.
            Constantes.Enums.SimuMenuCommandType menuCommandType = activeSimuMenu.getSimuCommandMenuItems().getWhiteSimuCommandMenuItem().getSimuMenuCommandType();

            // stop the laser beam test
            int patchType = simulatorController.getCurrentPatch().getType();
            // The beam test is switched off with the same index it was switched on with, since
            // recordingBeamsIndex does not change between press and release.
            if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_TEST
                        && patchType != Constantes.PATCH_TYPE.PATTERN) {
                simulatorController.testLaserBeam(recordingBeamsIndex / 3 + recordingBeamsIndex % 3, false);
            }
        }
        // Flipping after both paths alternates press and release for white.
        isButtonWhitePushed = !isButtonWhitePushed;
    }

    /**
     * Press path that only shows the pressed icon and beeps, without acting. The flag still flips,
     * so the next call to either red method takes the release path.
     */
    public void pushRedButtonJustBeep() {
        pushRedButton(true);
    }
    
    /**
     * Full red press: runs the command of the active set's red item.
     */
    public void pushRedButton() {
        pushRedButton(false);
    }
    
    /**
     * Same protocol as the other buttons. Red mostly carries Exit, so most branches climb the
     * tree. List menus climb by getParentMenu. Menus reached as command items climb through
     * getParentSimuCommandMenuItems().getSimuMenuItem().
     */
    private void pushRedButton(boolean justBeep) {
        if (isButtonRedPushed == false) {
            getDialog().getScreenButtonRedLabel().setIcon(Constantes.ImageRessources.Img82);
            beep();
            // Skipping the dispatch leaves activeSimuMenu and the screen untouched.
            if (justBeep == false) {
                LhrcSimuCommandMenuItems commandMenuItems = activeSimuMenu.getSimuCommandMenuItems();

                Constantes.Enums.SimuMenuCommandType menuCommandType = commandMenuItems.getRedSimuCommandMenuItem().getSimuMenuCommandType(),
                        menuItemCommandType = null;

                LhrcSimuMenuItem selectedSimuMenuItem = activeSimuMenu.getSelectedSimuMenuItem();
                if (selectedSimuMenuItem != null) {
                    menuItemCommandType = selectedSimuMenuItem.getSimuMenuCommandType();
                }

                if (showDebugCommand) {
                    System.out.println("RED   -> " + menuCommandType + " / " + menuItemCommandType);
                }

                // Home's red entry; Patch.class links the Learn rows to patches, as PlayList.class
                // does for Start.
                if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN) {

                    // if Home, stop animation
                    stopLaserAnimation();

                    activeSimuMenu = learnSimuMenu;
                    simuScreenBuilder.buildScreen(activeSimuMenu);

                    // linked simulator menu
                    simulatorController.setMainSimuMenuClassType(Patch.class);

                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EXIT) {

                    // reset selected menu index on menu to home
                    activeSimuMenu.setSelectedSimuMenuItemIndex(0);

                    // The top menu being left has its index reset just before, so it reopens on
                    // its first row. Home is redrawn and the timer restarted; stopLaserAnimation
                    // left the step at 0.
                    activeSimuMenu = homeSimuMenu;
                    simuScreenBuilder.buildHomeScreen(homeSimuMenu);

                    // start animation timer
                    screenAnimationTimer.start();
                    
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_PLAY_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_NEW_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_DELETE_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_USB_REMOTE_CONTROL_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_BEAM_POSITION_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_REMOTE_SWITCHES_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SETTINGS_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_LASER_MODULATION_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_SYSTEM_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SNIFFER_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_FIRMWARE_VERSION_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_LICENCE_ACCORDING_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_ABOUT_HARPELASER_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_NEW_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_MIDI_NBR_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_VISU_FX_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_DELETE_EXIT) {

                    // Exit side effects run before leaving: stop the sniffer, hide the laser harp
                    // view, or leave playlist mode.
                    if (menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SNIFFER_EXIT) {
                        // stop sniffer
                        simulatorController.stopMidiSniffer();
                    }
                    
                    if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_EXIT) {
                        // hide HarpeLaser
                        simulatorController.hideLaserHarp();
                    }

                    if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT_EXIT) {
                        // leave playlist mode
                        simulatorController.exitPlayListMode();
                    }

                    // reset selected menu index on menu
                    activeSimuMenu.setSelectedSimuMenuItemIndex(0);

                    // Leaving resets the current menu to its first row, then redraws the parent at
                    // its own kept index, so the cursor comes back to the row that was entered.
                    // recordingBeamsIndex is reset because the beam list's Exit passes through
                    // here.
                    activeSimuMenu = activeSimuMenu.getParentMenu();
                    simuScreenBuilder.buildScreen(activeSimuMenu, activeSimuMenu.getSelectedSimuMenuItemIndex());

                    // reset
                    recordingBeamsIndex = 0;

                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT_EXIT) {

                    // reset selected menu index of the patch menu, then select the current patch in the parent menu
                    activeSimuMenu.setSelectedSimuMenuItemIndex(0);

                    activeSimuMenu = activeSimuMenu.getParentMenu();
                    // The parent list's selection is set to the controller's current patch index
                    // rather than the row that was entered, so the list reopens on whatever patch
                    // the controller now holds.
                    activeSimuMenu.setSelectedSimuMenuItemIndex(simulatorController.getCurrentPatchIndex());
                    simuScreenBuilder.buildScreen(activeSimuMenu, activeSimuMenu.getSelectedSimuMenuItemIndex());

                    // reset
                    recordingBeamsIndex = 0;
                    
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_PLAY_SELECT_NEXT) {
                    // Next in play mode only asks the controller to move to the next playlist
                    // element.
                    simulatorController.goToNextPlayListElement();
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_EXIT) {
                    // Exit from the playlist content: the red item, the Yes/No menu, becomes
                    // active with the save prompt. The No, Yes-then-Exit and empty-playlist Exit
                    // branches below climb two, three and one levels by repeating
                    // getParentSimuCommandMenuItems().getSimuMenuItem(). Each then puts
                    // startEditSelectStartPlaylistCommandSimuMenu back on the white item of the
                    // menu it lands on, so the next Select shows Start, Hold and Next again.
                    activeSimuMenu = (LhrcSimuMenu) activeSimuMenu.getSimuCommandMenuItems().getRedSimuCommandMenuItem();
                    simuScreenBuilder.buildSaveThisPlaylistScreen(activeSimuMenu);

                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_EXIT_NO) {

                    // step 2 parents
                    activeSimuMenu = (LhrcSimuMenu) activeSimuMenu.getParentSimuCommandMenuItems().getSimuMenuItem().getParentSimuCommandMenuItems().getSimuMenuItem();
                    
                    // rebuild previous command menu, edit the selected playlist / play
                    activeSimuMenu.getSimuCommandMenuItems().getWhiteSimuCommandMenuItem().setSimuCommandMenuItems(startEditSelectStartPlaylistCommandSimuMenu);
                    
                    // back to navigation screen
                    simuScreenBuilder.buildScreen(activeSimuMenu, activeSimuMenu.getSelectedSimuMenuItemIndex());
                    
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_EXIT_YES_EXIT) {
                    // step 3 parents
                    activeSimuMenu = (LhrcSimuMenu) activeSimuMenu.getParentSimuCommandMenuItems().getSimuMenuItem().getParentSimuCommandMenuItems().getSimuMenuItem().getParentSimuCommandMenuItems().getSimuMenuItem();
                    
                    // rebuild previous command menu, edit the selected playlist / play
                    activeSimuMenu.getSimuCommandMenuItems().getWhiteSimuCommandMenuItem().setSimuCommandMenuItems(startEditSelectStartPlaylistCommandSimuMenu);
                    
                    // back to navigation screen
                    simuScreenBuilder.buildScreen(activeSimuMenu, activeSimuMenu.getSelectedSimuMenuItemIndex());
                    
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_START_EMPTY_PLAYLIST_EXIT) {
                    // step 1 parent
                    activeSimuMenu = (LhrcSimuMenu) activeSimuMenu.getParentSimuCommandMenuItems().getSimuMenuItem();
                    
                    // rebuild previous command menu, edit the selected playlist / play
                    activeSimuMenu.getSimuCommandMenuItems().getWhiteSimuCommandMenuItem().setSimuCommandMenuItems(startEditSelectStartPlaylistCommandSimuMenu);
                    
                    // back to navigation screen
                    simuScreenBuilder.buildScreen(activeSimuMenu, activeSimuMenu.getSelectedSimuMenuItemIndex());
                    
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_BEAM_POSITION_SWITCH_EXIT) {
                    // step 1 parent
                    activeSimuMenu = (LhrcSimuMenu) activeSimuMenu.getParentSimuCommandMenuItems().getSimuMenuItem();
                    // Switch's Exit goes back to beam position and redraws it from the live
                    // General settings instead of with buildScreen.
                    simuScreenBuilder.buildBeamPositionScreen(activeSimuMenu, laserHarpConfiguration.getGeneral());
                    
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_NEXT_EXIT) {
                    
                    // step 2 parents
                    activeSimuMenu = (LhrcSimuMenu) activeSimuMenu.getParentSimuCommandMenuItems().getSimuMenuItem();
                    // Next's Exit climbs to the Select menu and from there to the edit list. The
                    // list is redrawn at its index, then only the Select menu's command line, so
                    // the screen shows the list with Start, Hold and Next below it.
                    LhrcSimuMenu editSimuMenu = (LhrcSimuMenu) activeSimuMenu.getParentSimuCommandMenuItems().getSimuMenuItem();
                    simuScreenBuilder.buildScreen(editSimuMenu, editSimuMenu.getSelectedSimuMenuItemIndex());
                    simuScreenBuilder.buildCommandLineScreen(activeSimuMenu);
                    
                } else if (
                        menuCommandType == Constantes.Enums.SimuMenuCommandType.START_NEW_SELECT_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.START_DELETE_SELECT_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_MIDI_SETTINGS_SWITCH_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_LASER_MODULATION_SWITCH_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.CONF_SYSTEM_SWITCH_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT_PATCH_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_NEW_SELECT_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SWITCH_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_MOINS_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_PLUS_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_NEXT_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_ENTER_HAND_H_EDIT_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_DELETE_SELECT_EXIT) {

                    // back to the parent menu
                    activeSimuMenu = (LhrcSimuMenu) activeSimuMenu.getParentSimuCommandMenuItems().getSimuMenuItem();
                    // One-level exits from menus reached as a command item: go back to the menu
                    // holding that item and redraw it at its kept index.
                    simuScreenBuilder.buildScreen(activeSimuMenu, activeSimuMenu.getSelectedSimuMenuItemIndex());

                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_VIEW_SELECT_NEXT) {

                    // Next in view mode only calls the controller; the view list's exit later
                    // reselects by the controller's patch index.
                    simulatorController.goToNextTrack();

                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_COLOR_EXIT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_START_REC_BEAMS_TEST_EXIT) {
                    
                    // position of the current beam and of the arrow inside it
                    int position = 3 * (recordingBeamsIndex / 3);
                    // Example: index 4 gives position 3 (beam 1's title row) and arrow 1 (first
                    // colour row). The same row's buttons are reinstalled as in the Down branch,
                    // and buildRecordingBeamScreen redraws the beam with the arrow on that row.
                    int arrowPosition = (recordingBeamsIndex % 3);
                    // back to the recording beams menu
                    activeSimuMenu = (LhrcSimuMenu) activeSimuMenu.getParentSimuCommandMenuItems().getSimuMenuItem();
                    LhrcSimuCommandMenuItems cmdMenuItems = activeSimuMenu.getSimuCommandMenuItems();
                    // set constant items for reset edit recording beams
                    if (arrowPosition == 0) { // beam title line
                        cmdMenuItems.setBlueSimuCommandMenuItem(learnEditSelectEnterRecBeamsDown);
                        cmdMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectEnterRecBeamsTest);
                    }
                    else if (arrowPosition == 1) { // first color line
                        cmdMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectEnterRecBeamsColor);
                    }
                    else if (arrowPosition == 2) { // second color line
                        cmdMenuItems.setBlueSimuCommandMenuItem(learnEditSelectEnterRecBeamsNext);
                    }
                    // then rebuild to get initial state
                    simuScreenBuilder.buildRecordingBeamScreen(activeSimuMenu, position, arrowPosition);
                    
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.START_EDIT_SELECT_NEXT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_NEXT
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_COLOR_PLUS) {

                    // Edit Next, learn Next and Color+ make the red item active and show the
                    // unavailable-feature screen; their Exits are in the one-level group above.
                    activeSimuMenu = (LhrcSimuMenu) commandMenuItems.getRedSimuCommandMenuItem();
                    simuScreenBuilder.buildUnavailableFeatureScreen(activeSimuMenu);

                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SAVE) {
                    // Save becomes the active menu and shows the save prompt with Yes and No.
                    activeSimuMenu = learnEditSelectSaveSimuMenu;
                    simuScreenBuilder.buildSaveThisTrackScreen(learnEditSelectSaveSimuMenu);
                    
                } else if (menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SAVE_NO
                        || menuCommandType == Constantes.Enums.SimuMenuCommandType.LEARN_EDIT_SELECT_SAVE_YES_EXIT) {

                    // selected patch menu
                    LhrcSimuMenu simuMenu = learnEditSimuMenu.getSelectedSimuMenu();
                    // set constant items for learn editing
                    LhrcSimuCommandMenuItems commandSimuMenuItems = simuMenu.getSimuCommandMenuItems();
                    // The patch menu goes back to Hold and Next, the items for its first row,
                    // because its index is reset to 0 just below. Recording beams' Start and Save
                    // would otherwise stay on the Name row.
                    commandSimuMenuItems.setWhiteSimuCommandMenuItem(learnEditSelectHoldSimuMenu);
                    commandSimuMenuItems.setRedSimuCommandMenuItem(learnEditSelectNextSimuMenu);
                    // reset menu
                    simuMenu.setSelectedSimuMenuItemIndex(0);
                    // back to the parent menu
                    activeSimuMenu = simuMenu.getParentMenu();
                    // The patch menu's parent is the edit list, redrawn at the row of the patch
                    // just edited.
                    simuScreenBuilder.buildScreen(activeSimuMenu, activeSimuMenu.getSelectedSimuMenuItemIndex());
                    
                    // reset
                    recordingBeamsIndex = 0;
                }
            }
        } else {
            // Release: redraw the buttons for the menu the press left active.
            updateScreenButtonState();
        }
        // Flipped on both paths, including presses from pushRedButtonJustBeep.
        isButtonRedPushed = !isButtonRedPushed;
    }

    /**
     * Makes Close the blue item and Next the red item of the active menu, then redraws only the
     * command line. It edits whichever menu is active, so it must be called while a view patch
     * menu is active.
     */
    public void updateSimuCommandMenuItemsForLEARN_VIEW_SELECT_OPEN() {
        LhrcSimuCommandMenuItems commandMenuItems = activeSimuMenu.getSimuCommandMenuItems();
        commandMenuItems.setBlueSimuCommandMenuItem(learnViewSelectCloseSimuMenu);
        commandMenuItems.setRedSimuCommandMenuItem(learnViewSelectNextSimuMenu);
        simuScreenBuilder.buildCommandLineScreen(activeSimuMenu);
    }

    /**
     * Puts back Open and Exit, the set the view rows are built with.
     */
    public void updateSimuCommandMenuItemsForLEARN_VIEW_SELECT_CLOSE() {
        LhrcSimuCommandMenuItems commandMenuItems = activeSimuMenu.getSimuCommandMenuItems();
        commandMenuItems.setBlueSimuCommandMenuItem(learnViewSelectOpenSimuMenu);
        commandMenuItems.setRedSimuCommandMenuItem(learnViewSelectExitSimuMenu);
        simuScreenBuilder.buildCommandLineScreen(activeSimuMenu);
    }

    /**
     * Play-mode counterpart: puts Open and Exit back on the active playlist row's own set.
     */
    public void updateSimuCommandMenuItemsForSTART_PLAY_SELECT_OPEN() {
        LhrcSimuCommandMenuItems commandMenuItems = activeSimuMenu.getSimuCommandMenuItems();
        commandMenuItems.setBlueSimuCommandMenuItem(startPlaySelectOpenSimuMenu);
        commandMenuItems.setRedSimuCommandMenuItem(startPlaySelectExitSimuMenu);
        simuScreenBuilder.buildCommandLineScreen(activeSimuMenu);
    }

    /**
     * Play-mode counterpart: Close on blue and Next on red while the harp is open on a playlist
     * element.
     */
    public void updateSimuCommandMenuItemsForSTART_PLAY_SELECT_CLOSE() {
        LhrcSimuCommandMenuItems commandMenuItems = activeSimuMenu.getSimuCommandMenuItems();
        commandMenuItems.setBlueSimuCommandMenuItem(startPlaySelectCloseSimuMenu);
        commandMenuItems.setRedSimuCommandMenuItem(startPlaySelectNextSimuMenu);
        simuScreenBuilder.buildCommandLineScreen(activeSimuMenu);
    }

    /**
     * Sets each label's icon from the active set: Img83, Img84 and Img85 for blue, white and red
     * items with a command type, and Img82 for an item without one. It also removes a commandless
     * button's label event and reattaches it when a command returns. The attached flags make each
     * attach or remove happen once per change.
     */
    private void updateScreenButtonState() {
        LhrcSimuCommandMenuItems commandMenuItems = activeSimuMenu.getSimuCommandMenuItems();
        LhrcLabel buttonBlueLabel = getDialog().getScreenButtonBlueLabel();
        if (commandMenuItems.getBlueSimuCommandMenuItem().getSimuMenuCommandType() != null) {
            buttonBlueLabel.setIcon(Constantes.ImageRessources.Img83);
            if (isBlueEventAttached == false) {
                getDialog().attachScreenButtonLabelEvent(buttonBlueLabel);
                isBlueEventAttached = !isBlueEventAttached;
            }
        } else {
            buttonBlueLabel.setIcon(Constantes.ImageRessources.Img82);
            if (isBlueEventAttached == true) {
                getDialog().removeScreenButtonLabelEvent(buttonBlueLabel);
                isBlueEventAttached = !isBlueEventAttached;
            }
        }
        LhrcLabel buttonWhiteLabel = getDialog().getScreenButtonWhiteLabel();
        if (commandMenuItems.getWhiteSimuCommandMenuItem().getSimuMenuCommandType() != null) {
            buttonWhiteLabel.setIcon(Constantes.ImageRessources.Img84);
            if (isWhiteEventAttached == false) {
                getDialog().attachScreenButtonLabelEvent(buttonWhiteLabel);
                isWhiteEventAttached = !isWhiteEventAttached;
            }
        } else {
            buttonWhiteLabel.setIcon(Constantes.ImageRessources.Img82);
            if (isWhiteEventAttached == true) {
                getDialog().removeScreenButtonLabelEvent(buttonWhiteLabel);
                isWhiteEventAttached = !isWhiteEventAttached;
            }
        }
        LhrcLabel buttonRedLabel = getDialog().getScreenButtonRedLabel();
        if (commandMenuItems.getRedSimuCommandMenuItem().getSimuMenuCommandType() != null) {
            buttonRedLabel.setIcon(Constantes.ImageRessources.Img85);
            if (isRedEventAttached == false) {
                getDialog().attachScreenButtonLabelEvent(buttonRedLabel);
                isRedEventAttached = !isRedEventAttached;
            }
        } else {
            buttonRedLabel.setIcon(Constantes.ImageRessources.Img82);
            if (isRedEventAttached == true) {
                getDialog().removeScreenButtonLabelEvent(buttonRedLabel);
                isRedEventAttached = !isRedEventAttached;
            }
        }
    }

    /**
     * Puts either the Select item or the blank item on the white slot of the active menu's set.
     * Callers switch activeSimuMenu first so that the list's own set is edited.
     */
    private void updateWhiteSimuCommandMenuItem(boolean isActive, LhrcSimuMenuItem selectMenuItem, LhrcSimuMenuItem noneMenuItem) {
        LhrcSimuCommandMenuItems simuCommandMenuItems = activeSimuMenu.getSimuCommandMenuItems();
        // activate select option
        if (isActive) {
            simuCommandMenuItems.setWhiteSimuCommandMenuItem(selectMenuItem);
        }
        // no more select option
        else {
            simuCommandMenuItems.setWhiteSimuCommandMenuItem(noneMenuItem);
        }
    }
    
    private Patch getSelectedPatch() {
        // Both selections come from the controller, so they follow its cursor rather than the
        // menu's selected index.
        return simulatorController.getCurrentPatch();
    }

    private PlayList getSelectedPlayList() {
        return simulatorController.getCurrentPlayList();
    }

    public void stopLaserAnimation() {
        // stop animation timer once it goes out of the home menu
        screenAnimationTimer.stop();
        // Resetting the step makes a later start begin at frame 0. Each of the three home branches
        // calls this when leaving home.
        screenAnimationStep = 0;
    }

    public void beep() {
        // Reads the beep setting on every call, so it follows the live configuration; every button
        // press passes through here.
        if (laserHarpConfiguration.getGeneral().isSystemBeep()) {
            SimuBuzzer.beep();
        }
    }
    
    // -- getter / setter --

    public LhrcSimuMenu getActiveSimuMenu() {
        // The menu whose command set the three buttons currently act on.
        return activeSimuMenu;
    }

    public void buildPatchContentScreen(Patch patch) {
        // Both builders draw on the active menu, so callers must make the target menu active
        // first.
        simuScreenBuilder.buildPatchContentScreen(activeSimuMenu, patch);
    }

    public void buildMidiSnifferScreen() {
        simuScreenBuilder.buildMidiSnifferScreen(activeSimuMenu);
    }

    /**
     * Timer tick every 35 ms. Steps 0 to 26 each draw one frame (27 frames, 945 ms), and steps 27
     * to 54 draw nothing. When the increment reaches 55 the step returns to 0, giving a cycle of
     * 55 ticks, or 1925 ms.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // animate during the first half of the cycle
        if (this.screenAnimationStep < 9 * 3) {
            simuScreenBuilder.animateLaserHomeScreen(this.screenAnimationStep);
        }
        this.screenAnimationStep++;

        // reset
        if (this.screenAnimationStep > (9 * 3) * 2) {
            // The reset follows the increment and uses > rather than >=, so 54 is the last value
            // drawn or skipped and a cycle is 55 ticks long.
            this.screenAnimationStep = 0;
        }
    }
}
