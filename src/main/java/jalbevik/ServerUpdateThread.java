/*
 * Runs Desktop.serverUpdateDashboard once, on this thread instead of the caller's.
 */
package jalbevik;

final class ServerUpdateThread extends Thread {
    ServerUpdateThread(final DashBoardButtonMouseListener2 d) {
        super();
    }

    @Override
    public final void run() {
        Desktop.serverUpdateDashboard();
    }
}
