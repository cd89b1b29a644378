package model.dao;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

/**
 * Base of every *Home: turns result set rows into data objects. Each column is set through the
 * one-String setter whose property matches the column label ignoring case, so the label
 * "identifiermessageid" fills setIdentifierMessageId. Values go in as text, SQL NULL stays null
 * and a boolean column gives "true" or "false". A column with no matching setter is skipped.
 * The other methods serve the homes that bind their parameters in order: a Date binds as a
 * timestamp, a collection (a list of group ids) as a smallint array, anything else as it is.
 * Each opens its own repository connection and closes the statement and connection in finally.
 */
public abstract class Home
{
    protected <T> T curRowData( ResultSet result, Class<T> dataClass ) throws SQLException
    {
        HashMap<String, Method> setters = new HashMap<String, Method>();
        for ( Method method : dataClass.getMethods() )
        {
            if ( method.getName().startsWith( "set" ) && method.getParameterCount() == 1
                 && method.getParameterTypes()[0] == String.class )
                setters.put( method.getName().substring( 3 ).toLowerCase(), method );
        }

        try
        {
            T retValue = dataClass.getDeclaredConstructor().newInstance();
            ResultSetMetaData metaData = result.getMetaData();
            for ( int column = 1; column <= metaData.getColumnCount(); column++ )
            {
                Method setter = setters.get( metaData.getColumnLabel( column ).toLowerCase() );
                if ( setter == null )
                    continue;
                String value;
                int type = metaData.getColumnType( column );
                if ( type == Types.BOOLEAN || type == Types.BIT )
                {
                    boolean flag = result.getBoolean( column );
                    value = result.wasNull() ? null : String.valueOf( flag );
                }
                else
                {
                    value = result.getString( column );
                }
                setter.invoke( retValue, value );
            }
            return retValue;
        }
        catch ( ReflectiveOperationException e )
        {
            throw new SQLException( "Cannot fill " + dataClass.getName() + ": " + e, e );
        }
    }


    /**
     * Reads every remaining row of the result set with curRowData.
     */
    protected <T> ArrayList<T> curListRowsData( ResultSet result, Class<T> dataClass ) throws SQLException
    {
        ArrayList<T> retValue = new ArrayList<T>();
        while ( result.next() )
        {
            retValue.add( curRowData( result, dataClass ) );
        }
        return retValue;
    }



    /**
     * Returns every row of the query read into dataClass; the list is empty, never null, when
     * nothing matches.
     */
    protected <T> ArrayList<T> queryRows( String query, Class<T> dataClass, Object... params ) throws SQLException
    {
        return execute( query, params, ( connection, st ) -> curListRowsData( st.executeQuery(), dataClass ) );
    }


    /**
     * Returns the first column of the first row of a count query.
     */
    protected long queryCount( String query, Object... params ) throws SQLException
    {
        return execute( query, params, ( connection, st ) -> {
            ResultSet result = st.executeQuery();
            if ( !result.next() )
                throw new SQLException( "Incorrect number of records returned from query. Expected one result." );
            return result.getLong( 1 );
        } );
    }


    /**
     * Runs one write in its own transaction. It commits only when exactly one row was written;
     * any other count rolls back and throws SQLException naming the operation.
     */
    protected void updateOneRow( String update, String operation, Object... params ) throws SQLException
    {
        execute( update, params, ( connection, st ) -> {
            boolean auto = connection.getAutoCommit();
            connection.setAutoCommit( false );
            try
            {
                if ( st.executeUpdate() != 1 )
                {
                    connection.rollback();
                    throw new SQLException( "Incorrect number of records returned from " + operation );
                }
                connection.commit();
                return null;
            }
            finally
            {
                connection.setAutoCommit( auto );
            }
        } );
    }


    /**
     * Runs one write that may touch any number of rows, in auto-commit, and returns that number.
     */
    protected int updateRows( String update, Object... params ) throws SQLException
    {
        return execute( update, params, ( connection, st ) -> st.executeUpdate() );
    }


    private interface StatementWork<R>
    {
        R run( Connection connection, PreparedStatement st ) throws SQLException;
    }


    /**
     * Prepares the statement on a new repository connection, binds the parameters, does the work
     * and closes the statement and connection, swallowing failures to close so that the first
     * exception is the one that propagates.
     */
    private <R> R execute( String sql, Object[] params, StatementWork<R> work ) throws SQLException
    {
        Connection connection = null;
        PreparedStatement st = null;
        try
        {
            connection = DataUtil.getRepositoryConnection();
            st = connection.prepareStatement( sql );
            for ( int index = 0; index < params.length; index++ )
            {
                Object param = params[index];
                if ( param instanceof Date && !( param instanceof Timestamp ) )
                    param = new Timestamp( ( (Date) param ).getTime() );
                else if ( param instanceof Collection )
                    param = connection.createArrayOf( "int2", ( (Collection<?>) param ).toArray() );
                st.setObject( index + 1, param );
            }
            return work.run( connection, st );
        }
        finally
        {
            try { st.close(); } catch (Throwable t) {}
            try { connection.close(); } catch (Throwable t) {}
        }
    }

} // Home
