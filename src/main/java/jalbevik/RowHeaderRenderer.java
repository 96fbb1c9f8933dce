/*
 * Renders row-header list cells as centred labels with the table header's colours and a 1-pixel
 * black rounded border. One instance is reused for all cells, and the text is
 * String.valueOf(value), so a null value shows as "null".
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;
import javax.swing.table.JTableHeader;

public class RowHeaderRenderer extends JLabel implements ListCellRenderer {
    private JTable table;
    private String filesDir = CommonMethods.getCurr() + "/files/";
    private float scale = CommonMethods.getScale();
    
    RowHeaderRenderer(JTable table) {
        this.table = table;
        JTableHeader header = this.table.getTableHeader();
        setOpaque(true);
        setBorder(new LineBorder(Color.BLACK,1,true));
        setHorizontalAlignment(JLabel.CENTER);
        setForeground(header.getForeground());
        setBackground(header.getBackground());
    }

    @Override
    public Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        // Only orientation, font and text change per cell; colours stay as set in the constructor,
        // whatever the selection or focus.
        setComponentOrientation(list.getComponentOrientation());
        setFont(list.getFont());
        setText(String.valueOf(value));
        return this;
    }
}
