/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.automation.types;

/**
 * An automation string.
 */
public class BStr {

	private final String value;

	BStr(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
