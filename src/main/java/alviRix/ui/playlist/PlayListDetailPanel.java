/*
 * Builds the playlist editing panel: a name field, the list of loaded patches, add and remove
 * buttons, and a four-column table of playlist entries with reorder buttons and a read-only count
 * field. The constructor builds the widgets, then creates a PlayListDetailController with this
 * panel, then attaches listeners. Two shared adapters route every button click and name-field key
 * release to controller methods. Edits in the two mode columns go into PatchTableModel, which
 * stores each row as a fixed-size list of number text, open mode, patch and close mode, and then
 * calls the controller's updateModel.
 */
package alviRix.ui.playlist;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import alviRix.Constantes;
import alviRix.model.Patch;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcScrollPane;
import alviRix.ui.components.LhrcTextField;
import alviRix.ui.components.LhrcTitleBorder;
import alviRix.ui.components.renderer.OpenCloseComboBoxRenderer;
import alviRix.ui.components.renderer.PatchListCellRenderer;

/**
 * Panel to create and edit patch playlist.
 */
public class PlayListDetailPanel extends LhrcPanel 
{
	/**
	 * Column indices in the order PatchTableModel stores each row: number, open mode, patch, close
	 * mode.
	 */
	private final int PATCHLIST_COLUMN_PATCH_NUMBER = 0;
	private final int PATCHLIST_COLUMN_OPEN_MODE = 1;
	private final int PATCHLIST_COLUMN_PATCH_NAME = 2;
	private final int PATCHLIST_COLUMN_CLOSE_MODE = 3;
	
	private LhrcTextField playListNameTextField;
	private LhrcLabel playListNameLabel;
	private LhrcTextField numberOfPatchTextField;
	private LhrcLabel patchNameLabel;
	private LhrcScrollPane patchScrollPane;
	private PlayListDetailController controler;
	private JList<Patch> patchList;
	private JTable patchTable;
	private JScrollPane patchTableScrollPane;
	private LhrcButton btnTop;
	private LhrcButton btnUp;
	private LhrcButton btnDown;
	private LhrcButton btnBottom;
	private LhrcButton addPatchButton;
	private LhrcButton removePatchButton;
	
	/**
	 * Every key release in the name field calls updatePlayList, so the playlist is updated on each
	 * keystroke rather than when the field loses focus.
	 */
	private KeyAdapter textFieldKeyAdapter = new KeyAdapter()
	{
		public void keyReleased(KeyEvent e)
        {
            getControler().updatePlayList();
        }
	};

	/**
	 * One adapter serves all six buttons and tells them apart by comparing the event source with
	 * each button field by identity; a click from any other component does nothing.
	 */
	private MouseAdapter mouseAdapter = new MouseAdapter()
	{
		public void mouseClicked(MouseEvent e)
		{
			if(e.getSource() == addPatchButton)
			{
				controler.addPatch();
			}
			else if(e.getSource() == removePatchButton)
			{
				controler.removePatch();
			}
			else if(e.getSource() == btnTop)
			{
				controler.moveTop();
			}
			else if(e.getSource() == btnUp)
			{
				controler.moveUp();
			}
			else if(e.getSource() == btnDown)
			{
				controler.moveDown();
			}
			else if(e.getSource() == btnBottom)
			{
				controler.moveBottom();
			}
		}
	};

	/**
	 * Contructor.
	 */
	public PlayListDetailPanel()
	{
		super(585, 529);
		// Order matters: init must create every widget before attachEvents adds listeners to them,
		// and the controller is created after init, so any widget it reaches through this panel's
		// getters already exists.
		init();
		controler = new PlayListDetailController(this);
		attachEvents();
	}
	
	/**
	 * Initialise GUI.
	 */
	private void init()
	{
		setBorder(new LhrcTitleBorder("Playlist description"));
		
		playListNameLabel = new LhrcLabel(70, 20, "Playlist name :");
		playListNameTextField = new LhrcTextField(120, 20);
		playListNameTextField.setColumns(10);

		numberOfPatchTextField = new LhrcTextField(52, 22);
		numberOfPatchTextField.setColumns(10);
		// The count field cannot be edited by the user; it is written from outside through
		// getNumberOfPatchTextField.
		numberOfPatchTextField.setEditable(false);
		numberOfPatchTextField.setHorizontalAlignment(SwingConstants.CENTER);
		
		patchNameLabel = new LhrcLabel(50, 20, "Patch :");
		
		patchList = new JList<Patch>();
		patchList.setFont(UiConfiguration.FONT);
		patchList.setCellRenderer(new PatchListCellRenderer());
		// Several patches, including non-adjacent ones, can be selected in the loaded patch list
		// at once.
		patchList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		Dimension patchListSize = UiConfiguration.getPatchListSize();
		patchScrollPane = new LhrcScrollPane(patchListSize);
		patchScrollPane.setViewportView(patchList);
		
		// The model must be set before setupPatchTable, which casts the table's model to
		// PatchTableModel to read its column count.
		patchTable = new JTable(new PatchTableModel());
		patchTableScrollPane = new LhrcScrollPane(312, 469);
		patchTableScrollPane.setViewportView(patchTable);
		patchTableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		setupPatchTable();

		btnTop = new LhrcButton(60, 23, null);
		btnTop.setIcon(Constantes.ImageRessources.Img33);
		btnUp = new LhrcButton(60, 23, null);
		btnUp.setIcon(Constantes.ImageRessources.Img34);
		btnDown = new LhrcButton(60, 23, null);
		btnDown.setIcon(Constantes.ImageRessources.Img32);
		btnBottom = new LhrcButton(60, 23, null);
		btnBottom.setIcon(Constantes.ImageRessources.Img31);

		addPatchButton = new LhrcButton(35, 23, null);
		addPatchButton.setIcon(Constantes.ImageRessources.Img30);
		removePatchButton = new LhrcButton(35, 23, null);
		removePatchButton.setIcon(Constantes.ImageRessources.Img35);

		//*******************************************************
		// Layout
		//*******************************************************
		GroupLayout groupLayout = new GroupLayout(this);
		// Four columns from left to right: the two labels, the name field above the patch list,
		// the add and remove buttons, and the table above a row of move buttons followed by the
		// count field.
		groupLayout.setHorizontalGroup(
			groupLayout.createSequentialGroup()
				.addGap(8)
				.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(playListNameLabel)
					.addComponent(patchNameLabel))
				.addGap(5)
				.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(playListNameTextField)
					.addComponent(patchScrollPane))
				.addGap(8)
				.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(addPatchButton)
					.addComponent(removePatchButton))
				.addGap(8)
				.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
					.addComponent(patchTableScrollPane)
					.addGroup(groupLayout.createSequentialGroup()
						.addComponent(btnTop)
						.addGap(5)
						.addComponent(btnUp)
						.addGap(5)
						.addComponent(btnDown)
						.addGap(5)
						.addComponent(btnBottom)
						.addGap(5)
						.addComponent(numberOfPatchTextField))));
		
		// Each column is a top-aligned vertical stack inside one parallel group; the 28 pixel gap
		// pushes the add and remove buttons down beside the patch list.
		groupLayout.setVerticalGroup(
			groupLayout.createSequentialGroup()
				.addGap(5)
				.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
					.addGroup(groupLayout.createSequentialGroup()
						.addComponent(patchTableScrollPane)
						.addGap(8)
						.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
							.addComponent(btnTop)
							.addGap(8)
							.addComponent(btnUp)
							.addGap(8)
							.addComponent(btnDown)
							.addGap(8)
							.addComponent(btnBottom)
							.addGap(8)
							.addComponent(numberOfPatchTextField)))
					.addGap(8)
					.addGroup(groupLayout.createSequentialGroup()
						.addGap(28)
						.addComponent(addPatchButton)
						.addGap(8)
						.addComponent(removePatchButton))
					.addGap(8)
					.addGroup(groupLayout.createSequentialGroup()
						.addComponent(playListNameTextField)
						.addGap(8)
						.addComponent(patchScrollPane))
					.addGap(8)
					.addGroup(groupLayout.createSequentialGroup()
						.addComponent(playListNameLabel)
						.addGap(5)
						.addGap(5)
						.addComponent(patchNameLabel))));

		setLayout(groupLayout);
	}
	
	/**
	 * Setup patch table.
	 */
	private void setupPatchTable()
	{
		patchTable.setFont(UiConfiguration.FONT);
		// Header reordering is disabled because the editors, renderers and isCellEditable address
		// columns by fixed index, and these only match the model while view and model column order
		// stay the same.
		patchTable.getTableHeader().setReorderingAllowed(false);

		// A single combo box, filled with the open/close mode items, is installed as the editor of
		// both mode columns.
		JComboBox<Item> comboBox = new JComboBox<Item>();
    	comboBox.setModel(new DefaultComboBoxModel<Item>(ComboBoxItems.getInstance().getOpenCloseModeTypeItems()));
    	comboBox.setFont(UiConfiguration.FONT);
    	comboBox.setRenderer(new OpenCloseComboBoxRenderer());
    	
        //Set up the editor for the open / close mode
    	PatchTableModel tableModel = (PatchTableModel)patchTable.getModel();
        TableColumnModel columnModel = patchTable.getColumnModel();
        int nbColumn = tableModel.getColumnCount();
        
        // Columns 1 and 3 are the open and close mode columns, the only ones isCellEditable
        // accepts.
        TableColumn column = columnModel.getColumn(1);
		column.setCellEditor(new DefaultCellEditor(comboBox));
        column = columnModel.getColumn(3);
		column.setCellEditor(new DefaultCellEditor(comboBox));

		// Widths are 40 for the number, 75 for each mode and 103 for the name, 293 pixels in
		// total, which fits the 312 pixel scroll pane with its always-shown vertical scrollbar.
		for (int c = 0; c < nbColumn; c++) 
		{
			column = patchTable.getColumnModel().getColumn(c);
			column.setHeaderRenderer(new RowHeaderRenderer());
			
			if(c == 0)
			{
				column.setPreferredWidth(40);
			}
			else if(c == 2)
			{
				column.setPreferredWidth(103);
			}
			else
			{
				column.setPreferredWidth(75);
			}
			column.setResizable(false);
			
			// Number and name columns are plain centred text.
			if(c == 0 || c == 2)
			{
				DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
				cellRenderer.setFont(UiConfiguration.FONT);
				cellRenderer.setHorizontalAlignment(JLabel.CENTER);
				column.setCellRenderer(cellRenderer);
			}
			
			// Mode columns are painted by ComboBoxCellRenderer, so cells that are not being edited
			// look like the combo editor.
			if(c == 1 || c == 3)
			{
				ComboBoxCellRenderer cellRenderer = new ComboBoxCellRenderer(ComboBoxItems.getInstance().getOpenCloseModeTypeItems());
				cellRenderer.setFont(UiConfiguration.FONT);
				cellRenderer.setBorder(null);
				column.setCellRenderer(cellRenderer);
			}
		}
	}

	/**
	 * Add events handler.
	 */
	public void attachEvents()
	{
		// Attach events handler
		playListNameTextField.addKeyListener(textFieldKeyAdapter);
		// The constructor already calls attachEvents; Swing keeps duplicate listeners, so calling
		// it again without releaseEvents would make each click reach the controller twice.
		addPatchButton.addMouseListener(mouseAdapter);
		removePatchButton.addMouseListener(mouseAdapter);
		btnTop.addMouseListener(mouseAdapter);
		btnUp.addMouseListener(mouseAdapter);
		btnDown.addMouseListener(mouseAdapter);
		btnBottom.addMouseListener(mouseAdapter);
	}
	
	/**
	 * Remove events handler.
	 */
	public void releaseEvents()
	{
		// Release events handler
		playListNameTextField.removeKeyListener(textFieldKeyAdapter);
		// Removal works because the same adapter instances are kept in fields and passed to add
		// and remove.
		addPatchButton.removeMouseListener(mouseAdapter);
		removePatchButton.removeMouseListener(mouseAdapter);
		btnTop.removeMouseListener(mouseAdapter);
		btnUp.removeMouseListener(mouseAdapter);
		btnDown.removeMouseListener(mouseAdapter);
		btnBottom.removeMouseListener(mouseAdapter);
	}

	/**
	 * Get the controller.
	 * @return the controller.
	 */
	public PlayListDetailController getControler()
	{
		return controler;
	}

	/**
	 * Get the name textfield.
	 * @return the name textfield.
	 */
	public LhrcTextField getPlayListNameTextField()
	{
		return playListNameTextField;
	}

	/**
	 * Get the table used to display list of patch.
	 * @return the patch table.
	 */
	public JTable getPatchTable()
	{
		return patchTable;
	}

	/**
	 * Get the list of loaded patch.
	 * @return the list of loaded patch.
	 */
	public JList<Patch> getPatchList()
	{
		return patchList;
	}
	
	/**
	 * Get the number of patch textfield.
	 * @return the number of patch textfield.
	 */
	public LhrcTextField getNumberOfPatchTextField()
	{
		return numberOfPatchTextField;
	}

	/**
	 * Installed as the header renderer of every table column, painting headers with table-header
	 * colours and borders; it can also render JList cells.
	 */
	class RowHeaderRenderer extends DefaultTableCellRenderer implements ListCellRenderer
    {
        protected Border noFocusBorder; 
        protected Border focusBorder;

        public RowHeaderRenderer()
        {
            setOpaque(true);
            setBorder(noFocusBorder);
            setHorizontalAlignment(CENTER);
        }
        
        // Override updateUI caused by a look and feel change to set up borders.
        public void updateUI() 
        {
            // JLabel's constructor calls updateUI, so both borders are already built when the
            // constructor body applies noFocusBorder, and they are rebuilt on every look-and-feel
            // change.
            super.updateUI();
            Border cell = UIManager.getBorder("TableHeader.cellBorder");
            Border focus = UIManager.getBorder("Table.focusCellHighlightBorder");
            focusBorder = new BorderUIResource.CompoundBorderUIResource(cell, focus);
            Insets i = focus.getBorderInsets(this);
            // The unfocused border is an empty border with the same insets as the focus highlight,
            // so header text does not shift when focus moves.
            noFocusBorder = new BorderUIResource.CompoundBorderUIResource(cell, BorderFactory.createEmptyBorder(i.top, i.left, i.bottom, i.right));
        }

        // List Cell Rendering 
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused)
        {
            if (list != null)
            { 
                // Inside a list, colours follow the list's selection state.
                if (selected) 
                { 
                    setBackground(list.getSelectionBackground()); 
                    setForeground(list.getSelectionForeground()); 
                } 
                else 
                { 
                    setBackground(list.getBackground()); 
                    setForeground(list.getForeground()); 
                }

                UIManager.getFont(UiConfiguration.FONT);
                setEnabled(list.isEnabled()); 
            }
            else
            {
                // With no list, header colours from the look and feel are used.
                setBackground(UIManager.getColor("TableHeader.background"));
                setForeground(UIManager.getColor("TableHeader.foreground"));
                UIManager.getFont(UiConfiguration.FONT);
                setEnabled(true);
            }

            if(focused) 
            {
                setBorder(focusBorder);
            }
            else 
            {
                setBorder(noFocusBorder);
            }
            // setValue shows the value's string form, or empty text for null.
            setValue(value);
            return this; 
        }

        //Table Cell Rendering 
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column)
        {
            // With a table present only the font and enabled state are set; the header colours are
            // applied only when no table is given.
            if (table != null)
            {
                setFont(UiConfiguration.FONT);
                setEnabled(table.isEnabled()); 
            }
            else
            {
                setBackground(UIManager.getColor("TableHeader.background"));
                setForeground(UIManager.getColor("TableHeader.foreground"));
                setFont(UiConfiguration.FONT);
                setEnabled(true);
            }

            if (focused) 
            {
                setBorder(focusBorder);
            }
            else 
            {
                setBorder(noFocusBorder);
            }
            setValue(value);
            return this; 
        }
    }

    /**
     * Rows are positional lists, so values are read and written by model column index.
     */
    class PatchTableModel extends AbstractTableModel 
    {
        private List<String> columnNames;
        private List<List> data;

        public PatchTableModel()
        {
        	super();
	        columnNames = new ArrayList<String>();
	        data = new ArrayList<List>();
	        columnNames.add("N\u00b0");
	        columnNames.add("Open mode");
	        columnNames.add("Patch name");
	        columnNames.add("Close mode");
        }
        
        public void clear()
        {
        	// The delete event is fired only when rows existed, so an empty model never reports
        	// the range 0 to -1.
        	int r = getRowCount();
        	if(r > 0)
        	{
        		data.clear();
        		fireTableRowsDeleted(0, r - 1);
        	}
        }
        
        public List<List> getData()
        {
        	return data;
        }
        
        public void addRow(Item openModeItem, Patch patch, Item closeModeItem)
        {
        	// Numbers under 10 get a leading zero: patch 7 shows as "07", patch 42 as "42".
        	String numero = Integer.toString(patch.getNumero());
        	// Arrays.asList returns a fixed-size list backed by the array, so set in setValueAt
        	// works on a row but adding or removing cells would throw.
        	List rowData = Arrays.asList(new Object[] {(patch.getNumero()  < 10) ? "0" + numero : numero, openModeItem, patch, closeModeItem});
        	data.add(rowData);
        	fireTableRowsInserted(data.size() - 1, data.size() - 1);
        }
        
        public void removeRow(int rowIndex)
        {
        	data.remove(rowIndex);
        	fireTableRowsDeleted(rowIndex, rowIndex);
        }
        
        public void moveRowToTop(int rowIndex)
        {
        	// Moves are done as remove and then insert; removeRow fires its own delete event, and
        	// the following insert event covers every row, 0 to size-1, not just the moved one.
        	List row = data.get(rowIndex);
        	removeRow(rowIndex);
        	data.add(0, row);
        	fireTableRowsInserted(0, data.size() - 1);
        }
        
        public void moveRowToBottom(int rowIndex)
        {
        	List row = data.get(rowIndex);
        	removeRow(rowIndex);
        	// Inserting at data.size() appends the row after the removal has shortened the list.
        	data.add(data.size(), row);
        	fireTableRowsInserted(0, data.size() - 1);
        }
        
        public void moveUpRow(int rowIndex)
        {
        	// For example, row 3 is removed and reinserted at 2; rowIndex must be at least 1,
        	// since 0 would insert at -1 and throw.
        	List row = data.get(rowIndex);
        	removeRow(rowIndex);
        	data.add(rowIndex - 1, row);
        	fireTableRowsInserted(0, data.size() - 1);
        }

        public void moveDownRow(int rowIndex)
        {
        	// After the removal the list is one shorter, so rowIndex must be below the last index:
        	// with 5 rows, moving row 4 would insert at 5 into a 4-item list and throw.
        	List row = data.get(rowIndex);
        	removeRow(rowIndex);
        	data.add(rowIndex + 1, row);
        	fireTableRowsInserted(0, data.size() - 1);
        }
        
        @Override
        public int getColumnCount()
        {
            return columnNames.size();
        }
        
        @Override
        public int getRowCount() 
        {
            return data.size();
        }
        
        @Override
        public String getColumnName(int col) 
        {
            return columnNames.get(col);
        }

        @Override
        public Object getValueAt(int row, int col) 
        {
        	// Column 2 stores the Patch object, but the table shows only its name; getData still
        	// exposes the Patch itself.
        	if(col == 2)
        	{
        		Patch p = (Patch)data.get(row).get(col);
        		return p.getName();
        	}
            return data.get(row).get(col);
        }
        
        @Override
        public Class getColumnClass(int c)
        {
            // The class is taken from row 0, so this needs at least one row: String for the number
            // and name columns, the Item class for the mode columns.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) 
        {
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            if((col == 1) || (col == 3)) 
            {
                return true;
            }
            else 
            {
                return false;
            }
        }

        @Override
        public void setValueAt(Object value, int row, int col)
        {
            // The row's cell is changed before the event fires and before controler.updateModel,
            // so the controller reads the new value from the table data.
            data.get(row).set(col, value);
            fireTableCellUpdated(row, col);
            controler.updateModel();
        }
    }

	/**
	 * A combo box used as a cell stamp, so mode cells are drawn the same way as the combo editor.
	 */
	private class ComboBoxCellRenderer extends JComboBox implements TableCellRenderer
    {
        private ImageIcon[] images;
    	public ComboBoxCellRenderer(Vector<Item> items)
    	{
    		super(items);
    		setOpaque(false);
            images = new ImageIcon[3];
            images[0] = Constantes.ImageRessources.Img67;
            images[1] = Constantes.ImageRessources.Img68;
    		images[2] = Constantes.ImageRessources.Img69;
    	}
    	
    	/**
    	 * Left empty so that stamping this component into cells does not queue layout revalidation
    	 * on each paint.
    	 */
    	public void revalidate() {}

        public void updateUI()
        {
        	super.updateUI();
            // JComboBox's constructor also calls updateUI, so OpenCloseComboBoxRenderer is
            // installed from construction and again after any look-and-feel change.
            this.setRenderer(new OpenCloseComboBoxRenderer());
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if(value != null)
            {
            	// The combo is reduced to the single value being painted; adding an item to an
            	// empty combo selects it, so that value is what gets drawn. A null value leaves
            	// the previously painted item in place.
            	removeAllItems();
            	addItem(value);
            }
            
            // Only the background follows the table's selection state.
            if (isSelected)
            {
                setBackground(table.getSelectionBackground());
            }
            else
            {
                setBackground(table.getBackground());
            }

            return this;
        }
    }
}
