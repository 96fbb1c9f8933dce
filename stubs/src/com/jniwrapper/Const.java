/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper;

/**
 * A parameter passed as constant.
 */
public class Const implements Parameter {

	private final Parameter value;

	public Const(Parameter value) {
		this.value = value;
	}
}
