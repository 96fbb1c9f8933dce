/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.automation.types;

/**
 * The number of elements along one dimension of a SafeArray.
 */
public class SafeArrayBound {

	private final int elements;

	public SafeArrayBound(int elements) {
		this.elements = elements;
	}
}
