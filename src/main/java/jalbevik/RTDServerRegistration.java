/*
 * Registers the RTD_CS class as a COM dispatch server in two steps. It first writes a system
 * registration from a descriptor that names the jar, the java executable and the classpath. It
 * then registers a class factory at runtime by running a ComClassRegistrar on the OLE message
 * loop. rtdstart calls both in that order and returns only if the runtime step throws.
 */
package jalbevik;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.com.DispatchComServerFactory;
import com.jniwrapper.win32.tools.RegisterDispatchComServer;

import java.util.LinkedList;
import java.util.List;

public class RTDServerRegistration {
	public static void registerRTDServerInSystem(){
	    Class clazz = RTD_CS.class;

	    String jarFile = "C:\\JalbeVik\\RTDServer.jar";
	    String javaPath = "c:\\Program Files\\Java\\jre1.8.0_11\\bin\\java.exe";
	    String classPath = "C:\\JalbeVik\\server.jar";
	    String codeBase = null;
	    
	    RegisterDispatchComServer.ComServerDescriptor descriptor = new RegisterDispatchComServer.ComServerDescriptor(clazz, jarFile, javaPath, classPath, codeBase, false);
	    
	    // registerComServer adds problems to this list rather than throwing, and they are only
	    // printed.
	    List errors = new LinkedList();

	    // Registers the server for both 32-bit and 64-bit clients.
	    descriptor.setMode32And64Bit(true); 
	    RegisterDispatchComServer.registerComServer(descriptor, true, errors);

	    if (!errors.isEmpty()) {
	        System.out.println("Registration warnings: " + errors);
	    }
	}
	public static void registerRTDServerAtRuntime() {
        long[] cookies = new long[1];
        OleMessageLoop messageLoop = DispatchComServerFactory.getOleMessageLoop();
        try {
            messageLoop.doInvokeAndWait(new ComClassRegistrar(cookies));
        } catch (Exception e) {
            System.err.println("Failed to register our IClassFactory instance because of error: " + e);
            return;
        }

        // Keeps this thread alive after registration; interrupts are printed and the loop goes on.
        while (true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
	}
	public static void rtdstart(){
		registerRTDServerInSystem();
		registerRTDServerAtRuntime();
	}
}
