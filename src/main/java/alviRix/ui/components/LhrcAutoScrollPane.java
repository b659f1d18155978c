/*
 * Scroll panes with a fixed size and the default font, either empty or wrapping a view whose
 * resizes they listen for.
 */
package alviRix.ui.components;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import alviRix.ui.UiConfiguration;

public class LhrcAutoScrollPane extends JScrollPane {

	public LhrcAutoScrollPane(int width, int height) {

		super();
		UiConfiguration.initSize(this, width, height);
		this.setFont(UiConfiguration.FONT);
	}

	public LhrcAutoScrollPane(Dimension size) {

		this(size.width, size.height);
	}

	public LhrcAutoScrollPane(JComponent component, Dimension size) {

		super(component);

		// After each resize of the wrapped view, writes the current vertical position back into
		// the scroll bar model before the adapter's own handling runs.
		component.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {

				BoundedRangeModel scrollModel = getVerticalScrollBar().getModel();
				scrollModel.setValue(scrollModel.getValue());
				super.componentResized(e);
			}
		});

		UiConfiguration.initSize(this, size.width, size.height);
		this.setFont(UiConfiguration.FONT);
	}
}
