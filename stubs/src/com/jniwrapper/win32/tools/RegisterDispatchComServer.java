/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.tools;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.jniwrapper.win32.com.types.CLSID;

/**
 * Enters a Java COM server in the Windows registry. There is no registry here: the keys and values that
 * registering would write under HKEY_CLASSES_ROOT are kept in registry() (names compared without case, as
 * the registry does). The server class names itself in its static fields COM_SERVER_CLSID, PROG_ID,
 * VERSION_INDEPENDENT_PROG_ID and COM_SERVER_DESCRIPTION.
 */
public final class RegisterDispatchComServer {

	private static final String ROOT = "HKEY_CLASSES_ROOT\\";
	private static final TreeMap<String, String> written = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	private RegisterDispatchComServer() {
	}

	/** Writes (register) or removes the server's keys; a server class without the static fields gives an error. */
	public static void registerComServer(ComServerDescriptor descriptor, boolean register, List errors) {
		Map<String, String> keys = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		try {
			Class<?> c = descriptor.serverClass;
			String clsid = ((CLSID) c.getField("COM_SERVER_CLSID").get(null)).toString();
			String progId = (String) c.getField("PROG_ID").get(null);
			String independentProgId = (String) c.getField("VERSION_INDEPENDENT_PROG_ID").get(null);
			String description = (String) c.getField("COM_SERVER_DESCRIPTION").get(null);
			for (String classes : descriptor.mode32And64Bit ? new String[] { "CLSID\\", "Wow6432Node\\CLSID\\" } : new String[] { "CLSID\\" }) {
				String key = ROOT + classes + clsid;
				keys.put(key, description);
				keys.put(key + "\\LocalServer32", "\"" + descriptor.javaPath + "\" -cp \"" + descriptor.jarFile + ";" + descriptor.classPath + "\" " + c.getName());
				keys.put(key + "\\ProgID", progId);
				keys.put(key + "\\VersionIndependentProgID", independentProgId);
			}
			keys.put(ROOT + progId, description);
			keys.put(ROOT + progId + "\\CLSID", clsid);
			keys.put(ROOT + independentProgId, description);
			keys.put(ROOT + independentProgId + "\\CLSID", clsid);
			keys.put(ROOT + independentProgId + "\\CurVer", progId);
		} catch (ReflectiveOperationException | ClassCastException e) {
			errors.add(descriptor.serverClass.getName() + " does not name itself as a COM server: " + e);
			return;
		}
		// Kept only in this process's memory, so it is gone when the JVM exits and no COM client
		// sees it; the ComfyJ tool writes the Windows registry itself.
		synchronized (written) {
			if (register) {
				written.putAll(keys);
			} else {
				written.keySet().removeAll(keys.keySet());
			}
		}
	}

	/** What registration wrote: key path (HKEY_CLASSES_ROOT\...) to its default value. */
	public static Map<String, String> registry() {
		synchronized (written) {
			return Collections.unmodifiableMap(new TreeMap<>(written));
		}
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
