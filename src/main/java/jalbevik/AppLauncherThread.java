/*
 * Minimises the desktop through Desktop.minimiseAll, then builds a SonasDataApp and calls
 * runSonas(false) on this separate thread.
 */
package jalbevik;

final class AppLauncherThread extends Thread {
    AppLauncherThread(final ButtonPressMouseListener r) {
        super();
    }

    @Override
    public final void run() {
        Desktop.minimiseAll();
        final SonasDataApp sdt = new SonasDataApp();
        sdt.runSonas(false);
    }
}
