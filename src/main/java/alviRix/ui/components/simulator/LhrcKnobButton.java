/*
 * Shows one image from a list as a knob, picked by dragging the mouse up or down. Pressing records
 * the start height, dragging turns the distance into an index offset from lastIndex, and releasing
 * stores the shown index as the new base. Call init after filling the list, since maxImage and
 * maxAngle stay zero until then.
 */
package alviRix.ui.components.simulator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

@SuppressWarnings("serial")
public class LhrcKnobButton extends JLabel {
	private ArrayList<ImageIcon> imageList;
	
	private int maxImage;
	private int maxAngle;

	private int yOffset=-1;
	private int lastIndex=0;
	
	public LhrcKnobButton() {
		super();

		imageList = new ArrayList<>();
		
		maxAngle = 0;
		
		// Listener qui memorise la position de depart du glissement a l'appui et
		// l'index de l'image affichee a la liberation du bouton de la souris
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				yOffset=-1;
				lastIndex = imageList.indexOf(getIcon());
			}

			@Override
			public void mousePressed(MouseEvent e) {
				yOffset=e.getY();
			}
		});

		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {			
				int y = yOffset-e.getY();

				// Dragging up gives a positive y. With maxAngle 100 and 20 images, a 25 px drag
				// gives 25/100*20 = 5, so the index moves five steps past lastIndex and is then
				// clamped to 0..maxImage-1.
				int i = (int)(y/(float)maxAngle*maxImage);
				i=lastIndex+i;
				
				if(i<0) i=0;
				else if(i>maxImage-1) i=maxImage-1;

				setIcon(imageList.get(i));
				LhrcKnobButton.this.repaint();
			}
		});
	}

	public void addImage(ImageIcon img){
		imageList.add(img);		
	}
	
	/**
	 * Copies the given list, but maxImage keeps its old value until init is called again.
	 */
	public void setImageList(ArrayList<ImageIcon> list){
		imageList = null;
		imageList = new ArrayList<>(list);
	}
	
	public void init(int firstImageIndex, int maxAngle){
		setIcon(imageList.get(firstImageIndex));
		this.maxImage = imageList.size();
		this.maxAngle = maxAngle;
		lastIndex = firstImageIndex;
	}
	
	/**
	 * Value must be a valid list index, or get throws IndexOutOfBoundsException.
	 */
	public void setValue(int value) {
		lastIndex = value;
		setIcon(imageList.get(value));
		repaint();
	}
	
	public int getValue() {
		return lastIndex;
	}
}
