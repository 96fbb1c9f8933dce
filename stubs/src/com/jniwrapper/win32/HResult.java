/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32;

import com.jniwrapper.Parameter;

/**
 * The status code a COM method returns.
 */
public class HResult implements Parameter {

	public HResult() {
	}
}
