/*
 * Fetches a time series in the constructor by launching the external executable with a TimeSeries
 * command and reading one line of its standard output. The first attempt is guarded by a 3-second
 * TRHistoryKillTask. An empty result triggers up to four relaunches, each with a 5-second
 * TRHistoryTimeoutTask and a single read. After the process is destroyed, Desktop.loadedrtr is
 * decremented, and a non-empty line is inserted into SQLite under url with the url's formula
 * evaluated for end.
 */
package jalbevik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;

public class TRHistory {
	private String fieldName;
	private String instrumentCode;
	private String debugDir = CommonMethods.getCurr() + "/Debug/";
	private String exePath = debugDir + "LSEGConnect.exe";
	String value;
	String outputLine=null;
	Process process = null;
	BufferedReader reader = null;

	public TRHistory(String symbol, String hsCode, String start, String end, String url) {
		String[] temp;
		String delimiter = "\\_";
		temp = hsCode.split(delimiter, -1);

		// hsCode must contain an underscore: "ABC_CLOSE_X" gives instrumentCode "ABC" and
		// fieldName "CLOSE_X", and without one the substring call throws.
		instrumentCode = temp[0];
		fieldName = hsCode.substring(instrumentCode.length() + 1);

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
        timer.schedule(new TRHistoryKillTask(this), 3000);
		reader = new BufferedReader(new InputStreamReader(process.getInputStream()));        
		try {			
			// Keeps reading until a line arrives; a read that throws counts as empty output and
			// kills the process.
			while(outputLine==null) {					
					try {
						outputLine = reader.readLine();						
					} catch (Exception e1) {
						outputLine = "";
						process.destroyForcibly();
					}							
				}
			
			timer.cancel();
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
			        timer2.schedule(new TRHistoryTimeoutTask(this), 5000);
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
			process.destroyForcibly();
		} catch (Exception e2) {
			e2.printStackTrace();
			process.destroyForcibly();
		}
		process.destroyForcibly();
		Desktop.loadedrtr--;
		if (outputLine==null) outputLine="";
		if (!outputLine.equals("")) {
			SQLiteAPI.insertSQLiteForCS(url, outputLine, "yyyy-MM-dd");
			this.value = SQLiteAPI.parseFormulaWithValues(url,
					CommonMethods.convertDate(end, "dd-MMM-yyyy", "yyyy-MM-dd hh:mm:ss"));
			WebServiceAPI.temptable = true;
		}

	}


	public String getValue() {
		return value;
	}

	private static String quoteArg(String arg) {
		// Doubles the backslashes in front of each quote and escapes the quote, then doubles
		// trailing backslashes, so a"b becomes "a\"b" and ab\ becomes "ab\\".
		String escaped = arg.replaceAll("(\\\\*)\"", "$1$1\\\\\"").replaceAll("(\\\\+)$", "$1$1");
		return "\"" + escaped + "\"";
	}
}
