package jalbevik;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

// cs.db in a temp folder (CommonMethods.getCurr() is user.dir); the internal database on SQLite and, when the
// PG* variables are set, on PostgreSQL
class SQLiteAPITest {

	private static String userDir;
	private static Path dir;

	@BeforeAll
	static void folder() throws Exception {
		userDir = System.getProperty("user.dir");
		dir = Files.createTempDirectory("sqliteapi");
		Files.createDirectories(dir.resolve("files"));
		// files must exist before the first call creates cs.db in it.
		System.setProperty("user.dir", dir.toString());
	}

	@AfterAll
	static void restore() {
		System.setProperty("user.dir", userDir);
		// These settings are static, so they are cleared to keep other test classes off these
		// databases.
		FrmUsersAndPermissions.local_db = "";
		FrmUsersAndPermissions.db_type = "";
		FrmUsersAndPermissions.db_endpoint = "";
		FrmUsersAndPermissions.db_port = "";
		FrmUsersAndPermissions.db_name = "";
		FrmUsersAndPermissions.db_username = "";
		FrmUsersAndPermissions.db_password = "";
		Desktop.userid = "";
	}

	private static void execute(String url, String user, String password, String... sql) throws SQLException {
		// Every call opens its own connection, and try-with-resources closes both the statement
		// and the connection.
		try (Connection conn = DriverManager.getConnection(url, user, password); Statement st = conn.createStatement()) {
			for (String s : sql) {
				st.execute(s);
			}
		}
	}

	private static void executeCs(String... sql) throws SQLException {
		execute("jdbc:sqlite:" + dir.resolve("files/cs.db"), null, null, sql);
	}

	@Nested
	class Translations {
		@Test
		void textItselfWithoutTranslationOrForEnglish() {
			assertEquals("Server 1", SQLiteAPI.getTranslate("Server 1", "de"));
			// The database file exists only after the first call.
			assertTrue(Files.exists(dir.resolve("files/cs.db")));
			assertEquals("Server 1", SQLiteAPI.getTranslate("Server 1", "en"));
			assertEquals("Server 1", SQLiteAPI.reverseTranslate("Server 1", "de"));
		}

		@Test
		void storedTranslationBothWays() throws Exception {
			// This first call makes the translation table exist before the raw insert.
			SQLiteAPI.getTranslate("OK", "de");
			executeCs("insert into translation (lang, en, translated) values ('fr', 'Cancel', 'Annuler')");
			assertEquals("Annuler", SQLiteAPI.getTranslate("Cancel", "fr"));
			assertEquals("Cancel", SQLiteAPI.reverseTranslate("Annuler", "fr"));
			assertEquals("OK", SQLiteAPI.getTranslate("OK", "fr"));
		}
	}

	@Nested
	class VendorSeriesCache {
		@Test
		void cachedRowsAreReadBackAndCleared() {
			// The quote and double quotes check that the name is escaped in the generated SQL.
			String name = "MS_it's \"x\"";
			// Records are split on "%|!" and fields on "!|%". The "no date" record appears in none
			// of the reads below.
			SQLiteAPI.insertSQLiteForCS(name, "2024-01-02!|%10%|!2024-01-03!|%11%|!no date!|%1", "yyyy-MM-dd");
			// A time after the last date gets the latest earlier value, and values come back as
			// doubles.
			assertEquals("11.0", SQLiteAPI.parseFormulaWithValues(name, "2024-01-05 12:00:00"));
			assertEquals("10.0", SQLiteAPI.parseFormulaWithValues(name, "2024-01-02 12:00:00"));
			String sql = SQLiteAPI.complexNest(new String[] { name }, "2024-01-03", "2024-01-31", "") + " order by price_date";
			assertEquals("2024-01-03 00:00:00!|%11.0", SQLiteAPI.selectSQLiteForCS(sql, true));
			assertEquals("price_date!|%run 1%|!2024-01-02 00:00:00!|%10.0%|!2024-01-03 00:00:00!|%11.0", SQLiteAPI
					.selectSQLiteForCS(SQLiteAPI.arrangeCurveFormulaNest(new String[] { name }, new String[] { "run 1" }), false));
			SQLiteAPI.deleteAllSQLiteForCS();
			assertEquals("", SQLiteAPI.parseFormulaWithValues(name, "2024-01-05 12:00:00"));
		}
	}

	// the same rules on each kind of internal database
	abstract class InternalDatabase {
		abstract void create() throws Exception;

		abstract void execute(String... sql) throws Exception;

		@BeforeEach
		void setUp() throws Exception {
			// create() may reuse an existing database, so each test empties the tables it uses.
			create();
			execute("delete from permission_group", "delete from permission_item", "delete from user_permission",
					"delete from internal_tree", "delete from internal_value", "delete from share_excel");
		}

		@Test
		void grantedGroupIsListedForTheUserOnly() {
			SQLiteAPI.opAddPermissionGroup("TRADERS", "Traders", true, -1, "ACME|Oil!|%ACME|Gas|Brent", "Folder!|%Table");
			String[][] groups = SQLiteAPI.getOpPermissionList();
			assertEquals(1, groups.length);
			assertEquals("TRADERS", groups[0][0]);
			assertEquals("1", groups[0][2]);
			String id = groups[0][3];
			assertEquals(2, SQLiteAPI.getOpPermissionGroupList("TRADERS").length);

			// The third argument adds group ids to the user; the second, used below, removes them.
			SQLiteAPI.opAddPermissionGroupToUser(7, "", id);
			assertArrayEquals(new String[] { "TRADERS", "Traders", id }, SQLiteAPI.getOpUserPermissionList("7")[0]);
			assertEquals(0, SQLiteAPI.getOpPermissionListNotInUser("7").length);
			assertEquals(0, SQLiteAPI.getOpUserPermissionList("8").length);
			assertEquals(1, SQLiteAPI.getOpPermissionListNotInUser("8").length);

			Desktop.userid = "7";
			// The grant follows the path: Oil yes, Coal no. With the last argument true it is
			// false, where the owner below gets true.
			assertTrue(SQLiteAPI.getOpTablePermission("ACME|Oil", "Prices", false));
			assertFalse(SQLiteAPI.getOpTablePermission("ACME|Coal", "Prices", false));
			assertFalse(SQLiteAPI.getOpTablePermission("ACME|Oil", "Prices", true));

			SQLiteAPI.opAddPermissionGroupToUser(7, id, "");
			assertEquals(0, SQLiteAPI.getOpUserPermissionList("7").length);
			SQLiteAPI.opDeletePermissionGroup(Integer.parseInt(id));
			assertEquals(0, SQLiteAPI.getOpPermissionList().length);
		}

		@Test
		void shareExcelTableVersionsOwnersAndTree() throws Exception {
			execute("insert into share_excel (path, name, owner_id, updated, content) values ('ACME|Oil', 'Prices', '9',"
					+ " '2024-01-01 10:00:00', '{{\"Date\",\"Brent\"},{\"2024-01-01\",\"79\"}}')",
					"insert into share_excel (path, name, owner_id, updated, content) values ('ACME|Oil', 'Prices', '9',"
							+ " '2024-02-01 10:00:00', '{{\"Date\",\"Brent\"},{\"2024-02-01\",\"80\"}}')");
			// The key is path@|+name. Versions are listed newest first and numbered from 1, so
			// version 2 is the January one.
			assertEquals("2024-02-01 10:00:00!|%1%|!2024-01-01 10:00:00!|%2", SQLiteAPI.opVersion("ACME|Oil@|+Prices"));
			assertEquals("9", SQLiteAPI.opOwner("ACME|Oil@|+Prices"));
			String result = SQLiteAPI.opGet("ACME|Oil", "Prices", "table", "2");
			assertEquals("2024-01-01 10:00:00", result.split("\\@\\|\\+", -1)[1]);
			String[] rows = result.split("\\@\\|\\+", -1)[0].split("\\\"\\}\\,\\{\\\"", -1);
			assertArrayEquals(new String[] { "2024-01-01", "79" }, rows[1].split("\\\"\\,\\\"", -1));
			// A version number past the last gives "".
			assertEquals("", SQLiteAPI.opGet("ACME|Oil", "Prices", "table", "3"));

			Desktop.userid = "9"; // the owner
			assertTrue(SQLiteAPI.getOpTablePermission("ACME|Oil", "Prices", true));
			// Every search word must match the path or name, case aside, under AND; under OR one
			// word is enough.
			assertEquals("ACME|Oil|Prices \u2014 2024-02-01 10:00:00", SQLiteAPI.getSQLiteShareExcelTree("OIL PRI", "AND", "subscribe"));
			assertEquals("", SQLiteAPI.getSQLiteShareExcelTree("OIL COAL", "AND", "subscribe"));
			assertEquals("ACME|Oil|Prices \u2014 2024-02-01 10:00:00", SQLiteAPI.getSQLiteShareExcelTree("OIL COAL", "OR", "subscribe"));
		}

		@Test
		void internalTreeRenameAndDelete() throws Exception {
			execute("insert into internal_tree (kind, path, symbol, description) values ('symbol', 'Energy|Oil', 'BRENT', 'Brent')",
					"insert into internal_tree (kind, path, symbol, description) values ('curve', 'Energy|Gas', 'TTF', 'TTF')",
					"insert into internal_value (kind, symbol, field, price_date, value) values ('symbol', 'BRENT', 'Close',"
							+ " '2024-01-02 00:00:00', 80)");
			assertEquals("Energy|Oil|BRENT - Brent::Close", SQLiteAPI.getSQLiteInternalTree("series", "", "AND"));
			assertArrayEquals(new String[] { "Close" }, SQLiteAPI.getOpField(false, "brent"));

			// The counts cover the tree rows and value rows touched: 2 is BRENT's tree row plus
			// its value.
			assertEquals("2 records were deleted", SQLiteAPI.renamePath("symbol", "BRENT@|+BRENT2@|+Brent crude"));
			assertEquals("1 records were deleted", SQLiteAPI.renamePath("folder", "Energy|Oil@|+Energy|Crude"));
			assertEquals("Energy|Crude|BRENT2 - Brent crude::Close", SQLiteAPI.getSQLiteInternalTree("series", "", "AND"));

			// 3 is the two tree rows under Energy plus the one value row.
			assertEquals("3 records were deleted", SQLiteAPI.deletePath("folder", "Energy"));
			assertEquals("", SQLiteAPI.getSQLiteInternalTree("group", "", "AND"));
			assertEquals(0, SQLiteAPI.getOpField(false, "brent2").length);
		}
	}

	@Nested
	class OnSQLite extends InternalDatabase {
		@Override
		void create() {
			String file = dir.resolve("internal.dat").toString();
			FrmUsersAndPermissions.local_db = file;
			FrmUsersAndPermissions.db_type = "SQLite";
			FrmUsersAndPermissions.db_endpoint = file;
			FrmUsersAndPermissions.db_port = "";
			FrmUsersAndPermissions.db_name = "";
			FrmUsersAndPermissions.db_username = "";
			FrmUsersAndPermissions.db_password = "";
			SQLiteAPI.createSQLiteDatabase(file, true);
			String[] settings = SQLiteAPI.getOpDBSettingsFromGlobal();
			assertEquals("SQLite", settings[0]);
			assertEquals(file, settings[1]);
		}

		@Override
		void execute(String... sql) throws Exception {
			SQLiteAPITest.execute("jdbc:sqlite:" + FrmUsersAndPermissions.local_db, null, null, sql);
		}
	}

	@Nested
	class OnPostgreSQL extends InternalDatabase {
		@Override
		void create() throws Exception {
			// Called from @BeforeEach, so without PGHOST every PostgreSQL test is skipped, not
			// failed.
			Assumptions.assumeTrue(System.getenv("PGHOST") != null, "PGHOST not set");
			FrmUsersAndPermissions.local_db = " ";
			FrmUsersAndPermissions.db_type = "Postgresql";
			FrmUsersAndPermissions.db_endpoint = System.getenv("PGHOST");
			FrmUsersAndPermissions.db_port = System.getenv().getOrDefault("PGPORT", "5432");
			FrmUsersAndPermissions.db_name = System.getenv().getOrDefault("PGDATABASE", "jalbevik");
			FrmUsersAndPermissions.db_username = System.getenv().getOrDefault("PGUSER", "jalbevik");
			FrmUsersAndPermissions.db_password = System.getenv().getOrDefault("PGPASSWORD", "");
			SQLiteAPI.opCreatePostgresCloud();
			// a database made by an older version lacks columns: the login adds them
			execute("alter table permission_item drop column code_type");
			SQLiteAPI.opTableAlter();
			String[] settings = SQLiteAPI.getOpDBSettingsFromGlobal();
			assertEquals("Postgresql", settings[0]);
			// settings[5] holds the password encoded; decoding must give it back.
			assertEquals(FrmUsersAndPermissions.db_password, CommonMethods.decode(settings[5]));
		}

		@Override
		void execute(String... sql) throws Exception {
			SQLiteAPITest.execute("jdbc:postgresql://" + FrmUsersAndPermissions.db_endpoint + ":" + FrmUsersAndPermissions.db_port
					+ "/" + FrmUsersAndPermissions.db_name, FrmUsersAndPermissions.db_username, FrmUsersAndPermissions.db_password,
					sql);
		}
	}
}
