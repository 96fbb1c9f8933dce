/*
 * Read-only Swing table with alternating row colours and typed columns, so the third column shows
 * as checkboxes and the fourth as numbers.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Create a table for viewing Permission Groups.
 *
 *
 */

final class PermissionGroupTable extends JTable {

    /**
     * The table always starts with no rows and four columns, whatever rowCount and columnCount are
     * passed.
     */
    PermissionGroupTable(final PanelPermissionGroupMain effect, int rowCount, int columnCount) {

        super(0, 4);

    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public final Component prepareRenderer(TableCellRenderer renderer, int Index_row, int Index_col) {
        Color colour2 = new Color(255, 220, 135);
        Color colour3 = Color.WHITE;

        Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
        // Cells already painted in the selection colour are left alone. Other rows alternate: row
        // 0 light orange, row 1 white, row 2 light orange.
        if (!(comp.getBackground().equals(getSelectionBackground()))) {
            comp.setBackground(Index_row % 2 == 0 ? colour2 : colour3);
        }
        return comp;
    }

    /**
     * The column classes choose JTable's default renderers, so Boolean gives a checkbox and
     * Integer a right-aligned number. Any column past 3 falls back to String.
     */
    @Override
    public final Class getColumnClass(int col) {
        switch (col) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return Boolean.class;
            case 3:
                return Integer.class;
            default:
                return String.class;
        }
    }
}
