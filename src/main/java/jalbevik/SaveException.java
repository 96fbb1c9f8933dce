/*
 * Checked ProcessException subtype, named for save errors, built from a CellUpdater.
 */
package jalbevik;

final class SaveException extends ProcessException {
  public SaveException(CellUpdater updater) {
    super(updater);
  }
}
