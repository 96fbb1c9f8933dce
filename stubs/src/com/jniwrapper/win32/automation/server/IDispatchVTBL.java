/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.automation.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * The method table of an IDispatch-based interface served from Java.
 */
public class IDispatchVTBL extends CoInterfaceVTBL {

	private final CoClassMetaInfo coClassMetaInfo;

	public IDispatchVTBL(CoClassMetaInfo coClassMetaInfo) {
		this.coClassMetaInfo = coClassMetaInfo;
	}
}
