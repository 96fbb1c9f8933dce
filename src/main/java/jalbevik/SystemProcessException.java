package jalbevik;

/**
 * Thrown by SystemProcessUtils when an outside program cannot be started,
 * is interrupted, or ends with a non-zero exit code.
 */
public class SystemProcessException extends Exception {

	private static final long serialVersionUID = 1L;

	public SystemProcessException(String message) {
		super(message);
	}

	public SystemProcessException(String message, Throwable cause) {
		super(message, cause);
	}
}
