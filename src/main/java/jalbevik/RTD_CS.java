/*
 * Acts as an Excel RTD server, exposed as a COM dispatch server. serverStart binds Excel's update
 * callback and starts RtdRefreshLoop. connectData records each topic id in the static topics map
 * and subscribes its key over the WebSocket. updateServerData starts one TopicRefreshTask per
 * topic and then signals Excel through the OLE message loop. Excel then calls refreshData, which
 * reports every topic's current value. disconnectData and serverTerminate remove topics, and
 * topics is shared by all instances.
 */
package jalbevik;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.SafeArrayBound;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.DispatchComServerFactory;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.excel.IRTDUpdateEvent;
import com.jniwrapper.win32.excel.IRtdServer;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RTD_CS extends DispatchComServer implements IRtdServer {

	/**
	 * COM locates the server by these identifiers, and RTD formulas name it by ProgID, so changing
	 * them breaks existing registrations.
	 */
	public static final CLSID COM_SERVER_CLSID = new CLSID("{137E7301-CDC5-4AA0-AA0B-FE7DE69FFB82}");
	public static final String PROG_ID = "RTD_CS.1";
	public static final String VERSION_INDEPENDENT_PROG_ID = "RTD_CS";
	public static final String COM_SERVER_DESCRIPTION = "RTD server which allows Jalbevik data in Excel.";

	public static ConcurrentHashMap rtdChartVectorMap = new ConcurrentHashMap();
	public static long startupTime;

	/**
	 * Maps Long topic ids to Topic objects; it is static, so every instance shares it.
	 */
	public static ConcurrentHashMap topics = new ConcurrentHashMap();

	IRTDUpdateEvent rtdUpdateEvent;

	private OleMessageLoop messageLoop;
	public boolean terminate = false;
	boolean serverStarted = false;

	public boolean updating = false;

	public RTD_CS(CoClassMetaInfo coClassMetaInfo) {
		super(coClassMetaInfo);

		startupTime = System.currentTimeMillis();

		try {
			// Failures while setting up name matching or the dispatch interface are ignored, and
			// construction carries on.
			setUseCaseSensitiveNameComparison(false);
			setDispInterface(true);
		} catch (Exception e) {

		}
	}

	@Override
	public Int32 serverStart(IRTDUpdateEvent callback) {
		try {
			messageLoop = DispatchComServerFactory.getOleMessageLoop();

			// The callback is bound to the OLE message loop and AddRef'd so it stays usable after
			// this method returns; notifications are later sent through the same loop.
			rtdUpdateEvent = (IRTDUpdateEvent)messageLoop.bindObject(callback);
			rtdUpdateEvent.addRef();
			serverStarted = true;

			Thread updateThread = new Thread(new RtdRefreshLoop(this));
			updateThread.start();
		} catch (Exception e) {
			// Returns 0 on any failure and 1 on success.
			return new Int32(0);
		}
		return new Int32(1);
	}

	@Override
	public Variant connectData(Int32 topicId, SafeArray strings, VariantBool newValues) {
		long tid = topicId.getValue();
		// Expects at least two RTD string arguments: the first is the value key, the second the
		// chart.
		String value = ((Variant)strings.get(0)).getBstrVal().getValue();
		String chart = ((Variant)strings.get(1)).getBstrVal().getValue();
		startupTime = System.currentTimeMillis();
		Topic topic = new Topic(value, chart);

		// If an id is already present, the first Topic is kept.
		topics.putIfAbsent(tid, topic);

		try {
			// Keys containing next_curve, next_qtr or next_quarter are rewritten by CommonMethods
			// before the lower-cased key is subscribed.
			String syReform = value;
			if (value.contains("next_curve")){
				syReform = CommonMethods.reformCurveNext(value);
			}
			if (syReform.contains("next_qtr")){
				syReform = CommonMethods.reformQuarterNext(value);
			}
			if (syReform.contains("next_quarter")){
				syReform = CommonMethods.reformQuarterNext(value);
			}
			WebSocketAPI.wsc.opWSAddExcelRTDVector(syReform.toLowerCase());
		} catch (Exception ex){
			ex.printStackTrace();
		}
		
		Variant quote = topic.getVariant();
		if (quote == null) {
			quote = new Variant();
		}
		// Sets the flag and falls back to an empty Variant when the topic has no value yet.
		newValues.setBooleanValue(true);
		return quote;
	}

	@Override
	public SafeArray refreshData(Int32 topicCount) {
		// Builds a 2 by count array: row 0 holds topic ids and row 1 their values, in keySet
		// order. For example, topics 5 and 9 give [[5, 9], [v5, v9]].
		int count = topics.size();
		topicCount.setValue(count); // Report the number of current topics to topicCount
		SafeArrayBound bounds[] = new SafeArrayBound[2];
		bounds[0] = new SafeArrayBound(2);
		bounds[1] = new SafeArrayBound(count);
		SafeArray array = new SafeArray(bounds , Variant.class);
		Set keys = topics.keySet();
		int j = 0;
		int[] indices = new int[2];
		for (Long k : (Set<Long>)keys) {
			Topic topic = (Topic)topics.get(k);		
			indices[1] = j;
			indices[0] = 0;
			array.set(indices, new Variant(k.intValue()));
			indices[0] = 1;
			Variant quote = topic.getVariant();
			if (quote == null) {
				quote = new Variant();
			}
			array.set(indices, quote);
			j++;
		}
		return array;
	}

	@Override
	public void disconnectData(Int32 topicId) {
		long tid = topicId.getValue();
		topics.remove(tid);
	}

	@Override
	public Int32 heartbeat() {
		return new Int32(1);
	}

	@Override
	public void serverTerminate() {
		System.out.println(serverStarted);
		if (serverStarted) {
			serverStarted = false;
		}
		// Runs the disconnect task on the message loop thread and waits for it; failures are
		// ignored so that the topics are still cleared.
		try {
			messageLoop.doInvokeAndWait(new RtdDisconnectTask(this));
		} catch(Exception ex) {

		}
		Set keys = topics.keySet();
		// A ConcurrentHashMap key set allows removal while iterating, so this loop empties the map
		// without an exception.
		for (Object k : keys){
			long key = (long)k;
			topics.remove(key);
		}
	}

	public void updateServerData() {
		Set keys = topics.keySet();
		for (Object k : keys){
			long key = (long)k;
			// One new thread per topic; they are not joined, and the notification below follows
			// immediately.
			Thread updateThread = new Thread(new TopicRefreshTask(this, key));
			updateThread.start();
		}

		// Excel is signalled only while the server is started and a non-null callback is bound.
		boolean update = rtdUpdateEvent != null && !rtdUpdateEvent.isNull();
		if (serverStarted && update) {
			try {
				messageLoop.doInvokeAndWait(new RtdUpdateNotifyTask(this));
			} catch (Exception e) {

			}
		}
	}
}
