/*
 * Disconnects and releases the server's RTD update event, only when the reference exists and is
 * not null underneath.
 */
package jalbevik;

final class RtdDisconnectTask implements Runnable {
   private RTD_CS rtd;
   RtdDisconnectTask(RTD_CS server) {
      this.rtd = server;
   }

   public final void run() {
      if (this.rtd.rtdUpdateEvent != null) {
         if (!this.rtd.rtdUpdateEvent.isNull()) {
            this.rtd.rtdUpdateEvent.disconnect();
            // Auto delete is switched off before the explicit release.
            this.rtd.rtdUpdateEvent.setAutoDelete(false);
            this.rtd.rtdUpdateEvent.release();
         }
      }
   }
}
