/*
 * Nimbus region painter that fills its whole area with a fixed dark blue and sets the editor
 * pane's text colour to white.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.nimbus.AbstractRegionPainter;

final class HighlightPainter extends AbstractRegionPainter {
   private WrapTableCellEditor editor;

   HighlightPainter(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   protected final AbstractRegionPainter.PaintContext getPaintContext() {
      return new AbstractRegionPainter.PaintContext(null, null, false);
   }

   protected final void doPaint(Graphics2D graphics, JComponent component, int width, int height, Object[] extendedCacheKeys) {
      graphics.setColor(new Color(57, 105, 138));
      // The pane's foreground changes every time this region is repainted, not only once.
      this.editor.editorPane.setForeground(Color.WHITE);
      graphics.fillRect(0, 0, width, height);
   }
}
