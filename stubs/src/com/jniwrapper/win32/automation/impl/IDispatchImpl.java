/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.automation.impl;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;

/**
 * Java side of an IDispatch pointer. Without the native layer there is no
 * pointer to share, so a wrapper stays null; creating a COM object fails.
 */
public class IDispatchImpl extends IUnknownImpl implements IDispatch {

	public IDispatchImpl() {
	}

	protected IDispatchImpl(IUnknownImpl itf) {
	}

	public IDispatchImpl(IUnknown obj) {
	}

	public IDispatchImpl(CLSID clsid, ClsCtx clsctx) {
		throw cannotCreate();
	}

	public IDispatchImpl(CLSID clsid, IUnknownImpl itf, ClsCtx clsctx) {
		throw cannotCreate();
	}

	private static IllegalStateException cannotCreate() {
		return new IllegalStateException("JNIWrapper's native COM layer is not present: cannot create a COM object");
	}
}
