package jalbevik;

import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;

/**
 * Loads the history of a qseries("DATABASE/DATASET","column") call into cs.db under the call's text: the dataset's
 * data of the v3 API (data.nasdaq.com) from start to end with the key of files/nasdaq, the one column FrmQuandl chose.
 */
public class QuandlThread extends Thread {
	private String code;
	private String column;
	private String start;
	private String end;
	private String key;
	private String filesDir = CommonMethods.getCurr() + "/files/";

	public QuandlThread(String code, String column, String start, String end, String key) {
		this.code = code;
		this.column = column;
		this.start = start;
		this.end = end;
		this.key = key;
	}

	@Override
	public void run() {
		StringJoiner rows = new StringJoiner("%|!");
		try {
			String apiKey = CommonMethods.decode(CommonMethods.readFile(filesDir + "nasdaq").replace("\r", "").replace("\n", ""));
			String url = "https://data.nasdaq.com/api/v3/datasets/" + code + "/data.json?start_date="
					+ CommonMethods.convertDate(start, "dd-MMM-yyyy", "yyyy-MM-dd") + "&end_date="
					+ CommonMethods.convertDate(end, "dd-MMM-yyyy", "yyyy-MM-dd") + "&api_key=" + URLEncoder.encode(apiKey, StandardCharsets.UTF_8);
			JsonReader reader = Json.createReader(new StringReader(WebServiceAPI.sendSSLGet(url, 60000)));
			JsonObject data = reader.readObject().getJsonObject("dataset_data");
			int index = -1;
			JsonArray names = data.getJsonArray("column_names");
			for (int i = 0; i <= names.size() - 1; i++) {
				if (names.getString(i).equalsIgnoreCase(column)) {
					index = i;
				}
			}
			JsonArray lines = data.getJsonArray("data");
			for (int i = 0; i <= lines.size() - 1 && index != -1; i++) {
				JsonArray line = lines.getJsonArray(i);
				if (!line.isNull(index)) {
					rows.add(line.getString(0) + "!|%" + line.getJsonNumber(index).toString());
				}
			}
		} catch (Exception e) {
			// no answer, an error answer (bad key, unknown dataset): nothing is loaded
			e.printStackTrace();
		}
		if (rows.length() > 0) {
			SQLiteAPI.insertSQLiteForCS(key, rows.toString(), "yyyy-MM-dd");
			WebServiceAPI.temptable = true;
		}
	}
}
