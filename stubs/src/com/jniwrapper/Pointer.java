/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper;

/**
 * A reference to another parameter, as a native call would receive it.
 */
public class Pointer implements Parameter {

	private final Parameter referent;

	public Pointer(Parameter referent) {
		this.referent = referent;
	}

	/** A pointer the callee may only read through. */
	public static class Const extends Pointer {

		public Const(Parameter referent) {
			super(referent);
		}
	}

	/** A pointer the callee only writes through. */
	public static class OutOnly extends Pointer {

		public OutOnly(Parameter referent) {
			super(referent);
		}
	}
}
