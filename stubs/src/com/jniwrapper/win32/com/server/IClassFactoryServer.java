/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.win32.com.IClassFactory;

/**
 * Makes the class factory through which COM creates instances of a Java server class.
 */
public class IClassFactoryServer {

	private final Class<?> serverClass;

	public IClassFactoryServer(Class<?> serverClass) {
		this.serverClass = serverClass;
	}

	public IClassFactory createIClassFactory() {
		return new IClassFactory() {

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
		};
	}
}
