package jalbevik;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The desktop's databases.
 * <p>
 * cs.db (files/cs.db under CommonMethods.getCurr(), made from cs.sql when absent) holds the translations, the
 * last logins, the connection settings, named database links, the user's personal tables ("personal|..." paths)
 * and series cached from outside vendors.
 * <p>
 * The company's internal database is a shared SQLite file (FrmUsersAndPermissions.local_db, or db_endpoint when
 * db_type is "SQLite") or a server database named by FrmUsersAndPermissions.db_* (the types FrmCloudDB offers).
 * It holds the permission groups, the internal tree and its values and the company's ShareExcel tables
 * (internal.sql). The getOp and op methods are the local twins of WebServiceOps and WebServiceAPI and return
 * their formats: rows joined by "%|!", columns by "!|%", arguments by "@|+".
 */
public final class SQLiteAPI {
	private static final String ROW = "%|!";
	private static final String COL = "!|%";
	private static final String ARG = "@|+";
	private static final String ROW_SPLIT = "\\%\\|\\!";
	private static final String COL_SPLIT = "\\!\\|\\%";
	private static final String ARG_SPLIT = "\\@\\|\\+";
	// the web service answers renames and deletes this way, and the callers look for it
	private static final String DELETED = " records were deleted";
	private static final String SETTINGS = "db_type, db_endpoint, db_port, db_name, db_username, db_password";

	private static final Object csLock = new Object();
	private static Connection csConnection;
	private static String csPath;
	// "path|lang|reverse" -> text map, loaded once per language
	private static final Map<String, Map<String, String>> translations = new ConcurrentHashMap<>();

	private SQLiteAPI() {
	}

	// ===================== translations =====================

	/** The text in the language, or the text itself for "en" and where there is no translation. */
	public static String getTranslate(String text, String lang) {
		if (text == null || lang == null || lang.equals("en") || lang.equals("")) {
			return text;
		}
		String translated = translations(lang, false).get(text);
		return translated == null ? text : translated;
	}

	/** The English text of a translated text, or the text itself. */
	public static String reverseTranslate(String text, String lang) {
		if (text == null || lang == null || lang.equals("en") || lang.equals("")) {
			return text;
		}
		String english = translations(lang, true).get(text);
		return english == null ? text : english;
	}

	private static Map<String, String> translations(String lang, boolean reverse) {
		return translations.computeIfAbsent(csFile() + "|" + lang + "|" + reverse, key -> loadTranslations(lang, reverse));
	}

	private static Map<String, String> loadTranslations(String lang, boolean reverse) {
		Map<String, String> map = new HashMap<>();
		try {
			for (String[] row : onCs(conn -> query(conn, "select en, translated from translation where lang = ?", lang))) {
				if (!row[0].equals("") && !row[1].equals("")) {
					if (reverse) {
						map.putIfAbsent(row[1], row[0]);
					} else {
						map.put(row[0], row[1]);
					}
				}
			}
		} catch (Exception e) {
			// no cs.db, no translation table or no driver: texts stay as they are
		}
		return map;
	}

	// ===================== logins and connection settings (cs.db) =====================

	/** Loads the last login of the user (of anyone when username is "") from cs.db into Desktop. */
	public static void getCredentials(String username) {
		try {
			List<String[]> rows = onCs(conn -> query(conn, "select companyid, username, usertype, company, userid, lastmac,"
					+ " lasthdd, lasttime, logout from credentials where username = ? or ? = '' order by rowid desc", username, username));
			if (rows.isEmpty()) {
				return;
			}
			String[] row = rows.get(0);
			Desktop.companyid = row[0];
			Desktop.username = row[1];
			Desktop.usertype = row[2];
			Desktop.company = row[3];
			Desktop.userid = row[4];
			Desktop.lastmac = row[5];
			Desktop.lasthdd = row[6];
			Desktop.lasttime = row[7].equals("") ? null : utcFormat().parse(row[7]);
			Desktop.logout = row[8];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Stores the login just received (the Desktop fields) in cs.db. */
	public static void insertCredentials() {
		String lasttime = Desktop.lasttime == null ? "" : utcFormat().format(Desktop.lasttime);
		try {
			onCs(conn -> update(conn, "insert or replace into credentials (username, companyid, usertype, company, userid,"
					+ " lastmac, lasthdd, lasttime, logout) values (?, ?, ?, ?, ?, ?, ?, ?, ?)", Desktop.username,
					Desktop.companyid, Desktop.usertype, Desktop.company, Desktop.userid, Desktop.lastmac, Desktop.lasthdd,
					lasttime, Desktop.logout));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The connection settings kept for this server (Jalbevik.dbno): {type, endpoint, port, name, user, encoded password}, or none. */
	public static String[] getOpDBSettingsFromLocal() {
		try {
			List<String[]> rows = onCs(conn -> query(conn, "select " + SETTINGS + " from dbsettings where dbno = ?", Jalbevik.dbno));
			return rows.isEmpty() ? new String[0] : rows.get(0);
		} catch (Exception e) {
			e.printStackTrace();
			return new String[0];
		}
	}

	/** The settings of a named database link, as getOpDBSettingsFromLocal, or null. */
	public static String[] getOpDBSettingsFromCS(String linkName) {
		try {
			List<String[]> rows = onCs(conn -> query(conn, "select " + SETTINGS + " from dblinks where link_name = ?", linkName));
			return rows.isEmpty() ? null : rows.get(0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Keeps the settings (plain password) for this server, in cs.db and in files/internaldb or internaldb2. */
	public static void opCloudSettingsToLocal(String type, String endpoint, String port, String name, String username,
			String password) {
		String encoded = CommonMethods.encode(password);
		try {
			onCs(conn -> update(conn, "insert or replace into dbsettings (dbno, " + SETTINGS + ") values (?, ?, ?, ?, ?, ?, ?)",
					Jalbevik.dbno, type, endpoint, port, name, username, encoded));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String file = CommonMethods.getCurr() + "/files/" + (Jalbevik.dbno == 2 ? "internaldb2" : "internaldb");
		CommonMethods.writeFile(file, CommonMethods.encode(String.join(COL, type, endpoint, port, name, username, encoded)));
	}

	/** Forgets the connection settings kept in cs.db. */
	public static void clearLocalSettings() {
		try {
			onCs(conn -> update(conn, "delete from dbsettings"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ===================== series cached from vendors (cs.db) =====================

	/** Caches rows "date!|%value" joined by "%|!" under the name; dates are read with dateFormat. */
	public static void insertSQLiteForCS(String name, String rows, String dateFormat) {
		SimpleDateFormat in = new SimpleDateFormat(dateFormat);
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			onCs(conn -> inTransaction(conn, c -> {
				try (PreparedStatement ps = c.prepareStatement(
						"insert or replace into series_cache (name, price_date, value) values (?, ?, ?)")) {
					for (String row : rows.split(ROW_SPLIT, -1)) {
						String[] cells = row.split(COL_SPLIT, -1);
						Date date;
						try {
							date = in.parse(cells[0].trim());
						} catch (ParseException e) {
							continue;
						}
						ps.setString(1, name);
						ps.setString(2, out.format(date));
						ps.setString(3, cells.length > 1 ? cells[1].trim() : "");
						ps.addBatch();
					}
					return ps.executeBatch().length;
				}
			}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The cached value of the series on the day of endDate ("yyyy-MM-dd ..."), or the last before it; "" if none. */
	public static String parseFormulaWithValues(String name, String endDate) {
		try {
			List<String[]> rows = onCs(conn -> query(conn, "select value from series_cache where name = ?"
					+ " and substr(price_date, 1, 10) <= ? order by price_date desc limit 1", name, day(endDate)));
			return rows.isEmpty() ? "" : rows.get(0)[0];
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Forgets all cached series. */
	public static void deleteAllSQLiteForCS() {
		try {
			onCs(conn -> update(conn, "delete from series_cache"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SQL for the cached series between sDate and eDate: price_date and the values v0, v1, ... of the series on the
	 * dates of the first one, or price_date and value = formula when formula (an expression over v0, v1, ...) is not "".
	 * The caller may append " order by price_date".
	 */
	public static String complexNest(String[] names, String sDate, String eDate, String formula) {
		StringJoiner values = new StringJoiner(", ");
		for (int i = 0; i <= names.length - 1; i++) {
			values.add("v" + i);
		}
		String where = " where c0.name = " + literal(names[0]);
		if (!sDate.equals("")) {
			where += " and substr(c0.price_date, 1, 10) >= " + literal(day(sDate));
		}
		if (!eDate.equals("")) {
			where += " and substr(c0.price_date, 1, 10) <= " + literal(day(eDate));
		}
		String columns = formula.equals("") ? values.toString() : "(" + formula + ") as value";
		return "select price_date, " + columns + " from (" + joinedSeries(names, null) + where + ") t";
	}

	/** SQL for cached curves: delivery date and one value column per curve, named by its run code. */
	public static String arrangeCurveFormulaNest(String[] names, String[] runCodes) {
		return joinedSeries(names, runCodes) + " where c0.name = " + literal(names[0]) + " order by price_date";
	}

	// select over series_cache joined on the dates of the first name; columns v0, v1, ... or the labels
	private static String joinedSeries(String[] names, String[] labels) {
		StringBuilder sql = new StringBuilder("select c0.price_date as price_date");
		StringBuilder from = new StringBuilder(" from series_cache c0");
		for (int i = 0; i <= names.length - 1; i++) {
			String label = labels == null ? "v" + i : identifier(i < labels.length ? labels[i] : names[i]);
			sql.append(", c").append(i).append(".value as ").append(label);
			if (i > 0) {
				from.append(" left join series_cache c").append(i).append(" on c").append(i).append(".name = ")
						.append(literal(names[i])).append(" and c").append(i).append(".price_date = c0.price_date");
			}
		}
		return sql.append(from).toString();
	}

	/** Runs a select on cs.db: rows joined by "%|!", columns by "!|%"; curves (series false) start with the column names. */
	public static String selectSQLiteForCS(String sql, boolean series) {
		try {
			return onCs(conn -> {
				try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
					StringJoiner rows = new StringJoiner(ROW);
					ResultSetMetaData meta = rs.getMetaData();
					if (!series) {
						StringJoiner header = new StringJoiner(COL);
						for (int i = 1; i <= meta.getColumnCount(); i++) {
							header.add(meta.getColumnLabel(i));
						}
						rows.add(header.toString());
					}
					while (rs.next()) {
						StringJoiner cells = new StringJoiner(COL);
						for (int i = 1; i <= meta.getColumnCount(); i++) {
							cells.add(nv(rs.getString(i)));
						}
						rows.add(cells.toString());
					}
					return rows.toString();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// ===================== internal database: schema and settings =====================

	/** Creates the internal database in a SQLite file (missing tables only); saveSettings keeps the current settings in it. */
	public static void createSQLiteDatabase(String path, boolean saveSettings) {
		try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + path)) {
			applySchema(conn, "internal.sql", "SQLite");
			if (saveSettings) {
				saveGlobalSettings(conn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void opCreatePostgresCloud() {
		createCloud("Postgresql");
	}

	public static void opCreateMySQLCloud() {
		createCloud("MySQL");
	}

	public static void opCreateMicrosoftSQLCloud() {
		createCloud("SQLServer");
	}

	public static void opCreateOracleCloud() {
		createCloud("Oracle");
	}

	// creates the missing tables on the server named by FrmUsersAndPermissions.db_* and keeps its settings there
	private static void createCloud(String dialect) {
		try (Connection conn = DriverManager.getConnection(jdbcUrl(dialect), FrmUsersAndPermissions.db_username,
				FrmUsersAndPermissions.db_password)) {
			applySchema(conn, "internal.sql", dialect);
			saveGlobalSettings(conn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Adds the tables and columns of internal.sql that the internal database lacks. */
	public static void opTableAlter() {
		try {
			onInternal(conn -> {
				applySchema(conn, "internal.sql", dialect());
				return null;
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The settings the company keeps in its internal database, as getOpDBSettingsFromLocal; all null when none. */
	public static String[] getOpDBSettingsFromGlobal() {
		try {
			List<String[]> rows = onInternal(conn -> query(conn, "select " + SETTINGS + " from global_settings"));
			return rows.isEmpty() ? new String[6] : rows.get(0);
		} catch (Exception e) {
			e.printStackTrace();
			return new String[6];
		}
	}

	private static void saveGlobalSettings(Connection conn) throws SQLException {
		inTransaction(conn, c -> {
			update(c, "delete from global_settings");
			return update(c, "insert into global_settings (" + SETTINGS + ") values (?, ?, ?, ?, ?, ?)",
					FrmUsersAndPermissions.db_type, FrmUsersAndPermissions.db_endpoint, FrmUsersAndPermissions.db_port,
					FrmUsersAndPermissions.db_name, FrmUsersAndPermissions.db_username,
					CommonMethods.encode(FrmUsersAndPermissions.db_password));
		});
	}

	// ===================== internal database: permission groups =====================

	/** All groups: {code, description, active "1"/"0", id}. */
	public static String[][] getOpPermissionList() {
		return table(() -> onInternal(conn -> query(conn,
				"select code, description, active, id from permission_group order by code")), 4);
	}

	/** What the group with this code grants: {symbol or folder, description, code type}. */
	public static String[][] getOpPermissionGroupList(String groupCode) {
		return table(() -> onInternal(conn -> query(conn, "select i.symbol, i.description, i.code_type from permission_item i,"
				+ " permission_group g where i.group_id = g.id and g.code = ? order by i.symbol", groupCode)), 3);
	}

	/** The groups granted to the user (number id): {code, description, id}. */
	public static String[][] getOpUserPermissionList(String userId) {
		return table(() -> onInternal(conn -> query(conn, "select code, description, id from permission_group where id in"
				+ " (select group_id from user_permission where user_id = ?) order by code", userId)), 3);
	}

	/** The groups not granted to the user: {code, description, id}. */
	public static String[][] getOpPermissionListNotInUser(String userId) {
		return table(() -> onInternal(conn -> query(conn, "select code, description, id from permission_group where id not in"
				+ " (select group_id from user_permission where user_id = ?) order by code", userId)), 3);
	}

	/** The company's users (from the web service) in the group: {user id, user name, number id}. */
	public static String[][] getOpUsersInPermission(int groupId) {
		return usersOfGroup(groupId, true);
	}

	/** The company's users not in the group: {user id, user name, number id}. */
	public static String[][] getOpUsersNotInPermission(int groupId) {
		return usersOfGroup(groupId, false);
	}

	private static String[][] usersOfGroup(int groupId, boolean members) {
		Set<String> ids = new HashSet<>();
		for (String[] row : getTable(() -> onInternal(conn -> query(conn,
				"select user_id from user_permission where group_id = ?", groupId)))) {
			ids.add(row[0]);
		}
		List<String[]> users = new ArrayList<>();
		String[][] company = WebServiceOps.getOpUserListInCompany();
		for (int i = 0; company != null && i <= company.length - 1; i++) {
			if (ids.contains(company[i][3]) == members) {
				users.add(new String[] { company[i][0], company[i][1], company[i][3] });
			}
		}
		return users.toArray(new String[0][3]);
	}

	/** Saves a group (groupId below 1: a new one) and replaces what it grants; lists joined by "!|%". */
	public static void opAddPermissionGroup(String code, String description, boolean active, int groupId, String symbols,
			String codeTypes) {
		try {
			onInternal(conn -> inTransaction(conn, c -> {
				int id = groupId;
				if (id < 1) {
					List<String[]> max = query(c, "select max(id) from permission_group");
					id = max.get(0)[0].equals("") ? 1 : Integer.parseInt(max.get(0)[0]) + 1;
					update(c, "insert into permission_group (id, code, description, active) values (?, ?, ?, ?)", id, code,
							description, active ? 1 : 0);
				} else {
					update(c, "update permission_group set code = ?, description = ?, active = ? where id = ?", code,
							description, active ? 1 : 0, id);
				}
				update(c, "delete from permission_item where group_id = ?", id);
				String[] symbolList = symbols.split(COL_SPLIT, -1);
				String[] typeList = codeTypes.split(COL_SPLIT, -1);
				for (int i = 0; i <= symbolList.length - 1; i++) {
					if (!symbolList[i].equals("")) {
						List<String[]> known = query(c, "select description from internal_tree where symbol = ?", symbolList[i]);
						update(c, "insert into permission_item (group_id, symbol, description, code_type) values (?, ?, ?, ?)",
								id, symbolList[i], known.isEmpty() ? "" : known.get(0)[0], i < typeList.length ? typeList[i] : "");
					}
				}
				return id;
			}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Deletes the group, what it grants and its grants to users. */
	public static void opDeletePermissionGroup(int groupId) {
		try {
			onInternal(conn -> inTransaction(conn, c -> {
				update(c, "delete from permission_item where group_id = ?", groupId);
				update(c, "delete from user_permission where group_id = ?", groupId);
				return update(c, "delete from permission_group where id = ?", groupId);
			}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The user loses the groups in availableIds and gets those in userIds (ids joined by "!|%"). */
	public static void opAddPermissionGroupToUser(int userId, String availableIds, String userIds) {
		grant(availableIds, userIds, groupId -> new Object[] { String.valueOf(userId), Integer.valueOf(groupId) });
	}

	/** The group loses the users in unassigned and gets those in assigned (number ids joined by "!|%"). */
	public static void opAddUserToPermissionGroup(String groupCode, int groupId, String unassigned, String assigned) {
		grant(unassigned, assigned, userId -> new Object[] { userId, Integer.valueOf(groupId) });
	}

	// the {user_id, group_id} of a user_permission row for one of the ids
	private interface GrantRow {
		Object[] of(String id);
	}

	// removes the user_permission rows {user_id, group_id} of the removed ids and adds those of the added ids
	private static void grant(String removed, String added, GrantRow pair) {
		try {
			onInternal(conn -> inTransaction(conn, c -> {
				for (String id : (removed + COL + added).split(COL_SPLIT, -1)) {
					if (!id.equals("")) {
						update(c, "delete from user_permission where user_id = ? and group_id = ?", pair.of(id));
					}
				}
				for (String id : added.split(COL_SPLIT, -1)) {
					if (!id.equals("")) {
						update(c, "insert into user_permission (user_id, group_id) values (?, ?)", pair.of(id));
					}
				}
				return null;
			}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * May the current user (Desktop.userid) use the company table folder|table: owners may read and write, users of
	 * an active group granting the table or a folder above it may read.
	 */
	public static boolean getOpTablePermission(String folder, String table, boolean write) {
		try {
			return onInternal(conn -> {
				if (!query(conn, "select owner_id from share_excel where path = ? and name = ? and owner_id = ?", folder, table,
						Desktop.userid).isEmpty()) {
					return true;
				}
				if (write) {
					return false;
				}
				String key = folder + "|" + table;
				for (String[] item : query(conn, "select i.symbol from permission_item i, permission_group g, user_permission u"
						+ " where i.group_id = g.id and u.group_id = g.id and g.active = 1 and u.user_id = ?", Desktop.userid)) {
					if (key.equals(item[0]) || key.startsWith(item[0] + "|")) {
						return true;
					}
				}
				return false;
			});
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// ===================== internal database: tree and values =====================

	/**
	 * The internal tree, rows "a|b|symbol::description" joined by "%|!": kind "series" or "symbol" for symbols,
	 * "curve" for curves, anything else for both; filter words as in getSQLiteShareExcelTree.
	 */
	public static String getSQLiteInternalTree(String kind, String filter, String operator) {
		String wanted = kind.equals("curve") ? "curve" : kind.equals("series") || kind.equals("symbol") ? "symbol" : "";
		try {
			StringJoiner rows = new StringJoiner(ROW);
			for (String[] row : onInternal(conn -> query(conn,
					"select t.kind, t.path, t.symbol, t.description, v.field from internal_tree t left join"
					+ " (select distinct kind, symbol, field from internal_value) v on v.kind = t.kind and v.symbol = t.symbol"
					+ " order by t.path, t.symbol, v.field"))) {
				// a leaf as the trees parse it: path|SYMBOL - Description::field
				String node = (row[1].equals("") ? "" : row[1] + "|") + row[2] + " - " + row[3]
						+ (row[4].equals("") ? "" : "::" + row[4]);
				if ((wanted.equals("") || wanted.equals(row[0])) && matches(node, filter, operator)) {
					rows.add(node);
				}
			}
			return rows.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The fields that internal values of the symbol (lower case) have. */
	public static String[] getOpField(boolean curve, String symbol) {
		List<String> fields = new ArrayList<>();
		for (String[] row : getTable(() -> onInternal(conn -> query(conn, "select distinct field from internal_value"
				+ " where kind = ? and lower(symbol) = ? order by field", curve ? "curve" : "symbol", symbol)))) {
			fields.add(row[0]);
		}
		return fields.toArray(new String[0]);
	}

	/**
	 * Stores values of an internal symbol or curve (kind "symbol" or "curve") of the folder path "a|b": its tree
	 * entry and the rows "date!|%value" joined by "%|!" (dates read with dateFormat), over the values of the same
	 * dates. Excel uploads (ExcelAPI) use it. Returns false on failure.
	 */
	public static boolean insertInternal(String kind, String path, String symbol, String description, String field,
			String rows, String dateFormat) {
		SimpleDateFormat in = new SimpleDateFormat(dateFormat);
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return onInternal(conn -> inTransaction(conn, c -> {
				if (update(c, "update internal_tree set path = ?, description = ? where kind = ? and symbol = ?", path,
						description, kind, symbol) == 0) {
					update(c, "insert into internal_tree (kind, path, symbol, description) values (?, ?, ?, ?)", kind, path,
							symbol, description);
				}
				try (PreparedStatement delete = c.prepareStatement(
						"delete from internal_value where kind = ? and symbol = ? and field = ? and price_date = ?");
						PreparedStatement insert = c.prepareStatement(
								"insert into internal_value (kind, symbol, field, price_date, value) values (?, ?, ?, ?, ?)")) {
					for (String row : rows.split(ROW_SPLIT, -1)) {
						String[] cells = row.split(COL_SPLIT, -1);
						String date;
						double value;
						try {
							date = out.format(in.parse(cells[0].trim()));
							value = Double.parseDouble(cells[1].trim());
						} catch (ParseException | RuntimeException e) {
							continue;
						}
						delete.setString(1, kind);
						delete.setString(2, symbol);
						delete.setString(3, field);
						delete.setString(4, date);
						delete.addBatch();
						insert.setString(1, kind);
						insert.setString(2, symbol);
						insert.setString(3, field);
						insert.setString(4, date);
						insert.setDouble(5, value);
						insert.addBatch();
					}
					delete.executeBatch();
					insert.executeBatch();
				}
				return true;
			}));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Values of an internal symbol or curve (kind as in insertInternal; symbol in any case; field "" for none)
	 * between the days of sDate and eDate ("" for no limit): rows "yyyy-MM-dd HH:mm:ss!|%value" joined by "%|!".
	 */
	public static String getInternalValues(String kind, String symbol, String field, String sDate, String eDate) {
		String sql = "select price_date, value from internal_value where kind = ? and lower(symbol) = lower(?)"
				+ (field.equals("") ? " and (field = '' or field is null)" : " and field = ?")
				+ (sDate.equals("") ? "" : " and price_date >= " + literal(day(sDate)))
				+ (eDate.equals("") ? "" : " and price_date <= " + literal(day(eDate) + " 23:59:59")) + " order by price_date";
		Object[] args = field.equals("") ? new Object[] { kind, symbol } : new Object[] { kind, symbol, field };
		StringJoiner rows = new StringJoiner(ROW);
		for (String[] row : getTable(() -> onInternal(conn -> query(conn, sql, args)))) {
			rows.add(row[0] + COL + row[1]);
		}
		return rows.toString();
	}

	/**
	 * Renames in the internal tree: kind "symbol" or "curve" with "old@|+new@|+description" (description optional),
	 * "folder" with "oldPath@|+newPath". Returns "n records were deleted" as the web service does, or "Error".
	 */
	public static String renamePath(String kind, String args) {
		String[] names = args.split(ARG_SPLIT, -1);
		try {
			return onInternal(conn -> inTransaction(conn, c -> {
				int count = 0;
				if (kind.equals("folder")) {
					for (String path : folders(c, names[0])) {
						count += update(c, "update internal_tree set path = ? where path = ?",
								names[1] + path.substring(names[0].length()), path);
					}
				} else {
					count += update(c, "update internal_value set symbol = ? where kind = ? and symbol = ?", names[1], kind,
							names[0]);
					if (names.length > 2) {
						count += update(c, "update internal_tree set symbol = ?, description = ? where kind = ? and symbol = ?",
								names[1], names[2], kind, names[0]);
					} else {
						count += update(c, "update internal_tree set symbol = ? where kind = ? and symbol = ?", names[1], kind,
								names[0]);
					}
				}
				return count + DELETED;
			}));
		} catch (Exception e) {
			e.printStackTrace();
			return "Error";
		}
	}

	/** Deletes a symbol or curve (by name) or a folder (by path) with its values: "n records were deleted" or "Error". */
	public static String deletePath(String kind, String target) {
		try {
			return onInternal(conn -> inTransaction(conn, c -> {
				int count = 0;
				if (kind.equals("folder")) {
					for (String path : folders(c, target)) {
						for (String[] leaf : query(c, "select kind, symbol from internal_tree where path = ?", path)) {
							count += update(c, "delete from internal_value where kind = ? and symbol = ?", leaf[0], leaf[1]);
						}
						count += update(c, "delete from internal_tree where path = ?", path);
					}
				} else {
					count += update(c, "delete from internal_value where kind = ? and symbol = ?", kind, target);
					count += update(c, "delete from internal_tree where kind = ? and symbol = ?", kind, target);
				}
				return count + DELETED;
			}));
		} catch (Exception e) {
			e.printStackTrace();
			return "Error";
		}
	}

	// the folder and the folders below it
	private static List<String> folders(Connection conn, String folder) throws SQLException {
		List<String> paths = new ArrayList<>();
		for (String[] row : query(conn, "select distinct path from internal_tree")) {
			if (row[0].equals(folder) || row[0].startsWith(folder + "|")) {
				paths.add(row[0]);
			}
		}
		return paths;
	}

	// ===================== ShareExcel tables: company (internal) and personal (cs.db) =====================

	/** Paths "folder|table \u2014 last upload" of the company's tables joined by "%|!" ("" without an internal database). */
	public static String getSQLiteShareExcelTree(String filter, String operator, String mode) {
		if (FrmUsersAndPermissions.local_db.equals("")) {
			return "";
		}
		try {
			return onInternal(conn -> tablePaths(conn, filter, operator));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Paths "personal|folder|table \u2014 last upload" of the user's own tables joined by "%|!". */
	public static String getSQLitePersonalTree(String filter, String operator, String mode) {
		try {
			return onCs(conn -> tablePaths(conn, filter, operator));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String tablePaths(Connection conn, String filter, String operator) throws SQLException {
		StringJoiner paths = new StringJoiner(ROW);
		for (String[] row : query(conn, "select path, name, max(updated) from share_excel group by path, name order by path, name")) {
			String path = row[0] + "|" + row[1];
			if (matches(path, filter, operator)) {
				// as the web service's tree: the table name, an em dash and the last upload (the tree code splits there)
				paths.add(path + " \u2014 " + row[2]);
			}
		}
		return paths.toString();
	}

	/** Owners (number ids) of the table "folder@|+table", joined by "%|!". */
	public static String opOwner(String key) {
		String[] k = key.split(ARG_SPLIT, -1);
		try {
			StringJoiner owners = new StringJoiner(ROW);
			for (String[] row : onTable(k[0], conn -> query(conn,
					"select distinct owner_id from share_excel where path = ? and name = ? order by owner_id", k[0], k[1]))) {
				owners.add(row[0]);
			}
			return owners.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Versions of the table "folder@|+table", latest first: "time!|%n" joined by "%|!", n = 1 for the latest. */
	public static String opVersion(String key) {
		String[] k = key.split(ARG_SPLIT, -1);
		try {
			StringJoiner versions = new StringJoiner(ROW);
			List<String[]> rows = onTable(k[0], conn -> versions(conn, k[0], k[1]));
			for (int i = 0; i <= rows.size() - 1; i++) {
				versions.add(rows.get(i)[0] + COL + (i + 1));
			}
			return versions.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Version n (1 = latest) of a table: its cells, rows joined by "},{" and cells by "," as in the stored
	 * {{"a","b"},{"c","d"}} without the outer braces, then "@|+" and the time saved; "" if none, "Error" on failure.
	 * kind is "table", as for the web service.
	 */
	public static String opGet(String folder, String table, String kind, String version) {
		try {
			return onTable(folder, conn -> {
				List<String[]> rows = versions(conn, folder, table);
				int n;
				try {
					n = Integer.parseInt(version.replace(".0", ""));
				} catch (NumberFormatException e) {
					n = 1;
				}
				if (n < 1 || n > rows.size()) {
					return "";
				}
				String updated = rows.get(n - 1)[0];
				List<String[]> content = query(conn, "select content from share_excel where path = ? and name = ? and updated = ?",
						folder, table, updated);
				String cells = content.get(0)[0];
				if (cells.startsWith("{{\"") && cells.endsWith("\"}}")) {
					cells = cells.substring(3, cells.length() - 3);
				}
				return cells + ARG + updated;
			});
		} catch (Exception e) {
			e.printStackTrace();
			return "Error";
		}
	}

	private static List<String[]> versions(Connection conn, String folder, String table) throws SQLException {
		return query(conn, "select distinct updated from share_excel where path = ? and name = ? order by updated desc", folder,
				table);
	}

	// ===================== connections =====================

	private interface Work<T> {
		T run(Connection conn) throws SQLException;
	}

	private interface Read {
		List<String[]> run() throws SQLException;
	}

	// runs on the shared cs.db connection, reopened when the folder changes
	private static <T> T onCs(Work<T> work) throws SQLException {
		synchronized (csLock) {
			String path = csFile();
			if (csConnection == null || !path.equals(csPath)) {
				if (csConnection != null) {
					csConnection.close();
					csConnection = null;
				}
				Connection conn = DriverManager.getConnection("jdbc:sqlite:" + path);
				try {
					applySchema(conn, "cs.sql", "SQLite");
				} catch (SQLException e) {
					conn.close();
					throw e;
				}
				csConnection = conn;
				csPath = path;
			}
			return work.run(csConnection);
		}
	}

	private static String csFile() {
		return CommonMethods.getCurr() + "/files/cs.db";
	}

	// runs on a new connection to the internal database
	private static <T> T onInternal(Work<T> work) throws SQLException {
		try (Connection conn = internalConnection()) {
			return work.run(conn);
		}
	}

	// personal tables are in cs.db, the company's in the internal database
	private static <T> T onTable(String folder, Work<T> work) throws SQLException {
		return folder.startsWith("personal|") ? onCs(work) : onInternal(work);
	}

	private static Connection internalConnection() throws SQLException {
		String dialect = dialect();
		if (!dialect.equals("SQLite")) {
			return DriverManager.getConnection(jdbcUrl(dialect), FrmUsersAndPermissions.db_username,
					FrmUsersAndPermissions.db_password);
		}
		String file = FrmUsersAndPermissions.db_type.equals("SQLite") && !FrmUsersAndPermissions.db_endpoint.equals("")
				? FrmUsersAndPermissions.db_endpoint
				: FrmUsersAndPermissions.local_db.trim();
		if (file.equals("") || !new File(file).isFile()) {
			throw new SQLException("No internal database: " + file);
		}
		return DriverManager.getConnection("jdbc:sqlite:" + file);
	}

	// the kind of the internal database: a server type when its settings are given, else SQLite
	private static String dialect() {
		String type = FrmUsersAndPermissions.db_type;
		if (FrmUsersAndPermissions.db_endpoint.equals("")) {
			return "SQLite";
		}
		if (type.equals("Postgresql") || type.equals("Oracle")) {
			return type;
		}
		if (type.contains("MySQL")) {
			return "MySQL";
		}
		if (type.contains("Microsoft SQL Server")) {
			return "SQLServer";
		}
		return "SQLite";
	}

	private static String jdbcUrl(String dialect) {
		String host = FrmUsersAndPermissions.db_endpoint;
		String port = FrmUsersAndPermissions.db_port.equals("") ? "" : ":" + FrmUsersAndPermissions.db_port;
		String name = FrmUsersAndPermissions.db_name;
		switch (dialect) {
		case "Postgresql":
			return "jdbc:postgresql://" + host + port + "/" + name;
		case "MySQL":
			return "jdbc:mariadb://" + host + port + "/" + name;
		case "SQLServer":
			return "jdbc:sqlserver://" + host + port + ";databaseName=" + name + ";trustServerCertificate=true";
		case "Oracle":
			return "jdbc:oracle:thin:@" + host + port + ":" + name;
		default:
			return "jdbc:sqlite:" + host;
		}
	}

	// ===================== schema =====================

	// creates the tables of the script that are missing and adds their missing columns
	private static void applySchema(Connection conn, String script, String dialect) throws SQLException {
		for (String statement : withoutComments(resource(script)).split(";")) {
			String sql = statement.trim();
			if (sql.equals("")) {
				continue;
			}
			String table = sql.substring("CREATE TABLE".length(), sql.indexOf('(')).trim();
			if (!works(conn, "select * from " + table + " where 1 = 0")) {
				execute(conn, forDialect(sql, dialect));
				continue;
			}
			for (String line : sql.substring(sql.indexOf('(') + 1, sql.lastIndexOf(')')).split("\n")) {
				String column = line.trim().replaceAll(",$", "");
				if (column.equals("") || column.startsWith("PRIMARY KEY")) {
					continue;
				}
				if (!works(conn, "select " + column.split("\\s+")[0] + " from " + table + " where 1 = 0")) {
					execute(conn, forDialect("ALTER TABLE " + table + " ADD " + column.replace(" PRIMARY KEY", ""), dialect));
				}
			}
		}
	}

	// the script's plain types in the dialect: TEXT is the long text type, SQL Server keeps Unicode in NVARCHAR
	private static String forDialect(String sql, String dialect) {
		switch (dialect) {
		case "SQLServer":
			return sql.replace("VARCHAR(", "NVARCHAR(").replaceAll("\\bTEXT\\b", "NVARCHAR(MAX)");
		case "Oracle":
			return sql.replaceAll("\\bTEXT\\b", "CLOB");
		case "MySQL":
			return sql.replaceAll("\\bTEXT\\b", "LONGTEXT");
		default:
			return sql;
		}
	}

	private static String withoutComments(String script) {
		StringBuilder sb = new StringBuilder();
		for (String line : script.split("\n")) {
			if (!line.trim().startsWith("--")) {
				sb.append(line).append('\n');
			}
		}
		return sb.toString();
	}

	private static String resource(String name) throws SQLException {
		try (InputStream in = SQLiteAPI.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new SQLException("Missing resource " + name);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(StandardCharsets.UTF_8).replace("\r", "");
		} catch (IOException e) {
			throw new SQLException(e);
		}
	}

	private static boolean works(Connection conn, String sql) {
		try (Statement st = conn.createStatement()) {
			st.executeQuery(sql).close();
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	private static void execute(Connection conn, String sql) throws SQLException {
		try (Statement st = conn.createStatement()) {
			st.execute(sql);
		}
	}

	// ===================== small helpers =====================

	// rows of a select, every value as text ("" for null)
	private static List<String[]> query(Connection conn, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(conn, sql, args); ResultSet rs = ps.executeQuery()) {
			List<String[]> rows = new ArrayList<>();
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] row = new String[columns];
				for (int i = 1; i <= columns; i++) {
					row[i - 1] = nv(rs.getString(i));
				}
				rows.add(row);
			}
			return rows;
		}
	}

	private static int update(Connection conn, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(conn, sql, args)) {
			return ps.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i <= args.length - 1; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	private static <T> T inTransaction(Connection conn, Work<T> work) throws SQLException {
		conn.setAutoCommit(false);
		try {
			T result = work.run(conn);
			conn.commit();
			return result;
		} catch (SQLException | RuntimeException e) {
			conn.rollback();
			throw e;
		} finally {
			conn.setAutoCommit(true);
		}
	}

	private static List<String[]> getTable(Read read) {
		try {
			return read.run();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}

	private static String[][] table(Read read, int columns) {
		return getTable(read).toArray(new String[0][columns]);
	}

	// filter: upper case words joined by blanks; operator "OR" keeps texts with any word, otherwise with all
	private static boolean matches(String text, String filter, String operator) {
		String upper = text.toUpperCase();
		boolean any = false;
		boolean all = true;
		for (String word : filter.trim().split("\\s+")) {
			if (!word.equals("")) {
				boolean found = upper.contains(word.toUpperCase());
				any = any || found;
				all = all && found;
			}
		}
		return filter.trim().equals("") || (operator.equals("OR") ? any : all);
	}

	// "yyyy-MM-dd" from "yyyy-MM-dd ..." or "dd-MMM-yyyy"
	private static String day(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(date));
		} catch (ParseException e) {
			return date.length() > 10 ? date.substring(0, 10) : date;
		}
	}

	private static SimpleDateFormat utcFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	private static String literal(String text) {
		return "'" + text.replace("'", "''") + "'";
	}

	private static String identifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static String nv(String value) {
		return value == null ? "" : value;
	}
}
