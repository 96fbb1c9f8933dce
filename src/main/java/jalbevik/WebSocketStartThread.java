/*
 * Creates a WebSocketAPI and starts it from a new thread, so the caller does not wait on it; the
 * owner argument is not stored.
 */
package jalbevik;

  final class  WebSocketStartThread extends Thread
  {
    WebSocketStartThread( FrmLogin owner )
    {
    }

    public final void run()
    {
      WebSocketAPI freemarket;

      freemarket = new WebSocketAPI();

      freemarket.start();
    }
  }
