/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.tools;

import java.util.List;

/**
 * Enters a Java COM server in the Windows registry. There is no registry to
 * write here, so registering does nothing.
 */
public final class RegisterDispatchComServer {

	private RegisterDispatchComServer() {
	}

	public static void registerComServer(ComServerDescriptor descriptor, boolean register, List<?> errors) {
	}

	/**
	 * What to register: the server class and how to start the Java process that serves it.
	 */
	public static class ComServerDescriptor {

		private final Class<?> serverClass;
		private final String jarFile;
		private final String javaPath;
		private final String classPath;
		private final String codeBase;
		private final boolean flag;
		private boolean mode32And64Bit;

		public ComServerDescriptor(Class<?> serverClass, String jarFile, String javaPath, String classPath, String codeBase,
				boolean flag) {
			this.serverClass = serverClass;
			this.jarFile = jarFile;
			this.javaPath = javaPath;
			this.classPath = classPath;
			this.codeBase = codeBase;
			this.flag = flag;
		}

		public void setMode32And64Bit(boolean mode32And64Bit) {
			this.mode32And64Bit = mode32And64Bit;
		}
	}
}
