/*
 * Runs the same native-library fetch and fixed-offset parsing as THSHistory, but from run on its
 * own thread, using inputs the constructor keeps in fields. After inserting the rows into SQLite
 * under url, it records a date range for url in the shared Jalbevik.thirdParty map and sets
 * WebServiceAPI.temptable. It evaluates no formula and keeps no result.
 */
package jalbevik;

import Ths.JDIBridge;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;

public class THSThread extends Thread
{
	private String symbol;
	private String hsCode;
	private String start;
	private String end;
	private String url;
	private static String dataDir = CommonMethods.getCurr() + "/files/";
	private String dllPath = dataDir + "iFinDJava_x64.dll";
	private String ifindPath = dataDir + "ifind";
	/**
	 * Collects all rows, separated by %|!, for the single insert.
	 */
	private StringJoiner sj = new StringJoiner("%|!");

	public THSThread(String symbol, String hsCode, String start, String end, String url)
	{
		this.symbol = symbol;
		this.start = start;
		this.end = end;
		this.hsCode = hsCode;
		this.url=url;
	}

	@Override
	public void run()
	{
		
		String symbol=this.symbol;
		String hsCode=this.hsCode;
		String start=this.start;
		String end=this.end;
		String url=this.url;
		
		
		System.load(dllPath);
		String s = CommonMethods.readFile(ifindPath);
		s = CommonMethods.decode(s);
		String[] ifind = s.split("\\,", -1);
		// After decoding, the ifind file must hold at least two comma-separated fields; the first
		// and the decoded second are passed to the login call.
		JDIBridge.THS_iFinDLogin(ifind[0], CommonMethods.decode(ifind[1]));
        String ret="";
        int subfrom=0;
        int subto=0;
        int subfrom2=0;
        int subto2=0;
		if (hsCode.equals("")) {
					ret = JDIBridge.THS_EDB(symbol, "", start, end);										
					subfrom = ret.indexOf("time") + ("time".length() + 3);
					subto = ret.indexOf("value") - 4;
					subfrom2 = ret.indexOf("value") + ("value".length() + 3);
					subto2 = ret.indexOf("rtime") - 6;	
		} else {					
					ret = JDIBridge.THS_HistoryQuotes(symbol, hsCode, "", start, end);										
					subfrom = ret.indexOf("time") + ("time".length() + 3);
					subto = ret.indexOf("table\":{\"" + hsCode) - 4;
					subfrom2 = ret.indexOf(hsCode) + (hsCode.length() + 3);
					subto2 = ret.indexOf("datatype") - 6;								
		}
		JDIBridge.THS_iFinDLogout();
        // Returns without touching SQLite or the map when the response lacks "time" or either
        // slice would be inverted.
        if (ret.indexOf("time") < 0 || subto < subfrom || subto2 < subfrom2) {
        	return;
        }
        String time = ret.substring(subfrom, subto);
        String times=time.replaceAll("\"", "");
        String value = ret.substring(subfrom2, subto2);
        String values=value.replaceAll("\"", "");
        String [] arrTimes = times.split("\\,", -1);
        String [] arrValues = values.split("\\,", -1);
        StringJoiner sj2 = null;
		for (int i=0; i<=arrTimes.length-1; i++) {			
			sj2 = new StringJoiner("!|%");
			sj2.add(arrTimes[i]);
			sj2.add(arrValues[i]);
			sj.add(sj2.toString());
		}
		if (sj.length() > 0) {
			SQLiteAPI.insertSQLiteForCS(url, sj.toString(), "yyyy-MM-dd");
			Date st = null;
			Date ed = null;
			try {
				try {
					// A missing entry or a short list throws here and is swallowed, leaving st or
					// ed null.
					st = ((List<Date>) Jalbevik.thirdParty.get(url)).get(0);
					ed = ((List<Date>) Jalbevik.thirdParty.get(url)).get(1);
				} catch (Exception e) {
				}
			List<Date> dates = new ArrayList<>();
			// Widens the range: st becomes the earlier of the stored start and start, and ed the
			// later of the stored end and end, both parsed as dd-MMM-yyyy.
			if (st==null) st=CommonMethods.convertDate(start, "dd-MMM-yyyy");
			else {
				if (st.after(CommonMethods.convertDate(start, "dd-MMM-yyyy")))
					st=CommonMethods.convertDate(start, "dd-MMM-yyyy");
			}
			if (ed==null) ed=CommonMethods.convertDate(end, "dd-MMM-yyyy");
			else {
				if (ed.before(CommonMethods.convertDate(end, "dd-MMM-yyyy")))
					ed=CommonMethods.convertDate(end, "dd-MMM-yyyy");
			}
			dates.add(st);
			dates.add(ed);
			// putIfAbsent stores the range only when url has no entry yet, so a range widened for
			// an existing entry is not written back.
			Jalbevik.thirdParty.putIfAbsent(url, dates);
			} catch (Exception e) {
				
			}
			WebServiceAPI.temptable = true;
		}
		

	}
}
