/*
 * Stand-in for Microsoft's SQL Server JDBC driver, for running and testing without SQL Server.
 * It takes the jdbc:sqlserver://SERVER;database=NAME;... URL that DbConnection builds and hands the
 * work on to an H2 in-memory database NAME in H2's MSSQLServer mode. The first connection to NAME
 * in a run sets it up from the script stubs/NAME.sql; a NAME with no script is refused, as SQL
 * Server refuses a database it doesn't hold. The login is checked by H2 against the users the
 * script creates. The server name is not used.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {
	private static final String URL_PREFIX = "jdbc:sqlserver://";
	private static final Set<String> databasesSetUp = new HashSet<String>();

	static {
		try {
			Class.forName("org.h2.Driver");
			DriverManager.registerDriver(new SQLServerDriver());
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String dbName = "";
		for (String property : url.substring(URL_PREFIX.length()).split(";"))
			if (property.startsWith("database="))
				dbName = property.substring("database=".length());
		String script = "/" + dbName + ".sql";
		if (SQLServerDriver.class.getResource(script) == null)
			throw new SQLException("Cannot open database \"" + dbName + "\" requested by the login. The login failed.");
		String h2Url = "jdbc:h2:mem:" + dbName + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;DB_CLOSE_DELAY=-1";
		synchronized (databasesSetUp) {
			if (!databasesSetUp.contains(dbName)) {
				// The user that creates the database gets a password nobody knows.
				Connection setup = DriverManager.getConnection(h2Url, "SETUP", UUID.randomUUID().toString());
				try {
					PreparedStatement runScript = setup.prepareStatement("RUNSCRIPT FROM ?");
					runScript.setString(1, "classpath:" + script);
					runScript.execute();
				} finally {
					setup.close();
				}
				databasesSetUp.add(dbName);
			}
		}
		return DriverManager.getConnection(h2Url, info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(URL_PREFIX);
	}

	/**
	 * This stub lists no properties, unlike the Microsoft driver, which describes the connection
	 * properties it takes.
	 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
