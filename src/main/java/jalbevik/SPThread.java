/*
 * Fetches the same value history on a background thread, but follows the paging the response
 * reports. Page 1 supplies data points and metadata.totalPages; pages 2 through that count are
 * then fetched with a page parameter, and their points are appended to one shared row string. When
 * any rows were gathered, they are inserted through SQLiteAPI under the cache key, the date span
 * for that key is recorded in Jalbevik.thirdParty, and WebServiceAPI.temptable is raised. The
 * constructor only captures parameters; the work happens once start calls run.
 */
package jalbevik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;

public class SPThread extends java.lang.Thread {
	private String symbol;
    private String bateCode;
    private String startDate;
    private String endDate;
    
    private String cacheKey;
    
    private static String filesDir = CommonMethods.getCurr() + "/files/";
    private String tokenPath = filesDir + "spglobal";
    
    /**
     * Rows are joined by %|! and each row's date and value by !|%, for example
     * 2023-01-05!|%12.5%|!2023-01-06!|%12.7, across every page fetched.
     */
    private StringJoiner rows = new StringJoiner("%|!");
      
	
	public SPThread(String symbol, String bateCode, String startDate, String endDate, String key){
		this.symbol = symbol;
		this.startDate = startDate;
		this.endDate = endDate;
		this.bateCode = bateCode;
		this.cacheKey = key;
		
	}

	/**
	 * Copies the fields into locals and hands them to the private overload, which does all
	 * fetching and storing on this thread.
	 */
	public void run() {
		String s1 = symbol;
		String s2 = bateCode;
		String s3 = startDate;
		String s4 = endDate;
		String key = cacheKey;
		run(s1, s2, s3, s4, key);
		
	}
	
	private void run(String symbol, String bateCode, String startDate, String endDate, String key) {
		// The file under files/spglobal is read before spglobalToken is called; the return value
		// of the read is not kept.
		CommonMethods.readFile(tokenPath);
		String token = CommonMethods.spglobalToken();  
			
		String line2 = "";
		String url = "https://api.ci.spglobal.com/market-data/v3/value/history/symbol?Filter=symbol%3A%22" + symbol + "%22%20AND%20bate%3A%22" + bateCode + "%22%20AND%20assessDate%3E%22" + startDate + "%22%20AND%20assessDate%3C%22" + endDate + "%22";
		System.out.println(url);
		String[] commandCurve = { "curl", "-H", "accept:application/json",
			    "-H",
			    "Authorization: Bearer " + token,url}; 
		String[] command = commandCurve;
		
		
		try {
			Process process = Runtime.getRuntime().exec(command);
			BufferedReader reader =
					new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			
			// line2 keeps only the last line curl printed, so the JSON body has to arrive on one
			// line.
			while ((line = reader.readLine()) != null) {
			    line2 = line;
			  }
			
		} catch (IOException ex) {
			System.err.println("IOException: " + ex.getMessage());
			ex.printStackTrace();
		}
		
		// tp defaults to 1, so if page 1 fails to parse or lacks metadata, the paging loop below
		// runs zero times.
		int tp = 1;
		
		try {
			JsonReader jsonReader = Json.createReader(new StringReader(line2));
			JsonObject object      = jsonReader.readObject();
			JsonObject metaData = object.getJsonObject("metadata");
			tp = metaData.getJsonNumber("totalPages").intValue();
			
			JsonArray results = object.getJsonArray("results");
		
		JsonArray data = results.getJsonObject(0).getJsonArray("data");
		
			for(int i=0;i<=data.size()-1;i++) {
				StringJoiner row = new StringJoiner("!|%");
				// JsonString.toString keeps the JSON quotes, so they are stripped; the first 10
				// characters keep a yyyy-MM-dd date out of a longer timestamp.
				String assessDate = CommonMethods.left(data.getJsonObject(i).getJsonString("assessDate").toString().replaceAll("\"", ""),  10);
				String assessValue = data.getJsonObject(i).getJsonNumber("value").toString();
				row.add(assessDate);
				row.add(assessValue);
				rows.add(row.toString());
			}
		}
		catch(Exception ex) {
			
		}
		
		// Paging starts at 2 because page 1 came from the unpaged URL; with totalPages 3 this
		// requests page=2 and page=3 and appends both to the same rows.
		for(int offset =2; offset<=tp; offset++) {
		
			
			String str = "";
			url =  "https://api.ci.spglobal.com/market-data/v3/value/history/symbol?Filter=symbol%3A%22" + symbol + "%22%20AND%20bate%3A%22" + bateCode + "%22%20AND%20assessDate%3E%22" + startDate + "%22%20AND%20assessDate%3C%22" + endDate + "%22&page=" + offset;
			
			String[] command2 = { "curl", "-H", "accept:application/json",
				    "-H",
				    "Authorization: Bearer " + token,url}; 
			
			try {
				Process process = Runtime.getRuntime().exec(command2);
				BufferedReader reader =
						new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line;
				
				while ((line = reader.readLine()) != null) {
				    str = line;
				  }
				
			} catch (IOException ex) {
				System.err.println("IOException: " + ex.getMessage());
				ex.printStackTrace();
			}
			
		// A page whose body does not parse adds no rows, and the loop moves on to the next page.
		try {
			JsonReader jsonReader2 = Json.createReader(new StringReader(str));
			JsonObject object2      = jsonReader2.readObject();
			JsonArray results = object2.getJsonArray("results");
				
			JsonArray data = results.getJsonObject(0).getJsonArray("data");
				
			for(int i=0;i<=data.size()-1;i++) {
					StringJoiner row = new StringJoiner("!|%");
					String assessDate = CommonMethods.left(data.getJsonObject(i).getJsonString("assessDate").toString().replaceAll("\"", ""),  10);
					String assessValue = data.getJsonObject(i).getJsonNumber("value").toString();
					row.add(assessDate);
					row.add(assessValue);
					rows.add(row.toString());
				}
			}
			catch(Exception ex) {
				
			}
		}
		
		// Nothing is stored and no flag is raised when all pages together produced no rows.
		if(rows.length() != 0) {
			SQLiteAPI.insertSQLiteForCS(key, rows.toString(), "yyyy-MM-dd" );
			
			Date d1 = null;
			Date d2 = null;
			
			try {
				// Any span already recorded for the key is read as a two-element list of dates; if
				// the key is absent or the list does not fit, d1 and d2 stay null.
				d1 = (Date) ((List) Jalbevik.thirdParty.get(key)).get(0);
				d2 = (Date) ((List) Jalbevik.thirdParty.get(key)).get(1);
			}
			catch (Exception ex) {
			}
			
			try {
			List l = new ArrayList();
			// The span is widened: d1 takes the earlier of the stored start and startDate, and d2
			// the later of the stored end and endDate, both parsed as dd-MMM-yyyy. For example,
			// stored 01-Mar-2023..31-Mar-2023 with a request of 15-Feb-2023..10-Mar-2023 gives
			// 15-Feb-2023..31-Mar-2023.
			if(d1 == null) {
				d1 = CommonMethods.convertDate(startDate, "dd-MMM-yyyy");
			}
			else {
				if(d1.after(CommonMethods.convertDate(startDate, "dd-MMM-yyyy"))) {
					d1 = CommonMethods.convertDate(startDate, "dd-MMM-yyyy");
				}
			}
			if(d2 == null) {
				d2 = CommonMethods.convertDate(endDate, "dd-MMM-yyyy");
			}
			else {
				if(d2.before(CommonMethods.convertDate(endDate, "dd-MMM-yyyy"))) {
					d2 = CommonMethods.convertDate(endDate, "dd-MMM-yyyy");
				}
			}
			l.add(d1);
			l.add(d2);
			// putIfAbsent stores the list only when the key has no entry yet; a list already under
			// the key is left as it is.
			Jalbevik.thirdParty.putIfAbsent(key, l);
			}
			catch(Exception ex) {
				
			}
			
			WebServiceAPI.temptable = true;
		}
		
	}
	
	
}
