/*
 * Checked ProcessException subtype, named for validation errors, built from a CellUpdater.
 */
package jalbevik;

final class ValidationException extends ProcessException {
	public ValidationException(CellUpdater updater) {
		super(updater);
	}
}
