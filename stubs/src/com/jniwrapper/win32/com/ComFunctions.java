/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.RegCls;

/**
 * COM library functions. Without COM, a class object is only kept in a list
 * and its cookie is its place there; a client of the same process gets it by
 * its CLSID (the last one registered for it).
 */
public final class ComFunctions {

	private static final List<IUnknown> registered = new ArrayList<>();
	private static final Map<String, IUnknown> byClsid = new HashMap<>();

	private ComFunctions() {
	}

	public static UInt32 coRegisterClassObject(CLSID clsid, IUnknown classObject, ClsCtx clsctx, RegCls flags) {
		synchronized (registered) {
			registered.add(classObject);
			byClsid.put(clsid.toString().toUpperCase(), classObject);
			return new UInt32(registered.size());
		}
	}

	/** The class object registered for the CLSID; fails as COM does when no server is registered for it. */
	public static IUnknown coGetClassObject(CLSID clsid, ClsCtx clsctx) {
		synchronized (registered) {
			IUnknown classObject = byClsid.get(clsid.toString().toUpperCase());
			if (classObject == null) {
				throw new IllegalStateException("Class not registered: " + clsid);
			}
			return classObject;
		}
	}
}
