/*
 * Runs IdentifyPanel.main with one argument, the one-based screen number; index 0 passes "1".
 */
package jalbevik;

final class IdentifyRunnable
    implements Runnable {

  private final int index;

  IdentifyRunnable(IdentifyAllListener listener, int i) {
    index = i;
  }

  public final void run() {
    String[] values = new String[1];
    values[0] = String.valueOf(index + 1);

    IdentifyPanel.main(values);
  }
}
