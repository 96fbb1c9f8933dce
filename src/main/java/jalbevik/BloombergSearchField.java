/*
 * A text field whose tool tips are styled for the owning form and scaled by its scale factor.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.JToolTip;

class BloombergSearchField extends JTextField
{
  private FrmBloomberg bloomberg;

  BloombergSearchField(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }

  /**
   * Provide the look and feel for search field tool tip.
   * 
   * @return JToolTip
   */
  @Override
  final public JToolTip createToolTip()
  {
    // The look and feel is switched to Metal only while the tip is created, so the tip takes that
    // UI, then set back to Nimbus; the border color and scaled font are applied on top.
    CommonMethods.setLookFeel("Metal");
    final JToolTip tip = super.createToolTip();
    tip.setBorder(BorderFactory.createLineBorder( new Color(76, 79, 83)));
    tip.setFont(CommonMethods.resizeFont( new Font("Arial Unicode MS", Font.PLAIN, 14), bloomberg.scale));
    CommonMethods.setLookFeel("Nimbus");
    return tip;
  }
}
