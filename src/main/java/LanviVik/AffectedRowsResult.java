package LanviVik;

/**
 * The result of a statement that gave no result set: the statement's getAffectedRows() holds
 * the count of rows it inserted, updated or deleted.
 */
class AffectedRowsResult extends ResultSource
{
}
