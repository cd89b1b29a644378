package util.sql;

/**
 * Ordering that a caller builds and a home applies to its query text. It holds up to
 * maxProperties property names, each ascending or descending, in the order they were added.
 */
public abstract class OrderByClause
{
    protected String[] properties;
    protected boolean[] ascending;
    protected int size = 0;


    public OrderByClause( int maxProperties )
    {
        properties = new String[maxProperties];
        ascending = new boolean[maxProperties];
    }


    /**
     * Adds a property (a column label of the query) to sort by, after those already added.
     */
    public void addProperty( String property, boolean isAscending )
    {
        properties[size] = property;
        ascending[size] = isAscending;
        size++;
    }


    /**
     * Returns the query text with this ordering applied.
     */
    public abstract String prepareQuery( String query );

} // OrderByClause
