package jalbevik;

/**
 * Thread whose run only calls RTDServerRegistration.rtdstart.
 */
final class RtdStartThread extends Thread {
   public final void run() {
      RTDServerRegistration.rtdstart();
   }
}
