/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.com.IUnknown;

/**
 * Java side of a COM interface pointer. Without the native layer no pointer is
 * ever attached, so the interface is null and cannot be called through.
 */
public class IUnknownImpl implements IUnknown, Parameter {

	protected static final Parameter PTR_NULL = new IUnknownImpl();

	public IUnknownImpl() {
	}

	protected void invokeStandardVirtualMethod(int index, byte callingConvention, Parameter[] parameters) {
		throw new IllegalStateException("JNIWrapper's native COM layer is not present: cannot call method "
				+ index + " of a null interface");
	}

	@Override
	public void addRef() {
	}

	@Override
	public boolean isNull() {
		// Always true here; JNIWrapper tests whether a pointer is attached.
		return true;
	}

	@Override
	public void release() {
	}

	@Override
	public void setAutoDelete(boolean autoDelete) {
	}
}
