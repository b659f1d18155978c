package alviRix.ui.components.simulator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

import alviRix.Constantes;
import alviRix.ui.dialog.simulator.SimuScreenCache;

/**
 * Simulator display: a window of MAX_DISPLAYING_LINES text rows drawn over a grid, plus an
 * optional command row and a selection arrow.
 */
@SuppressWarnings("serial")
public class LhrcSimuTextAreaScreen extends JTextArea
{
	private Color bleuFond = new Color(48, 137, 253);
	private Color bleuLigne = new Color(35, 151, 249);

	
	private SimuScreenCache screenCache;
	
	private int scrollPosition;
	private int arrowPosition;
	
	private boolean showArrowMenuItem;
	
	private ArrayList<String> lines;

	
	private LhrcSimuMenuItem commandLineSimuMenuItem;
	
	private final char ARROW = (char) 386;

	private final int MAX_DISPLAYING_LINES = 3;

	
	// Limites du panneau affichage (largeur du texte et du scrolling)
	public static final int MAX_LINES = 4;
	public static final int MAX_CARS = 20;
	
	public LhrcSimuTextAreaScreen() {
		super();

		// Not opaque, so the superclass paints only the text and leaves the grid drawn below
		// visible.
		setOpaque(false);
		setForeground(Color.white);
		setEditable(false);
		setHighlighter(null);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 0));

		setFont(Constantes.FontRessources.SIMULATOR_FONT);
		// Sized to the grid: last vertical line at 1 + 20*12 = 241, last horizontal at 1 + 4*18 =
		// 73.
		Dimension d = new Dimension(242, 74);
		setSize(d);
		setPreferredSize(d);
		setMinimumSize(d);
		setMaximumSize(d);


		lines = new ArrayList<>();
		
		commandLineSimuMenuItem = null;
		
		scrollPosition = 0;
		arrowPosition = 0;
		
		showArrowMenuItem = false;


		screenCache = new SimuScreenCache(this);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// Works on a copy so stroke and colour changes do not reach the caller's Graphics.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setColor(bleuFond);

		g2d.fillRect(0, 0, getWidth(), getHeight());

		// Dessin du quadrillage 5x21
		g2d.setStroke(new BasicStroke(2f));
		g2d.setColor(bleuLigne);

		// dessin des lignes horizontales
		for (int i = 0; i < 5; i++)
		{
			g2d.drawLine(0, 1 + (i * 18), getWidth() - 1, 1 + (i * 18));
		}

		// dessin des lignes verticales
		for (int i = 0; i < 21; i++)
		{
			g2d.drawLine(1 + (i * 12), 0, 1 + (i * 12), getHeight() - 1);
		}


		// Text is painted after the grid so it lies on top.
		super.paintComponent(g2d);
		g2d.dispose();
	}

	public void addLine(String s)
	{
		// Lines are padded to MAX_CARS so that each row has a fixed offset in updateScreen.
		if (s.length() < MAX_CARS)
			s = String.format("%-" + MAX_CARS + "s", s);

		lines.add(s);

		updateScreen();
	}

	/**
	 * x and y are 1-based; missing rows are first added as blank lines.
	 */
	public void setCharAt(char c, int x, int y)
	{
		// pour etre sur d'avoir le nombre de lignes correctes
		while (lines.size() < (y))
			lines.add(getEmptyLine());

		String lineTmp = lines.get(y - 1);
		char[] lineTmpChars = lineTmp.toCharArray();
		lineTmpChars[x - 1] = c;

		lines.set(y - 1, String.valueOf(lineTmpChars));

		updateScreen();
	}

	/**
	 * Resets scroll and arrow positions as well as the content.
	 */
	public void clearScreen()
	{
		lines.clear();
		setCommandLineSimuMenuItem(null);

		showArrowMenuItem = false;
		arrowPosition = 0;
		scrollPosition = 0;

		updateScreen();
	}

	public void updateCommandeLine(String line)
	{
		setCommandLineSimuMenuItem(null);

		updateScreen();
	}

	public void setStringAt(String s, int x, int y)
	{
		// pour etre sur d'avoir le nombre de lignes correctes
		while (lines.size() < (y))
			lines.add(getEmptyLine());

		// ajustement du texte si il est trop long
		int n = s.length();
		if ((x + s.length()) > MAX_CARS)
		{
			n -= (x + s.length() - MAX_CARS);
			s = s.substring(0, n + 1);
		}

		String lineTmp = lines.get(y - 1);
		lineTmp = lineTmp.substring(0, x - 1) + s + lineTmp.substring((x - 1 + s.length()));

		lines.set(y - 1, lineTmp);

		updateScreen();
	}

	public void saveIntoCache()
	{
		screenCache.save();
	}

	public void restoreFromCache()
	{
		screenCache.restore();
	}

	// Mise a jour de l'affichage de l'ecran
	private void updateScreen()
	{
		String screenLines = "";

		// limitation du scrolling d'affichage
		int max = lines.size();
		// Shows at most MAX_DISPLAYING_LINES rows starting at scrollPosition.
		if (max > MAX_DISPLAYING_LINES)
			max = scrollPosition + MAX_DISPLAYING_LINES;

		// si la derniere ligne est en dessous de la zone d'affichage
		if (max > lines.size())
			max = lines.size();

		// copie des lignes correspondantes au scroll
		for (int i = scrollPosition; i < max; i++)
		{
			screenLines += lines.get(i) + "\n";
		}

		// si il n'y a pas assez de lignes, on complete la visualisation
		if (max < MAX_DISPLAYING_LINES || (scrollPosition + MAX_DISPLAYING_LINES) > max)
		{
			for (int i = 0; i < MAX_DISPLAYING_LINES - max + scrollPosition; i++)
			{
				screenLines += getEmptyLine() + "\n";
			}
		}

		// The command items' texts are appended after the last newline, forming the fourth row.
		if (commandLineSimuMenuItem != null)
		{
			LhrcSimuCommandMenuItems items = commandLineSimuMenuItem.getSimuCommandMenuItems();

			for (LhrcSimuMenuItem menuItem : items.getSimuCommandColorMenuItems())
			{
				screenLines += menuItem.toString();
			}
		}

		// Gestion de la fleche du menu
		if (showArrowMenuItem)
		{
			// Each row is MAX_CARS characters plus a newline, so rows start at 0, 21 and 42.
			char[] screenLinesCharArray = screenLines.toCharArray();

			// suppression  des fleches au debut de chaque ligne
			screenLinesCharArray[0] = ' ';
			screenLinesCharArray[MAX_CARS + 1] = ' ';
			screenLinesCharArray[2 * MAX_CARS + 2] = ' ';

			// ajout de la fleche devant la ligne (arrowPosition*21) choisie
			screenLinesCharArray[arrowPosition * (MAX_CARS + 1)] = ARROW;

			screenLines = String.valueOf(screenLinesCharArray);
		}

		setText(screenLines);
	}

	// scrolling de l'affichage vers le haut
	public void scrollUp()
	{
		// Past the last line the view wraps back to the top.
		scrollPosition++;
		if (scrollPosition >= lines.size())
			scrollPosition = 0;

		updateScreen();
	}

	// renvoi une ligne vide suivant les limites d'affichage
	private String getEmptyLine()
	{
		return String.format("%-" + MAX_CARS + "s", "");
	}

	public void scrollArrowDown()
	{
		arrowPosition++;
		// The arrow cycles through rows 0 to 2.
		if (arrowPosition >= MAX_DISPLAYING_LINES)
			arrowPosition = 0;

		updateScreen();
	}

	public LhrcSimuMenuItem getCommandLineSimuMenuItem()
	{
		return commandLineSimuMenuItem;
	}

	public void setCommandLineSimuMenuItem(LhrcSimuMenuItem simuMenuItem)
	{
		commandLineSimuMenuItem = simuMenuItem;
		updateScreen();
	}

	public boolean isShowArrowMenuItem()
	{
		return showArrowMenuItem;
	}

	/**
	 * Does not redraw; takes effect on the next update.
	 */
	public void setShowArrowMenuItem(boolean b)
	{
		showArrowMenuItem = b;
	}

	/**
	 * Does not redraw either.
	 */
	public void setScrollPosition(int i) {
		scrollPosition=i;
	}
	
	public int getScrollPosition() {
		return scrollPosition;
	}

	public int getArrowPosition() {
		return arrowPosition;
	}

	public void setArrowPosition(int p) {
		if(p >= MAX_DISPLAYING_LINES)
			arrowPosition = 0;
		else 
			arrowPosition = p;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<String> getLines() {
		return lines;
	}
	
	public void setLines(ArrayList<String> lines) {
		this.lines = lines;
	}
}
