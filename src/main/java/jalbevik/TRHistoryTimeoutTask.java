package jalbevik;

import java.util.TimerTask;

/**
 * Kills the running process of a TRHistory.
 *
 */
final class TRHistoryTimeoutTask extends TimerTask {
  
  // The reference to the TRHistory.
  private TRHistory history;
  
  /**
   * Constructor.
   * 
   */
  TRHistoryTimeoutTask(TRHistory trh) {
    history = trh;
  }

  public final void run() {
    
    // Forcibly destroy the running process.
    history.process.destroyForcibly();
    
    // Reset the state variables associated with the process
    history.reader = null;
    history.outputLine = "";
  }
}
