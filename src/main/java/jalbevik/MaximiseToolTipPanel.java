package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JToolTip;

/**
 * A browser panel whose tool tip is styled with a border and a scaled font.
 *
 ***********************************************************************
 ***********************************************************************/
final class MaximiseToolTipPanel extends BrowserPanel {

  /**
   * Constructs the MaximiseToolTip panel.
   *
   * @param interfacePanel
   *            The MaximisePanel within which this panel sits.
   * @param frame
   *            The owning frame.
   */
  MaximiseToolTipPanel(MaximisePanel interfacePanel, JFrame frame) {
    super(frame );
  }

  public final JToolTip createToolTip() {
    JToolTip toolTip = super.createToolTip();
    toolTip.setBorder(BorderFactory
        .createLineBorder(new Color(76, 79, 83)));
    toolTip.setFont(CommonMethods.resizeFont(
        new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
    return toolTip;
  }
}
