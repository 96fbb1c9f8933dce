/* Stand-in for TeamDev JNIWrapper/ComfyJ (package com.jniwrapper and below), the native bridge the RTD server uses to talk COM with Excel; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.jniwrapper.win32.automation;

/**
 * The thread COM calls are made on. Without COM there is no such thread:
 * tasks run on the caller's thread and objects need no binding to it.
 */
public class OleMessageLoop {

	public OleMessageLoop() {
	}

	public Object bindObject(Object object) {
		return object;
	}

	public void doInvokeAndWait(Runnable task) {
		task.run();
	}
}
