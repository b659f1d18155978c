/*
 * Base for colour-preset configuration panels: a fixed 366x132 panel with a titled border.
 * Subclasses set the display name and the controller in their own constructors. The two builder
 * methods return layout fragments for two rows, each made of a label, a hand icon and a colour
 * chooser. A lock label and checkbox are placed beside those rows.
 */
package alviRix.ui.dialog.colorPresets;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;

import alviRix.Constantes;
import alviRix.ui.components.LhrcCheckBox;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTitleBorder;
import alviRix.ui.laser.ColorChooserPanel;

public abstract class ColorPresetDetailPanelBase extends LhrcPanel
{
	protected String name;
	protected ColorPresetDetailControllerBase controler;
	/**
	 * These default icons are shared by the subclasses' layouts.
	 */
	protected ImageIcon handColorOnIcon = Constantes.ImageRessources.Img02;
	protected ImageIcon handColorOffIcon = Constantes.ImageRessources.Img03;
	protected ImageIcon lockClose = Constantes.ImageRessources.Img58;
	protected ImageIcon lockOpen = Constantes.ImageRessources.Img59;
	
	public ColorPresetDetailPanelBase()
	{
		super(366, 132);
		
		setBorder(new LhrcTitleBorder("Configuration"));
		name = "";
		// Stays null until the subclass constructor assigns its own controller.
		controler = null;
	}
	
	public ColorPresetDetailControllerBase getControler()
	{
		return controler;
	}

	
	/**
	 * Horizontally, the two rows share a parallel group. Each row runs label, 5 px, icon, 5 px,
	 * chooser, and the lock label and checkbox follow to the right of both rows.
	 */
	protected GroupLayout.SequentialGroup buildColorChooserHorizontalGroup(GroupLayout groupLayout,
													 LhrcLabel lbl1,
													 LhrcLabel lbl2,
													 LhrcLabel handColorOnIconLabel,
													 ColorChooserPanel colorOnChooserPanel,
													 LhrcLabel handColorOffIconLabel,
													 ColorChooserPanel colorOffChooserPanel,
													 LhrcLabel lockLabel,
													 LhrcCheckBox lockColorCheckBox)
	{
		return groupLayout.createSequentialGroup()
				  		  .addGroup(groupLayout.createParallelGroup()
						  					   .addGroup(groupLayout.createSequentialGroup()
						  							   					.addComponent(lbl1)
						  							   					.addGap(5)
						  							   					.addComponent(handColorOnIconLabel)
						  							   					.addGap(5)
						  							   					.addComponent(colorOnChooserPanel))
						  					   .addGroup(groupLayout.createSequentialGroup()	
						  							   					.addComponent(lbl2)
						  							   					.addGap(5)
						  							   					.addComponent(handColorOffIconLabel)
						  							   					.addGap(5)
						  							   					.addComponent(colorOffChooserPanel))
						  		  )
						  		  .addComponent(lockLabel)
						  		  .addComponent(lockColorCheckBox);
	}

	/**
	 * Vertically, the two rows are stacked 9 px apart, each aligned on its top edge. The lock
	 * checkbox and label are centred against the whole two-row block.
	 */
	protected GroupLayout.ParallelGroup buildColorChooserVerticalGroup(GroupLayout groupLayout,
														   LhrcLabel lbl1,
														   LhrcLabel lbl2,
														   LhrcLabel handColorOnIconLabel,
														   ColorChooserPanel colorOnChooserPanel,
														   LhrcLabel handColorOffIconLabel,
														   ColorChooserPanel colorOffChooserPanel,
														   LhrcLabel lockLabel,
														   LhrcCheckBox lockColorCheckBox)
	{
		return groupLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
						  .addGroup(groupLayout.createSequentialGroup()
				  		  					   .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
				  		  					   						.addComponent(lbl1)		
				  		  					   						.addComponent(handColorOffIconLabel)
					  		  					 	    				.addComponent(colorOffChooserPanel))
				  		  					   .addGap(9)
				  		  					   .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                                                            			.addComponent(lbl2)
                                                            			.addComponent(colorOnChooserPanel)
                                                            			.addComponent(handColorOnIconLabel))
				  		  					)
				  		  .addGroup(groupLayout.createParallelGroup(Alignment.CENTER) 
				  		  						.addComponent(lockColorCheckBox)
				  		  						.addComponent(lockLabel)
						);
	}
	
	/**
	 * toString returns the name, so any default Swing renderer that shows the panel displays that
	 * label.
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
