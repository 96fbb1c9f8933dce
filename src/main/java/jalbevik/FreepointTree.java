/*
 * Tree for the FrmFreepoint form whose tooltips get a line border and a font scaled by the form's
 * scale factor.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;
import javax.swing.JTree;

final class FreepointTree
  extends JTree
{
  private FrmFreepoint freepoint;
  
  FreepointTree(FrmFreepoint freepoint)
  {
    this.freepoint = freepoint;
  }
  
  @Override
  public final JToolTip createToolTip()
  {
    // setLookFeel is called with "Metal" before the tip is built and with "Nimbus" after it, so
    // the tip is created between the two calls.
    CommonMethods.setLookFeel("Metal");
    JToolTip tip = super.createToolTip();
    tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
    tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.freepoint.scale));
    CommonMethods.setLookFeel("Nimbus");
    return tip;
  }
}
