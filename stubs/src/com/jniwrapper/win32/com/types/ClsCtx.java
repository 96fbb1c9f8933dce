/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com.types;

/**
 * The context a COM class runs in (CLSCTX flags).
 */
public class ClsCtx {

	public static final ClsCtx LOCAL_SERVER = new ClsCtx(4);

	private final int value;

	private ClsCtx(int value) {
		this.value = value;
	}
}
