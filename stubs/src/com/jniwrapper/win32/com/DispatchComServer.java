/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * Base of a COM server written in Java whose methods are reached through IDispatch.
 * Reference counting is left to the Java garbage collector here.
 */
public class DispatchComServer implements IDispatch {

	private final CoClassMetaInfo coClassMetaInfo;
	private boolean caseSensitiveNames = true;
	private boolean dispInterface;

	public DispatchComServer(CoClassMetaInfo coClassMetaInfo) {
		this.coClassMetaInfo = coClassMetaInfo;
	}

	/**
	 * Only stored: no name lookup reads it here, unlike ComfyJ's GetIDsOfNames.
	 */
	public void setUseCaseSensitiveNameComparison(boolean caseSensitiveNames) {
		this.caseSensitiveNames = caseSensitiveNames;
	}

	public void setDispInterface(boolean dispInterface) {
		this.dispInterface = dispInterface;
	}

	@Override
	public void addRef() {
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public void release() {
	}

	@Override
	public void setAutoDelete(boolean autoDelete) {
	}
}
