/*
 * Maps a beam color code from Constantes.COLOR_TYPE to the AWT color used to draw it, testing each
 * code in turn.
 */
package alviRix;

import java.awt.Color;

/**
 * Couleur affichée pour un type de couleur de faisceau (Constantes.COLOR_TYPE)
 */
public class ColorManager {

	public static Color getColor(int colorType) {

		if (colorType == Constantes.COLOR_TYPE.BLUE)
			return Constantes.BLUE;
		else if (colorType == Constantes.COLOR_TYPE.GREEN)
			return Constantes.GREEN;
		else if (colorType == Constantes.COLOR_TYPE.TURQUOISE)
			return Constantes.TURQUOISE;
		else if (colorType == Constantes.COLOR_TYPE.RED)
			return Constantes.RED;
		else if (colorType == Constantes.COLOR_TYPE.PURPLE)
			return Constantes.PURPLE;
		else if (colorType == Constantes.COLOR_TYPE.YELLOW)
			return Constantes.YELLOW;
		else if (colorType == Constantes.COLOR_TYPE.WHITE)
			return Constantes.WHITE;
		// NONE (0) and any code outside 1..7 fall through to black.
		return Constantes.BLACK;
	}
}
