/*
 * Draws each cell of a TableSpreadSheet with a single reused JTextPane and picks its font,
 * alignment and colours for every call. Colours are chosen in a fixed order: the sheet's flash,
 * up, down and colour flag grids come first, then selection and the tracked selectedRow, then a
 * per-cell series colour from the enclosing DashBoard, then alternating row stripes. After
 * styling, updateRowHeight measures the wrapped text and stores it in the sheet's rowColHeight.
 * The row then takes the tallest cell's height. Each call also fires a property change on the
 * DashBoard's rowHeader.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class TableSpreadSheet$CellRenderer extends JTextPane implements TableCellRenderer
{
    /**
     * Set only for sheetType 1.
     */
    private Dimension preferredSize;
    private int sheetType;
    private TableSpreadSheet sheet;

    public TableSpreadSheet$CellRenderer(TableSpreadSheet sheet,int sheetType) {
        super();
        this.sheet = sheet;
        new JTextPane();
        new EmptyBorder(1, 2, 1, 2);
        new LineBorder(Color.red);
        this.sheetType=sheetType;

        // Opaque so the background colours chosen below are actually painted.
        setOpaque(true);
        Insets insets = new Insets(1,1,1,1);

        setMargin(insets);

        // sheetType 1 starts at a fixed size of 100 wide by 30*scale high; with scale 1.5 the
        // height is 45.
        if(this.sheetType==1) {
            this.preferredSize = new Dimension();
            this.preferredSize.height = (int)(30*this.sheet.scale);
            this.preferredSize.width = 100;
            setSize(this.preferredSize);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,	int column)
    {
        Color c1,col;
        c1 = CColor.colorBG2;
        Color c3 = CColor.colorBG2.brighter();

        // Even rows use the base background and odd rows a brighter shade; this stripe is only the
        // fallback when no series colour is found.
        if (row %2 == 0) {
            col = c1;
        }
        else {
            col = c3;
        }


        // Values must be CellValue; anything else throws ClassCastException here, outside the try
        // below.
        CellValue cell = (CellValue)value;


        // sheetType 1 uses the ticker font in column 0, the bid/ask font in columns 2 and 3 and
        // the time font elsewhere. Every other sheet type uses the bid/ask font throughout.
        if(sheetType==1 ) {
            if(column == 0) {
                this.setFont(this.sheet._cellFont_Ticker);
            }else if ((column == 2) || (column == 3)){
                this.setFont(this.sheet._cellFont_Bidask);
            }else {
                this.setFont(this.sheet._cellFont_Time);
            }
        }else {
            this.setFont(this.sheet._cellFont_Bidask);
        }



        this.setText(cell.toString());

        //Left align the first column, center the others
        SimpleAttributeSet attribs = new SimpleAttributeSet();
        // The pane is reused for every cell, so the paragraph alignment is reset over the whole
        // document on each call, or the previous cell's alignment would remain.
        if(column == 0) {
            StyleConstants.setAlignment( attribs, StyleConstants.ALIGN_LEFT );
            this.getStyledDocument().setParagraphAttributes( 0, this.getStyledDocument().getLength(), attribs, false );
        }else {
            StyleConstants.setAlignment( attribs, StyleConstants.ALIGN_CENTER );
            this.getStyledDocument().setParagraphAttributes( 0, this.getStyledDocument().getLength(), attribs, false );
        }



        // The cell's own colours are the default. The chain below overrides them, and if any flag
        // lookup throws, these stay.
        this.setForeground(cell.foreground);
        this.setBackground(cell.background);

        try {

            // Priority order: flash, up, down, colour flag, then the selection cases, then the
            // default. Each of the first four also clears the cell's dimmed flag, so later paints
            // of that cell draw it undimmed.
            if(((Boolean)((ArrayList)sheet.flagFlash.get(row)).get(column)).booleanValue())
            {
                this.setBackground(CColor.colorFG);
                this.setForeground(CColor.colorFG1);
                ((ArrayList)sheet.flagDimmed.get(row)).set(column,false);//false
            }
            else if (((Boolean)((ArrayList)sheet.flagUp.get(row)).get(column)).booleanValue()) {
                this.setBackground( Color.GREEN);
                this.setForeground( Color.BLACK);
                ((ArrayList)sheet.flagDimmed.get(row)).set(column,false);//false
            }
            else if (((Boolean)((ArrayList)sheet.flagDown.get(row)).get(column)).booleanValue()) {
                this.setBackground( Color.RED);
                this.setForeground( Color.WHITE);
                ((ArrayList)sheet.flagDimmed.get(row)).set(column,false);//false
            }else if (((Boolean)((ArrayList)sheet.flagColor.get(row)).get(column)).booleanValue()) {
                final CColor colors = new CColor(0);
                if(column==2) {
                    this.setForeground(colors.get(0));
                } else if (column==3) {
                    this.setForeground(colors.get(1));
                }
                ((ArrayList)sheet.flagDimmed.get(row)).set(column,false);//false
            }
            else if (isSelected && row ==  sheet.selectedRow) {

                this.setBackground(new Color(70,110,150));
                if (((Boolean)((ArrayList)sheet.flagDimmed.get(row)).get(column)).booleanValue()){
                    this.setForeground( Color.LIGHT_GRAY);
                }else
                    this.setForeground((CColor.colorFG));
            }
            else if (!isSelected && row ==  sheet.selectedRow) {

                this.setBackground(CColor.colorBG2.brighter().brighter());
                if (((Boolean)((ArrayList)sheet.flagDimmed.get(row)).get(column)).booleanValue()){
                    this.setForeground( Color.LIGHT_GRAY);
                }else
                    this.setForeground((CColor.colorFG));
            }
            else if (isSelected)
            {

                this.setBackground(new Color(57,105,138));
                if (((Boolean)((ArrayList)sheet.flagDimmed.get(row)).get(column)).booleanValue()){
                    this.setForeground( Color.LIGHT_GRAY);
                }else
                    this.setForeground((CColor.colorFG));
            }
            else {
                //Color selected
                Color currentBG  = null ;
                try {
                    // Per-cell colour from DashBoard.seriesColors, three containers up from the
                    // table. Any failure, such as a missing row or another parent type, leaves
                    // currentBG null so the stripe is used.
                    currentBG  = (Color) ((ArrayList) ((DashBoard) table.getParent().getParent().getParent()).seriesColors.get(row)).get(column) ;
                } catch (Exception e) {
                }
                if (currentBG != null) {
                    this.setBackground(currentBG ) ;
                }
                else {
                    this.setBackground(CColor.colorBG2);
                    this.setBackground(col);
                }


                // Dimmed text is kept readable against its background: light grey on the stripe,
                // light grey when getLumColor picks white for currentBG, and a lighter dark grey
                // otherwise.
                if (((Boolean)((ArrayList)sheet.flagDimmed.get(row)).get(column)).booleanValue()){
                    if (currentBG == null)  {
                        this.setForeground( Color.LIGHT_GRAY);
                    }else if (CommonMethods.getLumColor(currentBG.getRed(),currentBG.getGreen(),currentBG.getBlue()).equals(Color.WHITE)) {
                        this.setForeground(java.awt.Color.LIGHT_GRAY);//white
                    }else {
                        this.setForeground((java.awt.Color.DARK_GRAY.brighter()));//BLACK
                    }
                }else if (currentBG != null) {
                    this.setForeground(CommonMethods.getLumColor(currentBG.getRed(),currentBG.getGreen(),currentBG.getBlue()));
                }else
                    this.setForeground((CColor.colorFG));
            }


        }
        catch (Exception e)  {
            e.printStackTrace();
        }


        updateRowHeight(table, row, column);
        ((DashBoard)table.getParent().getParent().getParent()).rowHeader.firePropertyChange("cellRenderer", 0,1);
        return this;
    }


    /**
     * Records this cell's content height in sheet.rowColHeight[row][column] and sets the row to
     * the tallest height recorded for that row.
     */
    private void updateRowHeight(JTable table, int row, int column) {

        //Auto Adjust Row height
        int width = table.getTableHeader().getColumnModel().getColumn(column).getWidth();
        // Fixes the width to the column width with a tall height, so getPreferredSize reports the
        // wrapped text height at that width.
        setSize(new Dimension(width, 1000));
        // Rows whose autoHeight is 0 record 1 instead of measuring.
        int ph = 1;
        if (((Integer)sheet.autoHeight.get(row)) != 0) {
            ph = getPreferredSize().height;
        }

        while(sheet.rowColHeight.size() <= row) {
            // new ArrayList(column) only sets capacity; the list starts empty and the loop below
            // pads it with zeros.
            sheet.rowColHeight.add(new ArrayList(column));
        };

        List rowHeight = (List) sheet.rowColHeight.get(row);
        while(rowHeight.size() <= column) {
            rowHeight.add(0 );
        };
        rowHeight.set(column,ph);
        // The row height is the tallest recorded cell: cells measuring 20, 34 and 18 give 34.
        int maxHeight = ph;
        for(Integer curH : (List<Integer>)rowHeight) {
            if (curH > maxHeight) {
                maxHeight = curH;
            }
        }

        if (table.getRowHeight(row) != maxHeight) {
            // Rows currently at height 0 are left alone.
            if (table.getRowHeight(row) != 0){

                if ((maxHeight > 0) ) {
                        // Rows with autoHeight 0 are pinned to height 1.
                        if (((Integer)sheet.autoHeight.get(row)) == 0 ) {
                            maxHeight = 1;
                        }

                        table.setRowHeight(row, maxHeight);
                    }
            }
        }
    }
}
