/*
 * Fetches one time series from the external executable on its own thread, building the command
 * from fields the constructor fills. run launches a TimeSeries command and reads one output line
 * under a 3-second TRThreadKillTask. On empty output it relaunches up to four times, each with a
 * 5-second TRThreadTimeoutTask and one read. Desktop.loadedrtr is decremented before the result is
 * checked. A non-empty line is inserted into SQLite under url, its date range is recorded in
 * Jalbevik.thirdParty, and WebServiceAPI.temptable is set.
 */
package jalbevik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class TRThread extends Thread {
	private String symbol;
	private String fieldName;
	private String instrumentCode;
	private String start;
	private String end;
	private String debugDir = CommonMethods.getCurr() + "/Debug/";
	private String exePath = debugDir + "LSEGConnect.exe";
	/**
	 * Holds the raw output line and is reset to empty at the start of each run.
	 */
	private String history;
	private String url;

	Process process = null;
	String outputLine=null;
	BufferedReader reader = null;

	public TRThread(String symbol, String hsCode, String start, String end, String url) {
		this.symbol = symbol;
		this.start = start;
		this.end = end;

		String[] temp;
		String delimiter = "\\_";
		temp = hsCode.split(delimiter, -1);

		// Splits at the first underscore: "ABC_CLOSE_X" gives "ABC" and "CLOSE_X", and an hsCode
		// without an underscore makes substring throw here.
		instrumentCode = temp[0];
		fieldName = hsCode.substring(instrumentCode.length() + 1);
		this.url = url;
	}

	private static String quoteArg(String arg) {
		// Escapes quotes and the backslashes in front of them, then doubles trailing backslashes
		// before wrapping in quotes, so x\"y becomes "x\\\"y".
		String escaped = arg.replaceAll("(\\\\*)\"", "$1$1\\\\\"").replaceAll("(\\\\+)$", "$1$1");
		return "\"" + escaped + "\"";
	}

	@Override
	public void run() {		
		history="";
		String symbol=this.symbol;
		String instrumentCode=this.instrumentCode;
		String fieldName=this.fieldName;
		String start=this.start;
		String end=this.end;
		String url=this.url;
		Runtime runtime = Runtime.getRuntime();
			System.out.println("\"TimeSeries\" \"" + symbol + "\" \"" + fieldName + "\"" + " \""
                    + instrumentCode + "\" \"" + start + "\" \"" + end + "\"");
            try {
				process = runtime.exec(new String[] { exePath,"\"TimeSeries\" " + quoteArg(symbol) + " " + quoteArg(fieldName) + " "
                    + quoteArg(instrumentCode) + " " + quoteArg(start) + " " + quoteArg(end)});
			} catch (IOException e) {
				e.printStackTrace();
			}		

        Timer timer = new Timer();
        timer.schedule(new TRThreadKillTask(this), 3000);
		reader = new BufferedReader(new InputStreamReader(process.getInputStream()));        
		try {			
			while(outputLine==null) {					
					try {
						outputLine = reader.readLine();						
					} catch (Exception e1) {
						outputLine = "";
						process.destroyForcibly();
					}							
				}
			
			timer.cancel();
			// j runs from 0 to 3, so there are at most four relaunches, stopping at the first
			// non-empty line.
			if (outputLine.equals("")) {
				for (int j=0; j<=3; j++) {
					outputLine=null;
					try {
						process = runtime.exec(new String[] { exePath,"\"TimeSeries\" " + quoteArg(symbol) + " " + quoteArg(fieldName) + " "
                                + quoteArg(instrumentCode) + " " + quoteArg(start) + " " + quoteArg(end)});
					} catch (IOException e) {
						e.printStackTrace();
					}
					
			        Timer timer2 = new Timer();
			        timer2.schedule(new TRThreadTimeoutTask(this), 5000);
					reader = new BufferedReader(new InputStreamReader(process.getInputStream()));			        	
					// a single read attempt per retry
					while(outputLine==null) {					
						try {
							outputLine = reader.readLine();
							
						} catch (Exception e1) {
							outputLine = "";
							
							process.destroyForcibly();
							continue;
						}
						break;
					}							
					timer2.cancel();
					if (outputLine != null && !outputLine.equals("")) break;
				}					
			}
			history=outputLine;			
			System.out.println("history="+history);
			process.destroyForcibly();
		} catch (Exception e2) {
			e2.printStackTrace();
			System.out.println("error");
			process.destroyForcibly();
		}
		process.destroyForcibly();
		Desktop.loadedrtr--;
		System.out.println(Desktop.loadedrtr);
		// A null from the final read is treated as no data.
		if (history==null) history="";
		
		if (!history.equals("")) {
			SQLiteAPI.insertSQLiteForCS(url, history, "yyyy-MM-dd");
			Date st = null;
			Date ed = null;
			try {
				try {
					// A failure to read a stored range is swallowed, leaving st or ed null so that
					// start and end are used.
					st = ((List<Date>) Jalbevik.thirdParty.get(url)).get(0);
					ed = ((List<Date>) Jalbevik.thirdParty.get(url)).get(1);
				} catch (Exception e) {
				}
			List<Date> dates = new ArrayList<>();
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
			// Stores only when url has no entry, so the earlier start and later end computed for
			// an existing entry are not saved.
			Jalbevik.thirdParty.putIfAbsent(url, dates);
			} catch (Exception e) {
				
			}
			WebServiceAPI.temptable = true;
		}	

	}

}
