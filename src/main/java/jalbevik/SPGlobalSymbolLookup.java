/*
 * Searches the S&P Global reference data on a background thread, using the forward-curve endpoint
 * or the symbol endpoint. Each result is appended to the given JTable's DefaultTableModel as a row
 * of code, description and colon-joined bate codes. This thread fetches the first page with curl
 * and stores metadata.total_pages in the shared static FrmSPGlobal.pages. Pages 2 onward are
 * fetched by one SPGlobalSymbolLookupThread each; all are started together and then joined.
 * Afterwards, whether the work finished or an error was caught, the status label and progress bar
 * are hidden and reset.
 */
package jalbevik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class SPGlobalSymbolLookup extends Thread{
	private String searchText;
	private JTable resultTable;
	private JLabel statusLabel;
	private JProgressBar progressBar;
	private String filesDir = CommonMethods.getCurr() + "/files/";
	private boolean forwardCurveSearch;
	private boolean subscribedOnly;
	/**
	 * sOnly sets subscribedOnly and fco sets forwardCurveSearch; note the parameter order is the
	 * reverse of the field order.
	 */
	public SPGlobalSymbolLookup(String pSearchText, JTable pTable, Thread t, JLabel pStatusLabel, JProgressBar pProgressBar, boolean sOnly, boolean fco){
		@SuppressWarnings("unused")
		String file = filesDir + "spglobal";
		forwardCurveSearch = fco;
		subscribedOnly = sOnly;
		searchText = pSearchText;
		resultTable = pTable;
		statusLabel = pStatusLabel;
		progressBar = pProgressBar;
	}
	@Override
	public void run(){
		// These are the "!|%" and "%|!" separators with each symbol escaped, so they match
		// literally when used as regular expressions.
		String contractDelimiter = "\\!\\|\\%";
		String entryDelimiter = "\\%\\|\\!";
        String result;
        String token = CommonMethods.spglobalToken();
        String url;
        
        try {
			// The encoded text replaces searchText, so the page threads also receive it encoded.
			// If encoding fails, the raw text stays.
			searchText = URLEncoder.encode(searchText,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
        
        String subscribedOnlyParam = "";
        // subscribed_only=false is sent only when subscribedOnly is false; otherwise the parameter
        // is left out of the URL.
        if (subscribedOnly != true){
        	subscribedOnlyParam =  "&subscribed_only=false";
        }
        
        if (forwardCurveSearch){
        	url = "https://api.ci.spglobal.com/market-data/reference-data/v3/forward-curve/search?q=" +
    						searchText + subscribedOnlyParam + "&pagesize=1000";
        } else {
        	url = "https://api.ci.spglobal.com/market-data/reference-data/v3/search?q=" +
        						searchText + subscribedOnlyParam + "&pagesize=1000";
        }
        
        // curl gets each argument as a separate array element, so the header values and URL reach
        // it unsplit.
        String[] cmds = new String[6];
        cmds[0] = "curl";
        cmds[1] = "-H";
        cmds[2] = "accept:application/json";
        cmds[3] = "-H";
        cmds[4] = "Authorization: Bearer " + token;
        cmds[5] = url;
        
		try{ 
			Process p = Runtime.getRuntime().exec(cmds);		
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String inline;
			// Only the last line of output is parsed, so the JSON must come back on one line.
			String last = "";
			while ((inline = in.readLine()) != null) {
				last = inline;
			}  
			JsonReader reader = Json.createReader(new StringReader(last));
			JsonObject jsonObj = reader.readObject();
			JsonObject meta = jsonObj.getJsonObject("metadata");
			// FrmSPGlobal.pages is static and shared, and the page loop below reads its bounds
			// from it.
			FrmSPGlobal.pages = meta.getJsonNumber("total_pages").intValue();
			JsonArray jsonArray = jsonObj.getJsonArray("results");
			for (int joa=0; joa<=jsonArray.size()-1; joa++){
				if (forwardCurveSearch){
					result = jsonArray.getJsonObject(joa).getJsonString("curve_code").toString().replaceAll("\"", "");
					String desc = jsonArray.getJsonObject(joa).getJsonString("curve_name").toString().replaceAll("\"", "");
					StringJoiner batecodes = new StringJoiner(":");
					// Forward-curve rows get the fixed bate list "c:u" rather than one read from
					// the response.
					batecodes.add("c");
					batecodes.add("u");
					Vector entry = new Vector();
					entry.addElement(result);
					entry.addElement(desc);
					entry.addElement(batecodes.toString());
					DefaultTableModel dtm = (DefaultTableModel) resultTable.getModel();
					dtm.addRow(entry);
				} else {
					result = jsonArray.getJsonObject(joa).getJsonString("symbol").toString().replaceAll("\"", "");
					String desc = jsonArray.getJsonObject(joa).getJsonString("description").toString().replaceAll("\"", "");
					StringJoiner batecodes = new StringJoiner(":");
					JsonArray batecodeArray = jsonArray.getJsonObject(joa).getJsonArray("bate_code");
	
	                    // Each row's bate codes are joined with colons, for example "c:h:l".
	                    for (int j=0; j<=batecodeArray.size()-1; j++){
	                        batecodes.add(batecodeArray.getJsonString(j).toString().replaceAll("\"", ""));
	                    }      
	                Vector entry = new Vector();
	                
	                entry.addElement(result);
	                entry.addElement(desc);
	                entry.addElement(batecodes.toString());
	                
	                DefaultTableModel dtm = (DefaultTableModel) resultTable.getModel();
			        dtm.addRow(entry);
				}
			}
			// the further result pages come in beside each other
			List<Thread> pageThreads = new ArrayList<Thread>();
			// With total_pages 3, threads start for pages 2 and 3. With 1 or 0, no thread starts.
			for (int pg=2; pg<=FrmSPGlobal.pages; pg++){
				SPGlobalSymbolLookupThread pageThread = new SPGlobalSymbolLookupThread(token, pg, searchText, resultTable, subscribedOnlyParam, forwardCurveSearch);
				pageThreads.add(pageThread);
				pageThread.start();
			}
			// The status label and progress bar are reset only after every page thread ends. An
			// interrupted join is printed, and the remaining threads are still joined.
			for (Thread pageThread : pageThreads){
				try {
					pageThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}catch (IOException | RuntimeException ex){
        	System.err.println("IOException: " + ex.getMessage());
        	ex.printStackTrace();
        }
		// Runs both after success and after a caught IOException or RuntimeException.
		statusLabel.setVisible(false);
		progressBar.setVisible(false);
		progressBar.setValue(0);
	}
}
