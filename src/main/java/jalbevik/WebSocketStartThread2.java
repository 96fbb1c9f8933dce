package jalbevik;

/**
 * Thread that creates a new WebSocketAPI and starts it.
 */
final class WebSocketStartThread2 extends Thread {
   public final void run() {
      WebSocketAPI api;
      (api = new WebSocketAPI()).start();
   }
}
