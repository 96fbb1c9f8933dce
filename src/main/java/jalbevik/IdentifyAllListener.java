/*
 * Handler for the Identify button. It starts one thread per screen device, each running an
 * IdentifyRunnable with that screen's zero-based index, so every screen is identified at the same
 * time.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IdentifyAllListener
    implements ActionListener {

  private ChartArrangePanel panel;

  IdentifyAllListener(ChartArrangePanel arrangePanel) {
    panel = arrangePanel;
  }

  public final void actionPerformed(ActionEvent e) {
    Thread thread;

    for (int i = 0; i <= panel.screenDevices.length - 1; i++) {
      thread = new Thread(new IdentifyRunnable(this, i));
      thread.start();
    }
  }
}
