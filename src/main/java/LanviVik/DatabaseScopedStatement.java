/*
 * Adds a settable database name to SqlStatement; it starts as null and is stored as given.
 */
package LanviVik;

/**
 * A statement that names a database of its own (USE db, SHOW TABLES FROM db).
 */
public abstract class DatabaseScopedStatement extends SqlStatement
{
	private String database;

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
	}
}
