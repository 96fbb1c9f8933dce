package jalbevik;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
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

/**
 * Nasdaq Data Link (Quandl) dataset search for FrmQuandl: asks the datasets
 * search of the v3 API with the key of files/nasdaq and fills the table with
 * one row per dataset: DATABASE/DATASET, name, and the value columns (all but
 * the first, the date) joined by COLUMN_DELIMITER.
 */
public class QuandlSymbolLookup extends Thread {

	// joins the column names in the hidden third column of FrmQuandl's table
	static final String COLUMN_DELIMITER = "\\!\\|\\%";
	/**
	 * Literal form of COLUMN_DELIMITER, which escapes the same three characters for use as a
	 * regex; the two must stay in step.
	 */
	private static final String COLUMN_JOINER = "!|%";

	private static final int TIMEOUT = 60000;

	private String query;
	private JTable table;
	private Thread t;
	private JLabel searchingLabel;
	private JProgressBar progressBar;
	private String filesDir = CommonMethods.getCurr() + "/files/";

	public QuandlSymbolLookup(String query, JTable table, Thread t, JLabel searchingLabel, JProgressBar progressBar) {
		this.query = query;
		this.table = table;
		this.t = t;
		this.searchingLabel = searchingLabel;
		this.progressBar = progressBar;
	}

	@Override
	public void run() {

		String apiKey = "";
		try {
			// Line breaks are stripped so a trailing newline in the file does not end up in the
			// key. On any failure the search still runs with an empty key.
			apiKey = CommonMethods.decode(CommonMethods.readFile(filesDir + "nasdaq").replace("\r", "").replace("\n", ""));
		} catch (Exception e) {
			apiKey = "";
		}

		String response = "";
		try {
			// Both values are URL-encoded so spaces or '&' cannot break the query string. Only the
			// first page of up to 100 datasets is fetched.
			String url = "https://data.nasdaq.com/api/v3/datasets.json?query=" + URLEncoder.encode(query, "UTF-8")
					+ "&per_page=100&page=1&api_key=" + URLEncoder.encode(apiKey, "UTF-8");
			response = WebServiceAPI.sendSSLGet(url, TIMEOUT);
		} catch (UnsupportedEncodingException | MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			JsonReader reader = Json.createReader(new StringReader(response));
			JsonObject jsonObj = reader.readObject();
			JsonArray datasets = jsonObj.getJsonArray("datasets");
			DefaultTableModel dtm = (DefaultTableModel) table.getModel();
			for (int i = 0; i <= datasets.size() - 1; i++) {
				JsonObject dataset = datasets.getJsonObject(i);
				String code = dataset.getString("database_code", "") + "/" + dataset.getString("dataset_code", "");
				String name = dataset.getString("name", "");
				// For instance, ["Date","Open","Close"] gives "Open!|%Close". A dataset without
				// column_names gets an empty third column.
				StringJoiner columns = new StringJoiner(COLUMN_JOINER);
				JsonArray columnNames = dataset.getJsonArray("column_names");
				if (columnNames != null) {
					// the first column is the date
					for (int j = 1; j <= columnNames.size() - 1; j++) {
						columns.add(columnNames.getString(j));
					}
				}
				Vector entry = new Vector();
				entry.addElement(code);
				entry.addElement(name);
				entry.addElement(columns.toString());
				dtm.addRow(entry);
			}
		} catch (Exception e) {
			// no answer, an error answer (bad key, no permission) or no datasets: the table stays empty
			e.printStackTrace();
		}

		// Runs whether or not any rows were added.
		searchingLabel.setVisible(false);
		progressBar.setVisible(false);
		progressBar.setValue(0);
		t.interrupt();

	}
}
