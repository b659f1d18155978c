/*
 * Builds the main window content: a tabbed pane holding the patch, playlist and general panels
 * above a one-pixel separator and a status bar. A vertical gradient strip is painted across the
 * top 24 pixels. The constructor sets the gradient stops, then init builds the children, and only
 * after that are the MainController and the link from the patches controller to the playlists
 * controller created, since both panels exist only once init has run. Other code reaches the
 * sub-panels through the getters.
 */
package alviRix.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcStatusBar;
import alviRix.ui.components.LhrcTabbedPane;
import alviRix.ui.general.GeneralPanel;
import alviRix.ui.patch.PatchesPanel;
import alviRix.ui.playlist.PlayListsPanel;

public class MainPanel extends LhrcPanel {

	private LhrcTabbedPane tabbedPane;

	private LhrcStatusBar statusBar;
	
	private PatchesPanel patchesPanel;
	private PlayListsPanel playListsPanel;
	private GeneralPanel generalPanel;
	
	private MainController controler;
	
	/**
	 * With stops 0.0 and 0.3 over the 24-pixel strip, the colour shifts from the first to the
	 * second over about 7 pixels (0.3 × 24 = 7.2), then stays the second colour.
	 */
	private float[] fractions = new float[2]; //stops of gradient
	
	private Color[] colors = new Color[2];

	/**
	 * Constructor
	 * @param mainframe
	 */
	public MainPanel(MainFrame mainframe) {
		super(UiConfiguration.getMainPanelSize());

		fractions[0] = 0.0f;
		fractions[1] = 0.3f;
		colors[0] = new Color(173, 185 ,195);
		colors[1] = new Color(228, 228 ,228);
		
		this.init();
		
		this.controler = new MainController(this);
		// This must follow init, because init creates both panels whose controllers are linked
		// here.
		this.patchesPanel.getControler().setPlayListsControler(playListsPanel.getControler());
	}
	
	@Override
	protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Both gradient points share x = w/2, so the gradient runs only vertically, from y 0 to
        // 24.
        int w = this.getWidth();
        int h = 24;

        //x1, y1, x2, y2
        LinearGradientPaint gp = new LinearGradientPaint(w/2, 0, w/2, h, fractions, colors);

        //Paint the background
        Graphics2D g2d = (Graphics2D) g;
        // better quality 
        g2d.setRenderingHint(
        RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setPaint(gp);
        // This is painted after super.paintComponent fills the background, and Swing paints child
        // components afterwards, so the strip lies under the tabs.
        g2d.fillRect(0, 0, w, h);
    }

	private void init() {

		Dimension size = UiConfiguration.getTabbedPaneSize();
		tabbedPane = new LhrcTabbedPane(SwingConstants.TOP, size);

		JLabel separatorLabel = new LhrcLabel(UiConfiguration.getMainPanelWidth(), 1, "");
        separatorLabel.setOpaque(true);
		separatorLabel.setBackground(new Color(110, 127, 149));
        
		statusBar = new LhrcStatusBar(UiConfiguration.getMainPanelWidth(), UiConfiguration.getStatusBarHeight());
		
		// The parallel horizontal group left-aligns all three components; the sequential vertical
		// group stacks them top to bottom.
		GroupLayout gl_mainFrameContentPane = new GroupLayout(this);
		
		gl_mainFrameContentPane.setHorizontalGroup(
			gl_mainFrameContentPane.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tabbedPane)
				.addComponent(separatorLabel)
				.addComponent(statusBar)
		);
		
		gl_mainFrameContentPane.setVerticalGroup(
			gl_mainFrameContentPane.createSequentialGroup()
                .addComponent(tabbedPane)
                .addComponent(separatorLabel)
				.addComponent(statusBar) 
		);
		
		this.setLayout(gl_mainFrameContentPane);	
		// The panels are created after the layout is set; they are added to the tabbed pane, not
		// to the layout directly.
		patchesPanel = new PatchesPanel();
		playListsPanel = new PlayListsPanel();
		generalPanel = new GeneralPanel();

		tabbedPane.addTab("Patch", null, patchesPanel, null);
		tabbedPane.addTab("Playlist", null, playListsPanel, null);
		tabbedPane.addTab("General", null, generalPanel, null);
	}
	
	public MainController getControler() {
		return controler;
	}

	public PatchesPanel getPatchesPanel() {
		return patchesPanel;
	}

	public PlayListsPanel getPlayListsPanel() {
		return playListsPanel;
	}

	public GeneralPanel getGeneralPanel() {
		return generalPanel;
	}

	public LhrcStatusBar getStatusBar() {
		return statusBar;
	}
}
