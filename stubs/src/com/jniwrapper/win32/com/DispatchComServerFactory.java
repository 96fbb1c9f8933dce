/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.automation.OleMessageLoop;

/**
 * Gives the message loop that COM servers work on.
 */
public final class DispatchComServerFactory {

	private static final OleMessageLoop messageLoop = new OleMessageLoop();

	private DispatchComServerFactory() {
	}

	public static OleMessageLoop getOleMessageLoop() {
		return messageLoop;
	}
}
