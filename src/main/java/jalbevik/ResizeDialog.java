/*
 * A dialog that, before each paint, resizes the chart form's static main panel and split pane to
 * the dialog's size. It also centres the split divider and anchors the button panel near the
 * bottom-right corner.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JDialog;

final class ResizeDialog extends JDialog {
   private final float scale;

   ResizeDialog(float scale) {
      super();
      this.scale = scale;
   }

   @Override
   public final void paint(Graphics graphics) {
      Dimension size = this.getSize();
      FrmCreateChart.mainPanel.getSize();
      FrmCreateChart.splitPane.getSize();
      // At scale 1 and an 800x600 dialog, the main panel becomes 780x580, the split pane 750x370
      // with its divider at 375, and the buttons move to (450, 500).
      FrmCreateChart.mainPanel.setSize(new Dimension(size.width - (int)(20.0F * this.scale), size.height - (int)(20.0F * this.scale)));
      FrmCreateChart.splitPane.setSize(new Dimension(size.width - (int)(50.0F * this.scale), size.height - (int)(230.0F * this.scale)));
      FrmCreateChart.splitPane.setDividerLocation(FrmCreateChart.splitPane.getWidth() / 2);
      FrmCreateChart.buttonPanel.setLocation(size.width - (int)(350.0F * this.scale), size.height - (int)(100.0F * this.scale));
      // The layout is adjusted before super.paint so that the children are painted at their new
      // sizes.
      super.paint(graphics);
   }
}
