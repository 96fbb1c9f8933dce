/*
 * Renders login list rows with the default renderer, then forces the colorBG2 background and the
 * colorFG foreground on each row.
 */
package jalbevik;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

final class LoginListCellRenderer
        extends DefaultListCellRenderer {

    LoginListCellRenderer(final FrmLogin login) {

    }

    @Override
    public final Component getListCellRendererComponent(
            final JList list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {

        final Component comp = super.getListCellRendererComponent(list,
                value, index, isSelected, cellHasFocus);

        // These colors are set regardless of isSelected, so selected rows look the same as the
        // rest.
        comp.setBackground(CColor.colorBG2);
        comp.setForeground(CColor.colorFG);

        return comp;

    }

}
