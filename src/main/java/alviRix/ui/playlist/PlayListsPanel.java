/*
 * A Swing panel that shows a single-selection list of playlists in a scroll pane, with copy and
 * erase buttons under it and a detail panel to its right. The constructor builds the components,
 * creates a controller bound to this panel, and hands that controller to the detail panel's
 * controller. No listeners are active until attachEvents runs. After that, button clicks call the
 * controller's copy or erase action, and each settled selection change calls updateView;
 * releaseEvents detaches the same listener instances.
 */
package alviRix.ui.playlist;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import alviRix.model.PlayList;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcScrollPane;
import alviRix.ui.components.renderer.PlayListCellRenderer;

public class PlayListsPanel extends JPanel implements ListSelectionListener{
	private LhrcScrollPane playListsScrollPane;
	private LhrcButton copyPlayListButton;
	private LhrcButton erasePlayListButton;
	private PlayListDetailPanel playListDetailPanel;
	private JList<PlayList> playLists;
	/**
	 * The standard controler.
	 */
	private PlayListsController controler;
	/**
	 * The button adapter
	 */
	private MouseAdapter mouseAdapter = new MouseAdapter() {
		// One adapter serves both buttons, so the event source decides the action. A click from
		// any other component does nothing.
		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.getSource() == copyPlayListButton) {
				controler.copyPlayList();
			} else if (e.getSource() == erasePlayListButton) {
				controler.erasePlayList();
			}
		}
	};

	public PlayListsPanel() {
		init();
		// init must run first, so playListDetailPanel already exists when its controller is
		// reached on the next line.
		controler = new PlayListsController(this);
		playListDetailPanel.getControler().setPlayListsControler(controler); 
	}

	/**
	 * Initialize the panel, scroolPane and it's ui component
	 */
	private void init() {
		playLists = new JList<>();
		playLists.setFont(UiConfiguration.FONT);
		// Single selection means the controller's updateView sees at most one selected playlist.
		playLists.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		playLists.setCellRenderer(new PlayListCellRenderer());
		Dimension playListSize = UiConfiguration.getPlayListSize();
		playListsScrollPane = new LhrcScrollPane(playListSize);
		playListsScrollPane.setViewportView(playLists);
		Dimension playListButtonSize = UiConfiguration.getPlayListButtonSize();
		copyPlayListButton = new LhrcButton(playListButtonSize, "Copy playlist");
		erasePlayListButton = new LhrcButton(playListButtonSize, "Erase playlist");
		playListDetailPanel = new PlayListDetailPanel();
		GroupLayout gl_patchesPanel = new GroupLayout(this);
		// Horizontally: a 5 pixel gap, a left-aligned column of erase button, copy button and
		// scroll pane, then another 5 pixel gap, the detail panel, and a final 5 pixel gap.
		gl_patchesPanel.setHorizontalGroup(gl_patchesPanel.createSequentialGroup().addGap(5).addGroup(gl_patchesPanel
		        .createParallelGroup(Alignment.LEADING).addComponent(erasePlayListButton).addComponent(copyPlayListButton)
		        .addComponent(playListsScrollPane)).addGap(5).addComponent(playListDetailPanel).addGap(5));
		// Vertically, the detail panel sits beside a stack of the scroll pane, copy button and
		// erase button, separated by related spacing, with 5 pixel margins above and below.
		gl_patchesPanel.setVerticalGroup(gl_patchesPanel.createSequentialGroup().addGap(5).addGroup(gl_patchesPanel
		        .createParallelGroup(Alignment.LEADING).addComponent(playListDetailPanel).addGroup(
		                gl_patchesPanel.createSequentialGroup().addComponent(playListsScrollPane).addPreferredGap(
		                        ComponentPlacement.RELATED).addComponent(copyPlayListButton).addPreferredGap(
		                        ComponentPlacement.RELATED).addComponent(erasePlayListButton))).addGap(5));
		setLayout(gl_patchesPanel);
	}

	/**
	 * @return The standard controler of the view.
	 */
	public PlayListsController getControler() {
		return controler;
	}

	/**
	 * The list selection is changed, a new playlist was selected.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Adjusting events arrive while a selection is still changing, for example during a drag.
		// Skipping them means updateView runs once per settled change.
		if (!e.getValueIsAdjusting()) {
			if (e.getSource() == playLists) {
				getControler().updateView();
			}
		}
	}

	/**
	 * Attach listener of the view
	 */
	public void attachEvents() {
		// Pair each call with releaseEvents, which removes these exact instances. Attaching twice
		// without releasing would register every listener twice.
		playLists.addListSelectionListener(this);
		copyPlayListButton.addMouseListener(mouseAdapter);
		erasePlayListButton.addMouseListener(mouseAdapter);
	}

	/**
	 * Release the listeners of the view.
	 */
	public void releaseEvents() {
		playLists.removeListSelectionListener(this);
		copyPlayListButton.removeMouseListener(mouseAdapter);
		erasePlayListButton.removeMouseListener(mouseAdapter);
	}

	public LhrcScrollPane getPlayListsScrollPane() {
		return playListsScrollPane;
	}

	public PlayListDetailPanel getPlayListDetailPanel() {
		return playListDetailPanel;
	}

	public JList<PlayList> getPlayLists() {
		return playLists;
	}
}
