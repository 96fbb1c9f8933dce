/*
 * Checked ProcessException subtype, named for load errors, built from a CellUpdater.
 */
package jalbevik;

final class LoadException extends ProcessException {
	
	public LoadException(CellUpdater updater) {
		super(updater);
	}
}
