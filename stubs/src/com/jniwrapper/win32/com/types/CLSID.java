/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com.types;

/**
 * A COM class identifier, kept as its registry string.
 */
public class CLSID {

	private final String value;

	public CLSID(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
