/*
 * Paints a Nimbus region as a solid rectangle and, while painting, sets the foreground of the
 * editor's pane. The selected flag, fixed at construction, chooses between two cases: a fixed
 * dark-blue fill with the selected text colour, or the normal fill with the disabled text colour.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.nimbus.AbstractRegionPainter;

final class ColorPainter extends AbstractRegionPainter {
   private WrapTableCellEditor editor;
   private final boolean selected;
   private final Color selectedColor;
   private final Color normalColor;
   private final Color disabledColor;

   ColorPainter(WrapTableCellEditor editor, boolean selected, Color selectedColor, Color normalColor, Color disabledColor) {
      this.editor = editor;
      this.selected = selected;
      this.selectedColor = selectedColor;
      this.normalColor = normalColor;
      this.disabledColor = disabledColor;
   }

   protected final AbstractRegionPainter.PaintContext getPaintContext() {
      // The context carries no insets and no canvas size, and it is not inverted.
      return new AbstractRegionPainter.PaintContext(null, null, false);
   }

   protected final void doPaint(Graphics2D graphics, JComponent component, int width, int height, Object[] extendedCacheKeys) {
      if (this.selected) {
         graphics.setColor(new Color(57, 105, 138));
         this.editor.editorPane.setForeground(this.selectedColor);
      } else {
         graphics.setColor(this.normalColor);
         this.editor.editorPane.setForeground(this.disabledColor);
      }

      graphics.fillRect(0, 0, width, height);
   }
}
