/*
 * Toggle button that keeps a link to the editor and builds its own tooltips with a dark grey line
 * border and a font scaled to the editor.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToggleButton;
import javax.swing.JToolTip;

final class ToolTipToggleButton extends JToggleButton {
   private WrapTableCellEditor editor;

   ToolTipToggleButton(WrapTableCellEditor editor, String text) {
      super(text);
      this.editor = editor;
   }

   public final JToolTip createToolTip() {
      // the tooltip is built under Metal, then the Nimbus look is restored
      CommonMethods.setLookFeel("Metal");
      JToolTip tip;
      (tip = super.createToolTip()).setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
      // Style 0 is plain; 14 is the base size that resizeFont scales by widthscalepre.
      tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.editor.widthscalepre));
      CommonMethods.setLookFeel("Nimbus");
      return tip;
   }
}
