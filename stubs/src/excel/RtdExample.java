/* Not a stand-in: an example that plays Excel's part of real-time data (RTD) on the stand-ins, against the program's RTD server and the replacement service (stubs/server). */
package excel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.SafeArrayBound;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.excel.IRTDUpdateEvent;
import com.jniwrapper.win32.excel.IRtdServer;
import com.jniwrapper.win32.tools.RegisterDispatchComServer;

/**
 * What Excel does for cells =RTD("rtd_cs.1",,topic,field): it finds the server by the ProgID in the registry,
 * creates it through its class object, calls ServerStart with its update-event callback and ConnectData for
 * each topic, calls RefreshData whenever the server says UpdateNotify, and at the end DisconnectData and
 * ServerTerminate. The server is the program's, started as RTDStart starts it; with the stand-in COM it runs
 * in this process. Arguments: topic, field, topic, field (default: the Bid value and time of the next month
 * of Brent Swap, as FrmRTD writes them). Run it from the program's folder once the desktop has logged in
 * there: the server's websocket signs in with the saved files/log.
 */
public final class RtdExample {

	public static void main(String[] args) throws Exception {
		String[] topics = args.length >= 4 ? args
				: new String[] { "next_curve(brent_swap_2018Z.Bid,1)", "Value", "next_curve(brent_swap_2018Z.Bid,1)", "Time" };
		jalbevik.RTDStart.main(new String[0]);
		IRtdServer server = create("rtd_cs.1");
		UpdateEvent updates = new UpdateEvent();
		System.out.println("ServerStart: " + server.serverStart(updates).getValue());
		for (int id = 1; id <= 2; id++) {
			server.connectData(new Int32(id), strings(topics[2 * id - 2], topics[2 * id - 1]), new VariantBool());
			System.out.println("ConnectData " + id + ": " + topics[2 * id - 2] + " " + topics[2 * id - 1]);
		}
		// Excel asks for the values after each UpdateNotify; here until both topics have one (for a minute at most)
		Map<Long, String> values = new LinkedHashMap<>();
		for (int n = 0; n < 20 && (values.size() < 2 || values.containsValue("")); n++) {
			if (!updates.notified.tryAcquire(60, TimeUnit.SECONDS)) {
				break;
			}
			values = refresh(server);
			System.out.println("UpdateNotify, RefreshData: " + values);
		}
		for (int id = 1; id <= 2; id++) {
			server.disconnectData(new Int32(id));
		}
		server.serverTerminate();
		System.out.println("DisconnectData, ServerTerminate");
		// the program's RTD process runs on (its registration thread waits for ever)
		System.exit(values.size() == 2 && !values.containsValue("") ? 0 : 1);
	}

	/** The server of the ProgID: its CLSID from the registry, an instance from its class object (once they are there). */
	public static IRtdServer create(String progId) throws InterruptedException {
		for (int tries = 0;; tries++) {
			try {
				CLSID clsid = new CLSID(RegisterDispatchComServer.registry().get("HKEY_CLASSES_ROOT\\" + progId + "\\CLSID"));
				IClassFactory factory = (IClassFactory) ComFunctions.coGetClassObject(clsid, ClsCtx.LOCAL_SERVER);
				return (IRtdServer) factory.createInstance(null, IID.create(IRtdServer.INTERFACE_IDENTIFIER));
			} catch (RuntimeException notYet) {
				if (tries == 300) {
					throw notYet;
				}
				Thread.sleep(100);
			}
		}
	}

	/** The strings of a cell's formula after the ProgID and server: topic and field. */
	public static SafeArray strings(String topic, String field) {
		SafeArray strings = new SafeArray(new SafeArrayBound[] { new SafeArrayBound(2) }, Variant.class);
		strings.set(new int[] { 0 }, new Variant(topic));
		strings.set(new int[] { 1 }, new Variant(field));
		return strings;
	}

	/** RefreshData: topic id to value (a 2 x count array: ids in row 0, values in row 1). */
	public static Map<Long, String> refresh(IRtdServer server) {
		Int32 count = new Int32();
		SafeArray data = server.refreshData(count);
		Map<Long, String> values = new LinkedHashMap<>();
		for (int i = 0; i < count.getValue(); i++) {
			Variant value = (Variant) data.get(new int[] { 1, i });
			values.put(((Variant) data.get(new int[] { 0, i })).getIntVal().getValue(),
					value.getBstrVal() == null ? "" : value.getBstrVal().getValue());
		}
		return values;
	}

	/** Excel's update-event callback: counts UpdateNotify calls and notes Disconnect. */
	public static final class UpdateEvent implements IRTDUpdateEvent {

		public final Semaphore notified = new Semaphore(0);
		public volatile boolean disconnected;
		private Int32 heartbeatInterval = new Int32(15000);

		@Override
		public void updateNotify() {
			notified.release();
		}

		@Override
		public void disconnect() {
			disconnected = true;
		}

		@Override
		public Int32 getHeartbeatInterval() {
			return heartbeatInterval;
		}

		@Override
		public void setHeartbeatInterval(Int32 interval) {
			heartbeatInterval = interval;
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
}
