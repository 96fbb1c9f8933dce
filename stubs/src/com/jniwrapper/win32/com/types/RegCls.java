/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com.types;

/**
 * How a registered class object may be connected to (REGCLS flags).
 */
public class RegCls {

	private final long value;

	public RegCls(long value) {
		this.value = value;
	}
}
