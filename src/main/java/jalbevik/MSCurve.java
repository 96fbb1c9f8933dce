/*
 * Fetches one curve from a remote feed over HTTP in the constructor, turns the returned JSON array
 * into date/value rows and stores them in a SQLite table, setting WebServiceAPI.temptable when
 * anything was stored. The work runs on the thread that constructs the object.
 */
package jalbevik;

import java.io.StringReader;
import java.util.StringJoiner;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonReader;

public class MSCurve extends Thread{
	  private static String filesDir = CommonMethods.getCurr() + "/files/";
	  private String morningstarFile = filesDir + "morningstar";
	  private StringJoiner values = new StringJoiner("%|!");
	  
	  public MSCurve(String feedId,String region,String cols,String fromDate,String tblname) {	
		Runtime.getRuntime();
		String credential = CommonMethods.readFile(morningstarFile);
		
		String MSurl = "https://data.zema.global/lds/feeds/" + feedId + "/curve?root=" + region + "&cols=" + cols + "&date=" + fromDate;
		
		String res = "";
		try {
			// If the request throws, res stays empty, the JSON read below fails and is caught, and
			// nothing is inserted.
			res = WebServiceAPI.opMsp(MSurl, credential);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			JsonReader reader=Json.createReader(new StringReader(res));
			JsonArray jsonArray=reader.readArray();
			for (int i=0; i <= jsonArray.size()-1;i++) {
				StringJoiner row = new StringJoiner("!|%");
				
				// toString on a JsonString returns quoted JSON text, so the quotes are stripped;
				// "\"42.5\"" becomes 42.5.
				String tempDate = jsonArray.getJsonObject(i).getJsonString("deliveryStartDate").toString().replaceAll("\"", "");
				String tempvalue = jsonArray.getJsonObject(i).getJsonString("value").toString().replaceAll("\"", "");
				row.add(tempDate);
				row.add(tempvalue);

				values.add(row.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//When no result fetched from DB, we should not insert blank into it
		if (values.length() > 0) {
			SQLiteAPI.insertSQLiteForCS(tblname, values.toString(), "yyyy-MM-dd");
			WebServiceAPI.temptable = true;
		}
	  }
	  
	  public String getValue() {
		  return null;
	  }
}
