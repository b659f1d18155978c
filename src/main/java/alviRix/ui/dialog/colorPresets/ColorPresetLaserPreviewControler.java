/*
 * Keeps the panel returned by the inherited getPanel, cast to ColorPresetLaserPreviewPanel, so any
 * other panel type throws ClassCastException in the constructor.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Component;

import alviRix.ui.BaseControler;

public class ColorPresetLaserPreviewControler extends BaseControler {
	
	private ColorPresetLaserPreviewPanel panel;

	public ColorPresetLaserPreviewControler(Component parent) {
		super(parent);
		panel = (ColorPresetLaserPreviewPanel) getPanel();
	}

	public void setLaserBeamColor(int colorOnOffState, int colorType, boolean forceSelection) {
		
	}

}
