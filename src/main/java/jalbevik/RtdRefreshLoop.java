/*
 * While the server is started, refreshes its data every three seconds, swallowing any exception
 * and continuing.
 */
package jalbevik;

final class RtdRefreshLoop implements Runnable {
   private RTD_CS rtd;
   RtdRefreshLoop(RTD_CS server) {
      this.rtd = server;
   }

   public final void run() {
      while(this.rtd.serverStarted) {
         try {
            Thread.sleep(3000L);
            this.rtd.updateServerData();
         } catch (Exception e) {
         }
      }

   }
}
