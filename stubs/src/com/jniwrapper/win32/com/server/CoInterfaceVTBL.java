/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com.server;

import java.util.ArrayList;
import java.util.List;

import com.jniwrapper.Parameter;

/**
 * The method table of a COM interface served from Java: one callback per method.
 */
public class CoInterfaceVTBL {

	private final List<VirtualMethodCallback> members = new ArrayList<>();

	protected void addMembers(VirtualMethodCallback[] callbacks) {
		members.addAll(List.of(callbacks));
	}

	/**
	 * One method of the table: its Java name, return value and parameters.
	 */
	public static class VirtualMethodCallback {

		private final CoInterfaceVTBL table;
		private final String methodName;
		private final Parameter returnValue;
		private final Parameter[] parameters;
		private final int outParams;

		public VirtualMethodCallback(CoInterfaceVTBL table, String methodName, Parameter returnValue, Parameter[] parameters) {
			this(table, methodName, returnValue, parameters, -1);
		}

		public VirtualMethodCallback(CoInterfaceVTBL table, String methodName, Parameter returnValue, Parameter[] parameters,
				int outParams) {
			// Only stored here; ComfyJ calls the named Java method when COM calls.
			this.table = table;
			this.methodName = methodName;
			this.returnValue = returnValue;
			this.parameters = parameters;
			this.outParams = outParams;
		}
	}
}
