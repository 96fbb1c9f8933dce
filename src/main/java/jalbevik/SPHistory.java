/*
 * Fetches one symbol's value history between two dates by running curl against a market-data
 * history endpoint. It flattens the JSON data points into one delimited date/value string, stores
 * that through SQLiteAPI under the given key, and evaluates a formula for the end date. All of
 * this runs inside the constructor, so the value is set once the object exists, and stays null
 * when no rows were parsed; getValue only returns it.
 */
package jalbevik;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.StringJoiner;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;

public class SPHistory extends Thread {
	String value;
	/**
	 * Rows are joined by %|! and each row's date and value by !|%, so two points read like
	 * 2023-01-05!|%12.5%|!2023-01-06!|%12.7.
	 */
	private StringJoiner rows = new StringJoiner("%|!");
	
	public SPHistory(String symbol, String bateCode, String startDate, String endDate, String key){
		String token = CommonMethods.spglobalToken();
		
		String url = "https://api.ci.spglobal.com/market-data/v3/value/history/symbol?Filter=symbol%3A%22" + symbol + "%22%20AND%20bate%3A%22" + bateCode + "%22%20AND%20assessDate%3E%22" + startDate + "%22%20AND%20assessDate%3C%22" + endDate + "%22";
		
		String[] commandCurve = { "curl", "-H", "accept:application/json",
			    "-H",
			    "Authorization: Bearer " + token,url}; 
		String[] command = commandCurve;
		
		String line2 = "";
		
		try {
			Process process = Runtime.getRuntime().exec(command);
			BufferedReader reader =
					new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			
			// line2 keeps only the last line curl printed, so the JSON body has to arrive on one
			// line to be parsed below.
			while ((line = reader.readLine()) != null) {
			  line2 = line;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
		JsonReader jsonReader = Json.createReader(new StringReader(line2));
		JsonObject object      = jsonReader.readObject();
		
		JsonArray results = object.getJsonArray("results");
		
		JsonArray data = results.getJsonObject(0).getJsonArray("data");
		
		for(int i=0;i<=data.size()-1;i++) {
			StringJoiner row = new StringJoiner("!|%");
			// JsonString.toString keeps the JSON quotes, so they are stripped first; the first 10
			// characters then keep a date such as 2023-01-05 out of a longer timestamp, matching
			// the yyyy-MM-dd pattern given to the insert.
			String assessDate = CommonMethods.left(data.getJsonObject(i).getJsonString("assessDate").toString().replaceAll("\"", ""),  10);
			String assessValue = data.getJsonObject(i).getJsonNumber("value").toString();
			row.add(assessDate);
			row.add(assessValue);
			rows.add(row.toString());
		}
		}
		catch(Exception ex) {
			
		}
		
		// The insert, the formula evaluation and the shared WebServiceAPI.temptable flag are
		// reached only when at least one data point was parsed.
		if(rows.length() > 0) {
			SQLiteAPI.insertSQLiteForCS(key, rows.toString(), "yyyy-MM-dd");
			value = SQLiteAPI.parseFormulaWithValues(key, CommonMethods.convertDate(endDate, "yyyy-MM-dd", "yyyy-MM-dd hh:mm:ss"));
			WebServiceAPI.temptable = true;
		}
	}
	
	public String getValue() {
		return value;
	}
}
