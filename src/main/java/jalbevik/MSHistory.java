/*
 * Downloads a CSV time series for one code and date range in the constructor. It stores the data
 * lines in a SQLite table, with "!|%" between fields and "%|!" between rows, then evaluates the
 * table's formula at the end date for getValue.
 */
package jalbevik;

import java.util.StringJoiner;

public class MSHistory extends Thread {
	
  /**
   * Stays null when the download yields no data lines.
   */
  String value;
  private static String filesDir = CommonMethods.getCurr() + "/files/";
  private String morningstarFile = filesDir + "morningstar";
  private StringJoiner rows = new StringJoiner("%|!");
  
  public MSHistory(String feedId,String code,String cols,String start,String end,String tableName) {	
	String s_date = start;
	String e_date = end;
	
	String tblname = tableName;
	Runtime.getRuntime();
	String credential = CommonMethods.readFile(morningstarFile);
	
	System.out.println("symbolfield=" + tblname);
	String MSurl = "https://data.zema.global/lds/feeds/" + feedId + "/ts?" + code + "&cols=" + cols + "&fromDateTime=" + s_date + "&toDateTime=" + e_date;
	
	String res = "";
	try {
		res = WebServiceAPI.opMsp(MSurl, credential);
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	String[] splitted = res.split("\n",-1);	
	// Index 0 is the header line and is skipped; a failed request leaves res empty, which splits
	// into one element, so the loop does not run.
	for (int i=1; i<=splitted.length-1; i++) {
		StringJoiner row = new StringJoiner("!|%");
		
		if (splitted[i].isEmpty()) continue;
		String[] splittedRow = splitted[i].split(",",-1);			
		for (int j=0; j<= splittedRow.length-1; j++) {		
			
				row.add(splittedRow[j]);
				
		}
		rows.add(row.toString());
	}
	//When no result fetched from DB, we should not insert blank into it
	if (rows.length() > 0) {
		SQLiteAPI.insertSQLiteForCS(tblname, rows.toString(), "yyyy-MM-dd");
	    value = SQLiteAPI.parseFormulaWithValues(tblname, CommonMethods.convertDate(e_date, "yyyy-MM-dd", "yyyy-MM-dd hh:mm:ss"));
		WebServiceAPI.temptable = true;
	}
  }
  
  public String getValue() {
	  return value;
  }
}
