/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com.types;

/**
 * A COM interface identifier, kept as its registry string.
 */
public class IID {

	private final String value;

	private IID(String value) {
		this.value = value;
	}

	public static IID create(String value) {
		return new IID(value);
	}
}
