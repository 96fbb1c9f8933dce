/*
 * Does the same CSV download and SQLite insert as the constructor-based fetchers, but inside run,
 * so nothing happens until the thread is started. After inserting, it works out the date range the
 * table covers from any range already held in the shared Jalbevik.thirdParty map and the requested
 * dates. It records that range when the table has no entry yet and sets WebServiceAPI.temptable.
 */
package jalbevik;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;

public class MSThread extends Thread {
	private String feedId;
	private String queryParams;
	private String columns;
	private String fromDate;
	private String toDate;
	private String tableName;
	
	private static String filesDir = CommonMethods.getCurr() + "/files/";
	private String morningstarFile = filesDir + "morningstar";
	private StringJoiner rows = new StringJoiner("%|!");
	
	/**
	 * Only stores the arguments; the request is built in run.
	 */
	public MSThread(String fId, String qp, String cols, String s, String e, String tn) {
		this.feedId = fId;
		this.queryParams = qp;
		this.fromDate = s;
		this.toDate = e;
		this.columns = cols;
		this.tableName = tn;
	}
	
    public void run() {
		String f_s_date = fromDate;
		String f_e_date = toDate;
		
		String tblname = tableName;
		Runtime.getRuntime();
		String credential = CommonMethods.readFile(morningstarFile);
		
		String MSurl = "https://data.zema.global/lds/feeds/" + feedId + "/ts?" + queryParams + "&cols=" + columns + "&fromDateTime=" + f_s_date + "&toDateTime=" + f_e_date;
		
		String res = "";
		try {
			res = WebServiceAPI.opMsp(MSurl, credential);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String[] splitted = res.split("\n",-1);	
		for (int i=1; i<=splitted.length-1; i++) {
			StringJoiner row = new StringJoiner("!|%");
			
			if (splitted[i].isEmpty()) {
				continue;
			}
			String[] splittedRow = splitted[i].split(",",-1);			
			for (int j=0; j<= splittedRow.length-1; j++) {	
					row.add(splittedRow[j]);
			}
			rows.add(row.toString());
		}
		//When no result fetched from DB, we should not insert blank into it
		if (rows.length() > 0) {
			SQLiteAPI.insertSQLiteForCS(tblname, rows.toString(), "yyyy-MM-dd");
			Date s = null;
			Date e = null;
			// A table with no recorded range makes get return null, so the cast chain throws and
			// is ignored, leaving s and e null.
			try {
				s = (Date) ((List) Jalbevik.thirdParty.get(tblname)).get(0);
				e = (Date) ((List) Jalbevik.thirdParty.get(tblname)).get(1);
			} catch (Exception e1) {
			}
			try {
				List newL = new ArrayList<>();
				// The range is widened: s becomes the earlier and e the later of the stored and
				// requested bounds, both parsed as dd-MMM-yyyy; a stored range of days 10–20 and a
				// request for days 5–15 give days 5–20.
				if (s == null) {
					s = CommonMethods.convertDate(f_s_date, "dd-MMM-yyyy");
				} else if (s.after(CommonMethods.convertDate(f_s_date, "dd-MMM-yyyy"))) {
					s = CommonMethods.convertDate(f_s_date, "dd-MMM-yyyy");
				}
				if (e == null) {
					e = CommonMethods.convertDate(f_e_date, "dd-MMM-yyyy");
				} else if (e.before(CommonMethods.convertDate(f_e_date, "dd-MMM-yyyy"))) {
					e = CommonMethods.convertDate(f_e_date, "dd-MMM-yyyy");
				}
				newL.add(s);
				newL.add(e);
				
				Jalbevik.thirdParty.putIfAbsent(tblname, newL);
			} catch (Exception e1) {
			}

			WebServiceAPI.temptable = true;
		}
  }
}
