package jalbevik;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A class to render the value column of the StatsBox table, coloured by how far
 * each value lies from the mean in standard deviations.
 *
 ***********************************************************************
 ***********************************************************************/
final class ValueCellRenderer extends DefaultTableCellRenderer {

  // The JLabel that renders cells in the table's value column
  private final JLabel label = new RoundedLabel(this);
  
  // Set the format for the cells.
  private final DecimalFormat df = new DecimalFormat("0.00");
  
  // The StatsBox providing the mean and standard deviation.
  private StatsBox stats;
  
  /**
   * Constructs the Value Cell Renderer
   * 
   * @param statsBox
   *            The StatsBox instance to be used.
   */
  public ValueCellRenderer(StatsBox statsBox) {
    
    // Call the superconstructor
    super();
    stats = statsBox;
    
    // The label paints its own rounded background.
    label.setOpaque(false);
    
    // Leave a one-pixel gap around each cell.
    label.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
  }

  /**
   * Selection and focus do not change the colours. Cells are banded by their distance from
   * stats.overallMean in steps of stats.averageStdDev. For example, with mean 10 and deviation 2,
   * values are dark red below 6, red from 6 to 8, and light red from 8 to 10. They are light green
   * from 10 to 12, green from 12 to 14, and dark green from 14 up.
   */
  public final Component getTableCellRendererComponent(JTable table, Object val,
      boolean isSelected, boolean hasFocus, int row, int column) {

    super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
    // One label is shared by every cell, so each branch has to set the foreground, the background
    // and the alignment.
    JLabel l = label;

    // Format the value to two decimals; values that cannot be parsed
    // become empty.
    Object text = null;
    if(val != null) {
      try {
        // A value that is not a String, or does not parse, throws an exception that is caught
        // here, and the cell text becomes empty.
        text = df.format(Double.parseDouble((String)val));
      }
      catch(Exception e) {
      }
    }
    
    if(text == null) text = "";
    
    double value = Double.NaN;
    try { 
      // The value is parsed back from the formatted text, so bands are decided on the value
      // rounded to two decimals. Empty text fails to parse and leaves NaN.
      value = df.parse(text.toString()).doubleValue();
    }catch(Exception e) {
    }    
    
    // The last row always gets the plain colours, whatever its value.
    if(row == table.getRowCount() - 1) {
      
      // This is the last row, and has a special background
      l.setForeground(CColor.colorFG);
      l.setBackground(CColor.colorBG2);
      l.setHorizontalAlignment(SwingConstants.CENTER);
    }else if(value < stats.overallMean - 2 * stats.averageStdDev) {
      l.setForeground(Color.WHITE);
      l.setBackground(new Color(145, 56, 49));
      l.setHorizontalAlignment(SwingConstants.CENTER);          
    }else if(value >= stats.overallMean - 2 * stats.averageStdDev &&
            value < stats.overallMean - stats.averageStdDev) {
      l.setForeground(Color.WHITE);
      l.setBackground(new Color(255, 49, 49));
      l.setHorizontalAlignment(SwingConstants.CENTER);
    }else if(value >= stats.overallMean - stats.averageStdDev &&
            value < stats.overallMean) {
      l.setForeground(Color.BLACK);
      l.setBackground(new Color(250, 160, 160));
      l.setHorizontalAlignment(SwingConstants.CENTER);
    }
    else if(value >= stats.overallMean &&
            value < stats.overallMean + stats.averageStdDev) {
      l.setForeground(Color.BLACK);
      l.setBackground(new Color(144, 238, 144));
      l.setHorizontalAlignment(SwingConstants.CENTER);
    }else if(value >= stats.overallMean + stats.averageStdDev &&
            value < stats.overallMean + 2 * stats.averageStdDev) {
      l.setForeground(Color.WHITE);
      l.setBackground(new Color(0, 128, 0));
      l.setHorizontalAlignment(SwingConstants.CENTER);      
    }else if(value >= stats.overallMean + 2 * stats.averageStdDev) {
      l.setForeground(Color.WHITE);
      l.setBackground(new Color(0, 64, 0));
      l.setHorizontalAlignment(SwingConstants.CENTER);        
    }else {
      
      // A cell without a numeric value.
      l.setForeground(CColor.colorFG);
      l.setBackground(CColor.colorBG2);        
      // NaN fails every comparison above, so cells with no number end up here and show "-".
      text = "-";
      l.setHorizontalAlignment(SwingConstants.CENTER);                
    }

    l.setText((String)text);

    // The label and its rounded corners.
    l.setBorder(new LineBorder(Color.BLACK, 1, true));
    return l;
  }
}
