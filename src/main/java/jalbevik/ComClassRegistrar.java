/*
 * Registers a COM class factory for RTD_CS as a local server and stores the returned registration
 * cookie in slot zero of the caller's array.
 */
package jalbevik;

import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.server.IClassFactoryServer;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.RegCls;

final class ComClassRegistrar implements Runnable {
   private final long[] cookies;
   /**
    * Only the array reference is kept, so the cookie written in run is visible to whoever passed
    * the array in.
    */
   ComClassRegistrar(long[] cookies) {
      this.cookies = cookies;
   }

   public final void run() {
      IClassFactoryServer server;
      IClassFactory factory = (server = new IClassFactoryServer(RTD_CS.class)).createIClassFactory();
      System.out.println("Registering our IClassFactory instance...");
      UInt32 registration = ComFunctions.coRegisterClassObject(RTD_CS.COM_SERVER_CLSID, factory, ClsCtx.LOCAL_SERVER, new RegCls(1L));
      // The array needs at least one element or this throws.
      this.cookies[0] = registration.getValue();
      System.out.println("Our IClassFactory instance was successfully registered.");
   }
}
