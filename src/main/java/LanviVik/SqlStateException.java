/*
 * An SQLException that always reports SQLState HY000 along with the caller's message.
 */
package LanviVik;

import java.sql.SQLException;

public class SqlStateException extends SQLException {

	public SqlStateException(String message) {
		super(message, "HY000");
	}
}
