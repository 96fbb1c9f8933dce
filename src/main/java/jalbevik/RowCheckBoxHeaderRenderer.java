/*
 * Renders row-header list cells as checkboxes styled from the table header, with custom unchecked,
 * hover and checked icons scaled by the shared factor. A single instance is reused for every cell:
 * each call resets font, text, orientation and enabled state, and sets the tick from the list's
 * selection state.
 */
package jalbevik;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.JTableHeader;

public class RowCheckBoxHeaderRenderer extends JCheckBox implements ListCellRenderer {
    /**
     * Holds this same instance.
     */
    protected RowCheckBoxHeaderRenderer rendererComponent;
    private JTable table;
    private String filesDir = CommonMethods.getCurr() + "/files/";
    private float scale = CommonMethods.getScale();
    
    RowCheckBoxHeaderRenderer(JTable table) {
        rendererComponent = this;
        this.table = table;
        JTableHeader header = this.table.getTableHeader();
        setOpaque(true);
        setBorderPainted(true);
        setBorder(BorderFactory.createRaisedBevelBorder());
        setHorizontalAlignment(JLabel.CENTER);
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
        // This initial tick is overwritten on every render by the cell's selection state.
        setSelected(true);
        // Each icon is 15 times scale pixels square; for example, scale 2 gives 30 by 30.
        setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "unchecked.png"),(int)(15f*scale),(int)(15f*scale)));
        setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "hoverchecked.png"),(int)(15f*scale),(int)(15f*scale)));
        setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "checked.png"),(int)(15f*scale),(int)(15f*scale)));
    }

    @Override
    public Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        setComponentOrientation(list.getComponentOrientation());
        setFont(list.getFont());
        setText(String.valueOf(value));
        // A row shows as checked exactly when the list reports it as selected.
        setSelected(isSelected);
        setEnabled(list.isEnabled());
        return this;
    }
}
