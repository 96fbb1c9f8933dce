/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.types.IID;

public interface IClassFactory extends IUnknown {

	/** A new instance of the class (no aggregation here: outer is ignored). */
	IUnknown createInstance(IUnknown outer, IID iid);
}
