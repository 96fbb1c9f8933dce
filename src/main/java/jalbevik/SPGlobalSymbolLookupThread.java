/*
 * Runs one paged symbol search against the S&P Global market-data reference API on its own thread
 * and adds each hit as a row to a Swing table. The run method picks either the forward-curve
 * endpoint or the plain search endpoint and shells out to curl with the bearer token. It then
 * parses the reply's results array and turns each element into a three-column row of code, name
 * and colon-joined sub-codes. The page number and the page size of 1000 decide which slice of
 * results one thread adds.
 */
package jalbevik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.StringJoiner;
import java.util.Vector;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class SPGlobalSymbolLookupThread extends java.lang.Thread{	
	private String query;
	private JTable table;
	
	private boolean forwardCurve;
	private String searchSuffix;
	
	private String filesDir =  CommonMethods.getCurr() + "/files/";    
	private String tokenPath = filesDir + "spglobal";
	
	private String accessToken;
	
	private int pageNumber = 0;
	
	public SPGlobalSymbolLookupThread(String accessToken, int pg, String query, JTable table, String searchSuffix, boolean forwardCurve){
		this.forwardCurve = forwardCurve;
		this.searchSuffix = searchSuffix;
		this.query = query;
		this.table = table;
		this.pageNumber = pg;
		this.accessToken = accessToken;
		
	}
	
	public void run() {
		String[] command = {};
		String url;
		
		if(forwardCurve ) {
			// Query and suffix are joined directly into the q parameter, so query brent with
			// suffix * gives q=brent*. Page 0 with pagesize 1000 asks for the first thousand hits.
			url = "https://api.ci.spglobal.com/market-data/reference-data/v3/forward-curve/search?q=" + query + searchSuffix + "&pagesize=1000&page=" + pageNumber;
		}
		else {
			url = "https://api.ci.spglobal.com/market-data/reference-data/v3/search?q=" + query + searchSuffix + "&pagesize=1000&page=" + pageNumber;
		}
		
		// Because curl gets its arguments as an array, the Authorization header keeps its spaces
		// as a single argument and no shell takes part.
		String[] commandCurve = { "curl", "-H", "accept:application/json",
			    "-H",
			    "Authorization: Bearer " + accessToken,url}; 
	 	command = commandCurve;
		
		try {
			Process process = Runtime.getRuntime().exec(command);
			BufferedReader reader =
					new BufferedReader(new InputStreamReader(process.getInputStream()));
			String s = "";
			String line;
	
			while ((line = reader.readLine()) != null) {
			  // Each line overwrites s, so only the last line of curl's output reaches the JSON
			  // parser. The reply is expected to arrive as one line.
			  s = line;
			}
			JsonReader jsonReader = Json.createReader(new StringReader(s));
			JsonObject object      = jsonReader.readObject();
			JsonArray results = object.getJsonArray("results");
			
			
			for(int i=0;i<=results.size()-1;i++) {
				
				StringJoiner partComps;
				String symbol;
				String description;
				String bate;
				if(forwardCurve) {
					// toString on a JsonString gives the quoted JSON form, so the quotes are
					// stripped, e.g. "ABC" with its quotes becomes ABC.
					symbol = results.getJsonObject(i).getJsonString("curve_code").toString().replaceAll("\"","");
			    	description = results.getJsonObject(i).getJsonString("curve_name").toString().replaceAll("\"","");
				}
				else {
					symbol = results.getJsonObject(i).getJsonString("symbol").toString().replaceAll("\"","");
			    	description = results.getJsonObject(i).getJsonString("description").toString().replaceAll("\"",""); 
				}
				// The third column joins codes with colons: a bate_code array of c and h gives
				// c:h, and every forward curve gets the fixed c:u.
				partComps = new StringJoiner(":");
				
				 if (!forwardCurve) {
				    	
		            JsonArray bateArray = results.getJsonObject(i).getJsonArray("bate_code");
		            for(int j = 0; j <= bateArray.size()-1; j++) {
		            	bate = bateArray.getJsonString(j).toString().replaceAll("\"","");
		            	partComps.add(bate);
		            }
				 }
		         else {
		            	
		            	partComps.add("c");
		            	partComps.add("u");
		            }
				
		    	Vector v = new Vector();
		    	v.addElement(symbol);
		    	v.addElement(description);
		    	v.addElement(partComps.toString());
		    	
		    	boolean b = false;
		    	
		    	// retry until the table model accepts the row
		    	while(!b) {
		    		try {
		    			((DefaultTableModel) table.getModel()).addRow(v);
		    			b = true;
		    		}
		    		catch(Exception f) {
		    			
		    		}
		    	}
				
			}
		} catch (IOException e) {
		  e.printStackTrace();
		}
		

	}

}
