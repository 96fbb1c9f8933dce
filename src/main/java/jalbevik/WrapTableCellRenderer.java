/*
 * Renders every table cell with one shared text pane inside a borderless scroll pane. Each call
 * sets a Nimbus background painter for the row's stripe and selection state, shows the value with
 * <<...>> markers removed, and colours parentheses by depth in column 0. It then records the
 * pane's wrapped height so that each row matches its tallest cell. The first call also swaps the
 * table's mouse-motion listeners for a TableRowHoverDragHandler.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class WrapTableCellRenderer implements TableCellRenderer{
	/**
	 * A row-indexed list of column-indexed lists holding each cell's last measured height; entries
	 * are added but never removed here.
	 */
	private List        rowHeights = new ArrayList();
	JTextPane textPane=new JTextPane();
	private JScrollPane scrollPane;
	float scale=CommonMethods.getScale();
	public Vector veccopy=new Vector();
	public boolean curve=false;
	public String txtsel="";
	public int initialcaret=0,finalcaret=0,buttoncaret=0;
	public int r;
	public boolean ctrlv=false,ctrlc=false;
	int lastRow=-1;
	private boolean mouseListenerAdded = false;
	protected EventListenerList listenerList = new EventListenerList();

	public WrapTableCellRenderer(){
		JPopupMenu pop=new JPopupMenu();
		textPane.setEditorKit(new CustomStyledEditorKit());
		textPane.setOpaque(false);
		scrollPane = new JScrollPane( textPane );
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Color evenRow=new Color(255, 220, 135);
		Color oddRow=new Color(255, 255, 240);
		Color c1=Color.BLACK,c2=Color.WHITE,c3=Color.WHITE,c4=Color.BLACK;
		
		Color colorBG=(row%2)==0?evenRow:oddRow,colorFG=c1;
		c3=new Color(57,105,138);
		
			
			// Runs once per renderer: existing motion listeners are removed, mouse listeners are
			// kept, and the hover handler is registered for both kinds. A renderer shared with a
			// second table would not hook that table.
			if(!mouseListenerAdded){
				TableRowHoverDragHandler tableRowHover=new TableRowHoverDragHandler(WrapTableCellRenderer.this,table);
				
				 // Remove all existing mouse motion listeners
                MouseMotionListener[] listeners = table.getMouseMotionListeners();
                for (int i=0;i<=listeners.length-1;i++) {
                	MouseMotionListener mml=listeners[i];
                    table.removeMouseMotionListener(mml);
                }

			table.addMouseMotionListener(tableRowHover);
			table.addMouseListener(tableRowHover);
			mouseListenerAdded=true;
			}
			UIDefaults d = new UIDefaults();
			// A fresh override on each call carries this row's selection state and colours into
			// the painter, applied through the Nimbus client properties set below.
			d.put("TextPane[Enabled].backgroundPainter", new TableCellRegionPainter(WrapTableCellRenderer.this, isSelected, row, c2,colorFG, colorBG,c4));
			
			textPane.setFont(CommonMethods.resizeFont(new Font("SansSerif", Font.PLAIN, 14),scale));
			textPane.putClientProperty("Nimbus.Overrides",d);
			textPane.putClientProperty("Nimbus.Overrides.InheritDefaults", true);
			// Hide <<...>> markers from the displayed text
			if(value!=null) textPane.setText(value.toString().replaceAll("\\<\\<(.*?)\\>\\>", ""));
			else textPane.setText("");
			// By now each <<...>> has been removed non-greedily, so "a<<x>>b<<y>>c" shows as
			// "abc"; a marker spanning a line break stays.
			if(column==0)
			colorBrackets(isSelected);
		
		fitRowHeight(table, row, column);
		return scrollPane;
	}
	 
	
	/**
	 * Level 1 gives RGB (61,129,46) and level 2 gives (122,172,92); zero or negative levels,
	 * caused by an unmatched ")", give black.
	 */
	private static Color bracketColor(int level){
		if(level>0)
			return new Color(61*(level)%255,43*(level+2)%255,23*(2*level)%255);
			else return Color.BLACK;
	}
	
	// Colours each bracket pair by its nesting depth
	private void colorBrackets(boolean selected){
		// bcount starts at 1 and ")" decrements before colouring, so both brackets of a pair share
		// a level: in "(a(b))" the outer pair gets level 1 and the inner pair level 2.
		int bcount=1,i=0;
	    StyledDocument doc = (StyledDocument)textPane.getDocument();
	    Style style;
		
	    // Characters are styled one at a time; plain ones become white when the row is selected
	    // and black otherwise, and false merges the style with existing attributes.
	    for (i=0; i <= textPane.getDocument().getLength()-1; i++) {
	    	String str="";
			try {
				str = textPane.getText(i, 1);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
			StyleContext sc = new StyleContext();
			style = sc.addStyle("Brackets", null);
			
			if(selected)			
				StyleConstants.setForeground(style, Color.WHITE);
				else StyleConstants.setForeground(style, Color.BLACK);
			StyleConstants.setBold(style, false);
			
			if(str.equals("(")){						
				StyleConstants.setForeground(style, bracketColor(bcount));
				StyleConstants.setBold(style, true);
				bcount++;
			}
			else if(str.equals(")")){						
				bcount--;
				StyleConstants.setForeground(style, bracketColor(bcount));
				StyleConstants.setBold(style, true);
			}
			doc.setCharacterAttributes(i, 1, style, false);
			if(selected)			
				StyleConstants.setForeground(style, Color.WHITE);
				else StyleConstants.setForeground(style, Color.BLACK);

			StyleConstants.setBold(style, false);
		}
	}
	
	
	// Sets the row height to the tallest cell of that row
	private void fitRowHeight(JTable table, int row, int column) {
        // Sizing the pane to the column width with a tall height makes its preferred height equal
        // to the wrapped text height.
        int width = table.getTableHeader().getColumnModel().getColumn(column).getWidth();
		textPane.setSize(new Dimension(width, 1000));
		int prefH = textPane.getPreferredSize().height;

		while (rowHeights.size() <= row) 
		{
			// The argument is only the initial capacity; the list starts empty and is padded with
			// zeros below.
			rowHeights.add(new ArrayList(column));
		}
		List list = (List)rowHeights.get(row);
		while (list.size() <= column) 
		{
			list.add(new Integer(0));
		}
		list.set(column, new Integer(prefH));
		// Row height becomes the maximum of the row's recorded cells, so heights [40, 72, 20] give
		// 72. A cell that shrinks lowers its own entry, so the row can shrink too.
		int m = ((Integer)Collections.max(list)).intValue();
		
		// setRowHeight resizes and repaints the table, which renders cells again; skipping equal
		// heights lets that loop settle.
		if (table.getRowHeight(row) != m)
		{
			table.setRowHeight(row, m);
		}
    }
	
	 /**
	  * Inserts a borderless, non-focusable toggle button with the message into tp at its caret,
	  * replacing any selection; it is built between setLookFeel calls for Metal and then Nimbus.
	  */
	 public void appendNewButton(JTextPane tp, String msg,Color color)
	    {
			CommonMethods.setLookFeel("Metal");
			UIManager.put("ToggleButton.select",new Color(57,105,255));
			Point p=new Point();
			JToggleButton insertButton;
			insertButton=new TooltipToggleButton(this, msg);insertButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
			insertButton.setAlignmentY(0.85f);
			insertButton.setOpaque(false);
			insertButton.setFocusPainted(false);
			insertButton.setFocusable(false);
			insertButton.setForeground(color);
			insertButton.setMargin(new Insets(0,0,(int)(10f*scale),(int)(10f*scale)));
			insertButton.setBorder(null);
			 tp.insertComponent(insertButton);
			 CommonMethods.setLookFeel("Nimbus");
		}

	
	/**
	 * Exact, case-sensitive match; an empty array gives false, and a null name with a non-empty
	 * array throws NullPointerException.
	 */
	public static boolean contains(String[] names, String name) {
	    for (String str : names) {
	    	if(name.equals(str)){
	    		return true;
	    	}
	    }
	    return false;
	}
	/**
	 * True for anything Double.parseDouble accepts, such as "3.5", "1e3", " 7 " or "NaN"; a null
	 * string throws NullPointerException, which is not caught.
	 */
	public boolean isNumeric(String str){
	    try{Double.parseDouble(str);
		} catch(NumberFormatException nfe){
	        try {
	            Integer.valueOf(Integer.parseInt(str));
	        } catch (NumberFormatException nfe1) {
	            return false;
	        }
	    }
	    return true;
	}
	
}
