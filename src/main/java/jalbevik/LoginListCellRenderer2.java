/*
 * Login list renderer that keeps default text and layout but applies the CColor colours.
 */
package jalbevik;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

final class LoginListCellRenderer2 extends DefaultListCellRenderer {
   LoginListCellRenderer2(PanelLogin owner) {
   }

   public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      Component component;
      (component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus)).setBackground(CColor.colorBG2);
      component.setForeground(CColor.colorFG);
      return component;
   }
}
