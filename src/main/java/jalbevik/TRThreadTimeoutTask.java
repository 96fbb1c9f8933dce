package jalbevik;

import java.util.TimerTask;

/**
 * Kills the running process of a TRThread.
 *
 */
final class TRThreadTimeoutTask extends TimerTask {
  
  // The reference to the TRThread.
  private TRThread thread;
  
  /**
   * Constructor.
   * 
   */
  TRThreadTimeoutTask(TRThread trw) {
    thread = trw;
  }

  public final void run() {
    
    // Forcibly destroy the running process.
    thread.process.destroyForcibly();
    
    // Reset the state variables associated with the process
    thread.reader = null;
    thread.outputLine = "";
  }
}
