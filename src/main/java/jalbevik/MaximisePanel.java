package jalbevik;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * A panel holding the live data panel with a maximise bar above it.
 *
 *
 ***********************************************************************
 ***********************************************************************/
final class MaximisePanel extends JPanel {

  /**
   * Constructs the panel.
   *
   * @param frame
   *            The frame that owns the panel.
   */
  public MaximisePanel(JFrame frame) {

    // The bar above the live panel that carries the maximise tool tip.
    MaximiseToolTipPanel maximiseToolTip;

    this.setLayout(new BorderLayout());

    this.add(new SonasDataLive(frame ),
        BorderLayout.CENTER);

    maximiseToolTip = new MaximiseToolTipPanel(this, frame );

    // Set the text of the tool tip.
    maximiseToolTip.setToolTipText(
        "<html>Double-click to Maximise</html>");

    this.add(maximiseToolTip, BorderLayout.PAGE_START);

    this.setBorder(new LineBorder(CColor.colorBG7, (int) (5.0F * SonasDataApp.scale)));
  }

}
