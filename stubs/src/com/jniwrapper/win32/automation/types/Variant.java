/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;

/**
 * An automation value: empty, a string or an integer.
 */
public class Variant implements Parameter {

	private final Object value;

	public Variant() {
		this.value = null;
	}

	public Variant(String value) {
		this.value = value;
	}

	public Variant(int value) {
		this.value = value;
	}

	/** The string held, or null when the variant holds no string. */
	public BStr getBstrVal() {
		return value instanceof String s ? new BStr(s) : null;
	}

	/** The integer held, or null when the variant holds no integer. */
	public Int32 getIntVal() {
		return value instanceof Integer i ? new Int32(i) : null;
	}
}
