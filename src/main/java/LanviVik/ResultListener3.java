/*
 * A package-private listener. Its element and flag callbacks are keyed by a target path, three
 * callbacks keyed by a result name each receive a java.sql.ResultSet, and one callback takes a
 * coded text.
 */
package LanviVik;

import java.sql.ResultSet;

/**
 * Callbacks for results. The ResultSet callbacks may throw any Exception; the others throw only
 * FunctionException.
 */
interface ResultListener3 {
    	public void onElement(String targetPath, ResultSetItem rsi, boolean value) throws FunctionException;

    	public void onFlag(String targetPath, boolean value) throws FunctionException;
    	
    	/**
    	 * Declared to throw Exception, so an implementation can let SQLException out; a caller
    	 * must catch Exception around this and the next two callbacks.
    	 */
    	public void onResultSet(String name, ResultSet rs) throws Exception;
    	
    	public void onRow(String name, ResultSet rs) throws Exception;
    	
    	public void onEnd(String name, ResultSet rs) throws Exception;
    	
    	public void onText(int code, String string) throws FunctionException;
    }
