/*
 * Provides a JTable whose cells are CellValue objects in a row-by-column list of lists,
 * cellModels. Five matching Boolean grids (flash, up, down, dimmed, colour) and a per-row
 * autoHeight list sit beside it, indexed the same way. Both constructors and setRowSize keep all
 * of these at _numRow by _numCol, and setRowSize resets every cell. They then install a fresh
 * ChartTableModel over cellModels. TableSpreadSheet$CellRenderer is registered as the default
 * renderer and reads the grids, fonts, selectedRow and rowColHeight fields directly. It writes
 * back to flagDimmed and rowColHeight.
 */
package jalbevik;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class TableSpreadSheet extends JTable  {

    public static final boolean DEBUG = true;
    ChartTableModel tableModel;
    public int _numRow;
    public int _numCol;

    /**
     * One list per row holding the last measured preferred height of each column, filled by the
     * renderer's updateRowHeight.
     */
    public List rowColHeight =  new ArrayList();
    /**
     * Row the renderer highlights as the tracked row; -1 matches no row.
     */
    int selectedRow = -1;

    /**
     * Five grids, each a list of Boolean lists indexed [row][column] like cellModels; the renderer
     * reads all five and clears flagDimmed.
     */
    List flagFlash = new ArrayList();
    List flagUp = new ArrayList();
    List flagDown = new ArrayList();
    List flagDimmed = new ArrayList();
    List flagColor = new ArrayList();
    float scale = CommonMethods.getScale();

    private TableSpreadSheet$CellRenderer cellRenderer;
    public Font _cellFont_Ticker;
    public Font _cellFont_Bidask;
    public Font _cellFont_Time;
    public int fontoffset = 0;
    private List cellModels;

    /**
     * One Integer per row, default 1. A non-zero value lets the renderer size the row to its
     * content, and 0 pins the row to height 1.
     */
    List autoHeight = new ArrayList();

    Object[] spare;

    /**
     * Fills cellModels and all flag grids to numRows by numColumns. Since every list starts empty
     * here, each cell takes the add branch, getting a new CellValue and false flags.
     */
    private TableSpreadSheet(List cellModels,int numRows, int numColumns, int sheetType, int fontsize)
    {
        this.cellModels = new ArrayList();

        for (int r = 0; r <= ( numRows - 1); r++) {
            if (this.cellModels.size() <= r) {
                this.cellModels.add(  new ArrayList());

                this.flagFlash.add( new ArrayList());
                this.flagUp.add( new ArrayList());
                this.flagDown.add( new ArrayList());
                this.flagDimmed.add( new ArrayList());
                this.flagColor.add( new ArrayList());
                this.autoHeight.add(1);
            }
            for (int c = 0; c <= ( numColumns - 1); c++) {
                if( ((ArrayList)this.cellModels.get(r)).size() <= c) {
                    ((ArrayList)this.cellModels.get(r)).add( new CellValue(r, c));
                    ((ArrayList)this.flagFlash.get(r)).add( new Boolean(false));//false
                    ((ArrayList)this.flagUp.get(r)).add( new Boolean(false));//false
                    ((ArrayList)this.flagDown.get(r)).add( new Boolean(false));//false
                    ((ArrayList)this.flagDimmed.get(r)).add( new Boolean(false));//false
                    ((ArrayList)this.flagColor.get(r)).add( new Boolean(false));//false
                }else {
                    ((ArrayList)this.cellModels.get(r)).set(c,new CellValue(r, c));
                    ((ArrayList)this.flagFlash.get(r)).set(c,false);//false
                    ((ArrayList)this.flagUp.get(r)).set(c,false);//false
                    ((ArrayList)this.flagDown.get(r)).set(c,false);//false
                    ((ArrayList)this.flagDimmed.get(r)).set(c,false);//false
                    ((ArrayList)this.flagColor.get(r)).set(c,false);//false
                }
            }
        }


        _numRow = numRows;
        _numCol = numColumns;

        // Sizes are fontsize plus 14, 11 and 16 before scaling; fontsize 2 gives 16, 13 and 18.
        _cellFont_Ticker =  CommonMethods.resizeFont(new Font("Times", Font.BOLD, fontsize+14), scale);
        _cellFont_Time =  CommonMethods.resizeFont(new Font("Times", Font.BOLD, fontsize+11), scale);
        _cellFont_Bidask = CommonMethods.resizeFont(new Font("Times", Font.BOLD, fontsize+16), scale);

        this.cellRenderer = new TableSpreadSheet$CellRenderer(this, sheetType);
        try
        {
            // Registered for Object, the fallback class in JTable's renderer lookup, so the one
            // renderer instance draws those columns.
            setDefaultRenderer(Class.forName("java.lang.Object"), this.cellRenderer);
        }
        catch(ClassNotFoundException e) {
            System.out.println("TableSpreadSheet() Can't modify renderer");
        }

        // The model receives cellModels and this table; it is replaced again whenever setRowSize
        // runs.
        this.tableModel = new ChartTableModel(this.cellModels, this);
        setModel(this.tableModel);

        // Cell selection lets isSelected reach the renderer per cell rather than per row.
        setCellSelectionEnabled(true);
        getSelectionModel().addListSelectionListener( new SelectedCellsListener(this));

		TableHoverListener ms = new TableHoverListener(this, (byte)0);

		addMouseMotionListener(ms);
		addMouseListener(ms);
		resizeAndRepaint();
    }


    /**
     * Resizes the grids to numRows by numColumns, then resets every cell and installs a new model.
     */
    public void setRowSize(int numRows, int numColumns)
    {

        _numRow = numRows;
        _numCol = numColumns;
        // Trims surplus rows from the end. The flag lists and autoHeight are trimmed in the same
        // loop, and any exception there is swallowed.
        while (this.cellModels.size() > _numRow) {
            this.cellModels.remove(this.cellModels.size() - 1);
            try {
                this.flagFlash.remove(this.cellModels.size() - 1);
                this.flagUp.remove(this.cellModels.size() - 1);
                this.flagDown.remove(this.cellModels.size() - 1);
                this.flagDimmed.remove(this.cellModels.size() - 1);
                this.flagColor.remove(this.cellModels.size() -  1);
                this.autoHeight.remove(this.cellModels.size() -  1);
            }catch(Exception e) {
            }
        }
        if (this.cellModels.size() > 0) {
            // Removes the last column from every row until row 0 has _numCol entries.
            while (((ArrayList)this.cellModels.get(0)).size() > _numCol) {
                for (int r = 0; r <= (_numRow - 1); r++) {
                    ((ArrayList)this.cellModels.get(r)).remove(((ArrayList)this.cellModels.get(0)).size() - 1);
                    ((ArrayList)this.flagFlash.get(r)).remove(((ArrayList)this.cellModels.get(0)).size() - 1);
                    ((ArrayList)this.flagUp.get(r)).remove(((ArrayList)this.cellModels.get(0)).size() - 1);
                    ((ArrayList)this.flagDown.get(r)).remove(((ArrayList)this.cellModels.get(0)).size() - 1);
                    ((ArrayList)this.flagDimmed.get(r)).remove(((ArrayList)this.cellModels.get(0)).size() - 1);
                    ((ArrayList)this.flagColor.get(r)).remove(((ArrayList)this.cellModels.get(0)).size() - 1);
                }
            }
        }
        // Grows back to _numRow by _numCol and resets every cell, old or new, to a fresh CellValue
        // and false flags, so contents are cleared even when the size is unchanged. Going from 3x4
        // to 2x5 removes row 2, appends column 4 to rows 0 and 1 and resets columns 0 to 3.
        for (int r = 0; r <= (_numRow - 1); r++) {
            if (this.cellModels.size() <= r) {
                this.cellModels.add(new ArrayList());

                this.flagFlash.add( new ArrayList());
                this.flagUp.add( new ArrayList());
                this.flagDown.add( new ArrayList());
                this.flagDimmed.add( new ArrayList());
                this.flagColor.add( new ArrayList());
                this.autoHeight.add(1);
            }
            for (int c = 0; c <= (_numCol - 1); c++) {
                if( ((ArrayList)this.cellModels.get(r)).size() <= c) {
                    ((ArrayList)this.cellModels.get(r)).add( new CellValue(r, c));
                    ((ArrayList)this.flagFlash.get(r)).add( new Boolean(false));//false
                    ((ArrayList)this.flagUp.get(r)).add( new Boolean(false));//false
                    ((ArrayList)this.flagDown.get(r)).add( new Boolean(false));//false
                    ((ArrayList)this.flagDimmed.get(r)).add( new Boolean(false));//false
                    ((ArrayList)this.flagColor.get(r)).add( new Boolean(false));//false
                }else {
                    ((ArrayList)this.cellModels.get(r)).set(c,new CellValue(r, c));
                    ((ArrayList)this.flagFlash.get(r)).set(c, Boolean.valueOf(false));//false
                    ((ArrayList)this.flagUp.get(r)).set(c, Boolean.valueOf(false));//false
                    ((ArrayList)this.flagDown.get(r)).set(c, Boolean.valueOf(false));//false
                    ((ArrayList)this.flagDimmed.get(r)).set(c,Boolean.valueOf(false));//false
                    ((ArrayList)this.flagColor.get(r)).set(c,Boolean.valueOf(false));//false
                }
            }
        }
        // A new model is installed so the table sees the changed dimensions.
        this.tableModel = new ChartTableModel(this.cellModels, this);
        setModel(this.tableModel);
    }

    /**
     * Rebuilds the three fonts at 14, 11 and 16 plus offset, then scales them; offset 2 gives 16,
     * 13 and 18. These are the same bases the constructor uses with fontsize.
     */
    public void setFontOffset(int offset) {
        this.fontoffset = offset;
        _cellFont_Ticker =  CommonMethods.resizeFont(new Font("Times", Font.BOLD, 14 + this.fontoffset), scale);
        _cellFont_Time =  CommonMethods.resizeFont(new Font("Times", Font.BOLD, 11+ this.fontoffset), scale);
        _cellFont_Bidask = CommonMethods.resizeFont(new Font("Times", Font.BOLD, 16+ this.fontoffset), scale);
    }

    /**
     * Public constructor; delegates to the private one, which starts from an empty cell list.
     */
    public TableSpreadSheet(int numRows, int numColumns, int sheetType, int fontsize)
    {
        this(null, numRows, numColumns,sheetType,fontsize);
    }

    /**
     * For each i from 0 to nrow-2, appends an empty row to every flag list and 1 to autoHeight. It
     * then appends ncolumn false values to row i of each flag list.
     */
    public void initialiseblink(int nrow, int ncolumn) {
        for(int i =0;i<nrow-1;i++) {
            flagFlash.add( new ArrayList());
            flagUp.add( new ArrayList());
            flagDown.add( new ArrayList());
            flagDimmed.add( new ArrayList());
            flagColor.add( new ArrayList());
            autoHeight.add(1);
            for(int j=0;j<=ncolumn-1;j++) {
                ((ArrayList)flagFlash.get(i)).add(false);//false
                ((ArrayList)flagUp.get(i)).add(false);//false
                ((ArrayList)flagDown.get(i)).add(false);//false
                ((ArrayList)flagDimmed.get(i)).add(false);//false
                ((ArrayList)flagColor.get(i)).add(false);//false
            }

        }
    }
}
