/*
 * Base checked throwable for the processing exceptions; its constructor keeps no state.
 */
package jalbevik;

class ProcessException extends Throwable {
	
	public ProcessException(CellUpdater updater) {
	}
}
