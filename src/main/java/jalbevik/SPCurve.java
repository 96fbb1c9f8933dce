/*
 * Fetches monthly forward-curve values for one curve code, bate and assessment date from the S&P
 * Global API, then stores them in a SQLite table. It runs curl with a bearer token and parses the
 * JSON on the last line of output. Each result becomes a date and value joined by "!|%", and the
 * entries are joined by "%|!" before being passed to SQLiteAPI.insertSQLiteForCS. All of this runs
 * in the constructor.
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

public class SPCurve extends Thread{
	private StringJoiner entries = new StringJoiner("%|!");

	public SPCurve(String curveCode, String bate, String assessDate,String tableName){		
		String token = CommonMethods.spglobalToken();
        String url = "https://api.ci.spglobal.com/market-data/forward-curve/v3/curve-codes?Filter=curve_code%3A%22" + curveCode + 
        		"%22%20AND%20bate%3A%22" + bate + "%22%20AND%20assessDate%3D%22" + assessDate + "%22%20AND%20derivative_maturity_frequency%3A%20%22Month%22";
        
        String[] cmds = new String[6];
        cmds[0] = "curl";
        cmds[1] = "-H";
        cmds[2] = "accept:application/json";
        cmds[3] = "-H";
        cmds[4] = "Authorization: Bearer " + token;
        cmds[5] = url;
        
        // Only the last output line is kept. If curl yields nothing, parsing the empty string
        // throws and the empty catch skips the insert.
        String last = "";
        String result;
        
		try{ 
			Process p = Runtime.getRuntime().exec(cmds);		
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String inline;
			while ((inline = in.readLine()) != null) {
				last = inline;
			}  
		} catch (Exception e){
			e.printStackTrace();
		}
		try{
			JsonReader reader = Json.createReader(new StringReader(last));
			JsonObject jsonObj = reader.readObject();
			JsonArray jsonArray = jsonObj.getJsonArray("results");
			for (int joa=0; joa<=jsonArray.size()-1; joa++){
					StringJoiner entry = new StringJoiner("!|%");
								
					// A label such as "Jan 2025" becomes "Jan-2025", is prefixed to "01-Jan-2025"
					// to fit dd-MMM-yyyy, and is converted to "2025-01-01".
					result = jsonArray.getJsonObject(joa).getJsonString("contract_label").toString().replaceAll("\"", "");
					result = result.replaceAll(" ", "-");
					String contract_label = CommonMethods.convertDate("01-" + result, "dd-MMM-yyyy", "yyyy-MM-dd");

					String value = jsonArray.getJsonObject(joa).getJsonNumber("value").toString();

					entry.add(contract_label);
					entry.add(value);
					entries.add(entry.toString());
			}
		} catch (Exception ex){}
		// Inserts and sets WebServiceAPI.temptable only when at least one entry was parsed.
		if (entries.length() > 0) {
			SQLiteAPI.insertSQLiteForCS(tableName, entries.toString(), "yyyy-MM-dd");
			WebServiceAPI.temptable = true;
		}
	}

}
