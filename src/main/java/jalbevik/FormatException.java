/*
 * Checked ProcessException subtype, named for format errors, built from a CellUpdater.
 */
package jalbevik;

final class FormatException extends ProcessException {
	
  public FormatException(CellUpdater updater) {
    super(updater);
  }
}
