/*
 * Runs one web-service call with true on its own thread.
 */
package jalbevik;

final class MorningstarSourceThread extends Thread
{
  MorningstarSourceThread(SaveListener listener) {}
  
  @Override
  public final void run()
  {
    WebServiceOps.setOpMorningStarSourceString(true);
  }
}
