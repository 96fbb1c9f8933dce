/*
 * Series tree whose tooltips get a dark grey line border and an Arial Unicode MS font sized by the
 * download form's scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;
import javax.swing.JTree;

final class DownloadSecondTreeToolTipTree extends JTree {
  private FrmDownload downloadForm;

  DownloadSecondTreeToolTipTree (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final JToolTip createToolTip() {
    // The look and feel is set to "Metal" while the tip is built and to "Nimbus" afterwards, so
    // Nimbus is the last one set after each call.
    CommonMethods.setLookFeel("Metal");
    JToolTip tip = super.createToolTip();
    tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
    tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0,
       14), downloadForm.scale));
    CommonMethods.setLookFeel("Nimbus");
    return tip;
  }
}
