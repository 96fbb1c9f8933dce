/*
 * Lays out the download form's shared content panel, split pane and button panel from this
 * dialog's own size on every paint, with every margin multiplied by the scale factor.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JDialog;

final class DownloadResizeDialog extends JDialog
{

  private final float scale;

  DownloadResizeDialog(float paramFloat)
  {
    this.scale = paramFloat;
  }

  @Override
  public final void paint(Graphics paramGraphics)
  {
    Dimension localDimension1 = getSize();
    FrmDownload.contentPanel.getSize();
    FrmDownload.splitPane.getSize();
    // With scale 1 and an 800x600 dialog: content 780x580, split pane 750x370, divider at 375,
    // buttons at (450, 500).
    FrmDownload.contentPanel.setSize(new Dimension(localDimension1.width - (int) (20.0F * this.scale), localDimension1.height - (int) (20.0F * this.scale)));
    FrmDownload.splitPane.setSize(new Dimension(localDimension1.width - (int) (50.0F * this.scale), localDimension1.height - (int) (230.0F * this.scale)));
    FrmDownload.splitPane.setDividerLocation(FrmDownload.splitPane.getWidth() / 2);
    FrmDownload.buttonPanel.setLocation(localDimension1.width - (int) (350.0F * this.scale), localDimension1.height - (int) (100.0F * this.scale));
    super.paint(paramGraphics);
  }
}
