package util.sql;

/**
 * PostgreSQL ordering: appends " order by a asc, b desc" to the query. With no property added
 * the query is returned as it is.
 */
public class PGOrderByClause extends OrderByClause
{
    public PGOrderByClause( int maxProperties )
    {
        super( maxProperties );
    }


    @Override
    public String prepareQuery( String query )
    {
        StringBuilder retValue = new StringBuilder( query );
        for ( int index = 0; index < size; index++ )
        {
            retValue.append( index == 0 ? " order by " : ", " ).append( properties[index] )
                    .append( ascending[index] ? " asc" : " desc" );
        }
        return retValue.toString();
    }

} // PGOrderByClause
