/*
 * Titled border on a lowered etched line, with the title at the top leading edge in the shared
 * default font.
 */
package alviRix.ui.components;

import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import alviRix.ui.UiConfiguration;

public class LhrcTitleBorder extends TitledBorder {

	public LhrcTitleBorder(String s) {

		super(new EtchedBorder(EtchedBorder.LOWERED, null, null),
				s,
				TitledBorder.LEADING,
				TitledBorder.TOP,
				null,
				null);

		this.setTitleFont(UiConfiguration.FONT);
	}
}
