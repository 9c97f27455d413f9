package LanviVik;

/**
 * What the execution of a statement gave: a result set (ResultSetSource) or a count of affected
 * rows (AffectedRowsResult).
 */
public abstract class ResultSource
{
	/**
	 * Releases what the result holds.
	 */
	public void close() throws Exception
	{
	}
}
