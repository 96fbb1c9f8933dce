/*
 * Loops forever, incrementing blinkCount once a second and queuing a BlinkToggleTask on the Swing
 * event thread to read it.
 */
package jalbevik;

import javax.swing.SwingUtilities;

final class CursorBlinker implements Runnable {
   int blinkCount = 0;

   public final void run() {
      while(true) {
         ++this.blinkCount;
         SwingUtilities.invokeLater(new BlinkToggleTask(this));

         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
   }
}
