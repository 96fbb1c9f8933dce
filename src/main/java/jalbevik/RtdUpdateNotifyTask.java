package jalbevik;

/**
 * Notifies the RTD update event, then clears the server's updating flag.
 */
final class RtdUpdateNotifyTask implements Runnable {
   private RTD_CS rtd;
   RtdUpdateNotifyTask(RTD_CS server) {
      this.rtd = server;
   }

   public final void run() {
      this.rtd.rtdUpdateEvent.updateNotify();
      this.rtd.updating = false;
   }
}
