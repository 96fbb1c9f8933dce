-- cs.db: the desktop's own SQLite database (files/cs.db), created from this file when absent.
-- One column per line; tables missing from an older cs.db are added when it is opened.

-- UI texts: the English text and its translation in one language code (cn, tw, jp, kr, dk, de, ...)
CREATE TABLE translation (
	lang VARCHAR(10),
	en TEXT,
	translated TEXT,
	PRIMARY KEY (lang, en)
);

-- the last login of each user, kept for working offline
CREATE TABLE credentials (
	username VARCHAR(255) PRIMARY KEY,
	companyid VARCHAR(255),
	usertype VARCHAR(255),
	company VARCHAR(255),
	userid VARCHAR(255),
	lastmac VARCHAR(255),
	lasthdd VARCHAR(255),
	lasttime VARCHAR(19),
	logout VARCHAR(255)
);

-- connection settings of the internal database, per server (files/dbno: 1 or 2); password encoded
CREATE TABLE dbsettings (
	dbno INTEGER PRIMARY KEY,
	db_type VARCHAR(255),
	db_endpoint VARCHAR(1000),
	db_port VARCHAR(10),
	db_name VARCHAR(255),
	db_username VARCHAR(255),
	db_password VARCHAR(1000)
);

-- named database links: a company's local link names one of these instead of a file path
CREATE TABLE dblinks (
	link_name VARCHAR(255) PRIMARY KEY,
	db_type VARCHAR(255),
	db_endpoint VARCHAR(1000),
	db_port VARCHAR(10),
	db_name VARCHAR(255),
	db_username VARCHAR(255),
	db_password VARCHAR(1000)
);

-- series fetched from outside vendors (Refinitiv, S&P, Morningstar, THS), one name per series
CREATE TABLE series_cache (
	name VARCHAR(1000),
	price_date VARCHAR(19),
	value REAL,
	PRIMARY KEY (name, price_date)
);

-- the user's personal tables ("personal|..." paths), one row per version; content as {{"a","b"},{"c","d"}}
CREATE TABLE share_excel (
	path VARCHAR(1000),
	name VARCHAR(255),
	owner_id VARCHAR(50),
	updated VARCHAR(19),
	content TEXT
);
