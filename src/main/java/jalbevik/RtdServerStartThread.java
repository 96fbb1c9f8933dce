/*
 * Runs RTDServerRegistration.rtdstart on its own thread; the owner argument is not kept.
 */
package jalbevik;

  final class RtdServerStartThread extends Thread
  {
    RtdServerStartThread( FrmLogin owner )
    {
    }

    public final void run()
    {
      RTDServerRegistration.rtdstart();
    }
  }
