/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.IID;

/**
 * Makes the class factory through which COM creates instances of a Java server class
 * (its constructor taking a CoClassMetaInfo).
 */
public class IClassFactoryServer {

	private final Class<?> serverClass;

	public IClassFactoryServer(Class<?> serverClass) {
		this.serverClass = serverClass;
	}

	public IClassFactory createIClassFactory() {
		return new IClassFactory() {

			@Override
			public IUnknown createInstance(IUnknown outer, IID iid) {
				try {
					return (IUnknown) serverClass.getConstructor(CoClassMetaInfo.class).newInstance(new CoClassMetaInfo());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot create an instance of " + serverClass.getName(), e);
				}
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
		};
	}
}
