/*
 * Fetches one time series through the JDIBridge native bindings inside the constructor, so callers
 * read getValue after construction instead of starting the thread. The returned text is cut into
 * time and value lists by fixed offsets and joined into rows. The rows are inserted into SQLite
 * under url, and the url's formula is evaluated at the end date.
 */
package jalbevik;

import Ths.JDIBridge;

import java.util.StringJoiner;

public class THSHistory extends Thread {
	String value;
	private static String dataDir = CommonMethods.getCurr() + "/files/";
	private String dllPath = dataDir + "iFinDJava_x64.dll";
	private String ifindPath = dataDir + "ifind";
	private StringJoiner sj = new StringJoiner("%|!");

	public THSHistory(String symbol, String hsCode, String start, String end, String url) {
		System.load(dllPath);
		String s = CommonMethods.readFile(ifindPath);
		s = CommonMethods.decode(s);
		String[] ifind = s.split("\\,", -1);
		JDIBridge.THS_iFinDLogin(ifind[0], CommonMethods.decode(ifind[1]));
        String ret="";
        int subfrom=0;
        int subto=0;
        int subfrom2=0;
        int subto2=0;
		if (hsCode.equals("")) {
					ret = JDIBridge.THS_EDB(symbol, "", start, end);										
					// Each offset skips a key plus three characters, so if "time" sits at index 10
					// the time list starts at 17; the value list ends six characters before
					// "rtime".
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
        // When the response lacks "time" or either slice would be inverted, nothing is stored and
        // value stays null.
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
		// Rows come out as t1!|%v1%|!t2!|%v2, and arrValues needs at least as many entries as
		// arrTimes.
		for (int i=0; i<=arrTimes.length-1; i++) {			
			sj2 = new StringJoiner("!|%");
			sj2.add(arrTimes[i]);
			sj2.add(arrValues[i]);
			sj.add(sj2.toString());
		}
		if (sj.length() > 0) {
			SQLiteAPI.insertSQLiteForCS(url, sj.toString(), "yyyy-MM-dd");
			this.value = SQLiteAPI.parseFormulaWithValues(url,
					CommonMethods.convertDate(end, "yyyy-MM-dd", "yyyy-MM-dd hh:mm:ss"));
			WebServiceAPI.temptable = true;
		}
		

	}



	public String getValue() {
		return value;
	}

}
