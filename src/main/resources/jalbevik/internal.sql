-- The company's internal database: a shared SQLite file or a server database (PostgreSQL, MySQL,
-- SQL Server, Oracle). Plain SQL for all of them: one column per line; TEXT is the long text type and
-- becomes CLOB, NVARCHAR(MAX) or LONGTEXT where needed. Missing tables and columns are added on login.

-- the connection settings the company shares (password encoded)
CREATE TABLE global_settings (
	db_type VARCHAR(255),
	db_endpoint VARCHAR(1000),
	db_port VARCHAR(10),
	db_name VARCHAR(255),
	db_username VARCHAR(255),
	db_password VARCHAR(1000)
);

-- permission groups; active is 1 or 0
CREATE TABLE permission_group (
	id INTEGER PRIMARY KEY,
	code VARCHAR(255),
	description VARCHAR(1000),
	active INTEGER
);

-- what a group grants: a symbol, curve, folder or table path
CREATE TABLE permission_item (
	group_id INTEGER,
	symbol VARCHAR(1000),
	description VARCHAR(1000),
	code_type VARCHAR(50)
);

-- the groups granted to each user (the user's number id)
CREATE TABLE user_permission (
	user_id VARCHAR(50),
	group_id INTEGER
);

-- the internal tree: folder path "a|b", symbol or curve name and its description; kind is symbol or curve
CREATE TABLE internal_tree (
	kind VARCHAR(10),
	path VARCHAR(1000),
	symbol VARCHAR(255),
	description VARCHAR(1000)
);

-- values of the internal symbols and curves
CREATE TABLE internal_value (
	kind VARCHAR(10),
	symbol VARCHAR(255),
	field VARCHAR(255),
	price_date VARCHAR(19),
	value DOUBLE PRECISION
);

-- ShareExcel tables of the company, one row per version; content as {{"a","b"},{"c","d"}}
CREATE TABLE share_excel (
	path VARCHAR(1000),
	name VARCHAR(255),
	owner_id VARCHAR(50),
	updated VARCHAR(19),
	content TEXT
);
