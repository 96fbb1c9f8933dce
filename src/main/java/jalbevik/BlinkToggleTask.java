/*
 * Shows the login status label when the blinker's count is even and hides it when odd.
 */
package jalbevik;

final class BlinkToggleTask implements Runnable {
   private CursorBlinker blinker;
   BlinkToggleTask(CursorBlinker owner) {
      this.blinker = owner;
   }

   public final void run() {
      if (this.blinker.blinkCount % 2 == 0) {
         PanelLogin.loginStatusLabel.setVisible(true);
         // Resetting keeps the count from growing.
         this.blinker.blinkCount = 0;
      } else {
         PanelLogin.loginStatusLabel.setVisible(false);
      }

   }
}
