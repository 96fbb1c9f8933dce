/*
 * Dialog that refits the shared FrmRTD layout to its own size on each paint. It shrinks the main
 * panel and split pane by fixed scaled margins, centres the divider and pins the button panel near
 * the bottom-right.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JDialog;

final class ResizingDialog
extends JDialog {
    private final float scale;

    ResizingDialog(float f) {
        this.scale = f;
    }

    @Override
    public final void paint(Graphics g) {
        Dimension d = this.getSize();
        Dimension dp = FrmRTD.mainPanel.getSize();
        Dimension dp2 = FrmRTD.splitPane.getSize();
        // Example at scale 1.0 and size 1000x800: main panel 980x780, split pane 950x570, button
        // panel at (650,700).
        FrmRTD.mainPanel.setSize(new Dimension(d.width - (int)(20.0f * this.scale), d.height - (int)(20.0f * this.scale)));
        FrmRTD.splitPane.setSize(new Dimension(d.width - (int)(50.0f * this.scale), d.height - (int)(230.0f * this.scale)));
        
        FrmRTD.splitPane.setDividerLocation(FrmRTD.splitPane.getWidth()/2);
        
        FrmRTD.buttonPanel.setLocation(d.width - (int)(350.0f * this.scale), d.height - (int)(100.0f * this.scale));
        super.paint(g);
    }
}
