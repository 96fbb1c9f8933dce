package jalbevik;

import java.util.TimerTask;

/**
 * Kills the running process of a TRThread.
 *
 */
final class TRThreadKillTask extends TimerTask {
  
  // The reference to the TRThread.
  private TRThread thread;
  
  /**
   * Constructor.
   * 
   */
  TRThreadKillTask(TRThread trt) {
    thread = trt;
  }

  public final void run() {
    
    // Forcibly destroy the running process.
    thread.process.destroyForcibly();
    
    // Reset the state variables associated with the process
    thread.reader = null;
    thread.outputLine = "";
  }
}
