/*
 * Runnable that creates a new update window and makes it visible.
 */
package jalbevik;

final class UpdateLauncher implements Runnable {
   public final void run() {
      (new UpdateVersionGUI()).setVisible(true);
   }
}
