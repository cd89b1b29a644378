package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;

import model.dao.DataUtil;

/**
 * Base of the tests that run against the repository database of scripts/with-database.sh: each
 * test starts and ends with empty tables and fills its own rows with plain SQL.
 */
public abstract class DatabaseTest
{
    @Before
    @After
    public void emptyTables() throws SQLException
    {
        sql( "truncate messages.channels, messages.queries, messages.alerts, messages.alertspriorities, "
             + "messages.querysubscriptions, messages.alertsubscriptions, messages.messagetranslations restart identity cascade" );
    }


    private static PreparedStatement prepare( Connection connection, String statement, Object[] params ) throws SQLException
    {
        PreparedStatement st = connection.prepareStatement( statement );
        for ( int index = 0; index < params.length; index++ )
            st.setObject( index + 1, params[index] );
        return st;
    }


    protected static void sql( String statement, Object... params ) throws SQLException
    {
        try ( Connection connection = DataUtil.getRepositoryConnection();
              PreparedStatement st = prepare( connection, statement, params ) )
        {
            st.executeUpdate();
        }
    }


    /** The first column of the first row that the query returns. */
    protected static long count( String query, Object... params ) throws SQLException
    {
        try ( Connection connection = DataUtil.getRepositoryConnection();
              PreparedStatement st = prepare( connection, query, params ) )
        {
            ResultSet result = st.executeQuery();
            result.next();
            return result.getLong( 1 );
        }
    }


    /** Now moved by the given number of days. */
    protected static Timestamp days( int days )
    {
        return new Timestamp( System.currentTimeMillis() + days * 86400000L );
    }


    /**
     * Channels 1 Sms (empty message), 2 Email (no message) and 3 Web (message 7, translated in the
     * table) are active, 4 Fax is not; all of provider 1, whose English file describes Sms and
     * Email.
     */
    protected static void addChannels() throws SQLException
    {
        sql( "insert into messages.channels values (1, 'Sms', '', 1, true, 'plugins.Sms', true, 'SmsId'), "
             + "(2, 'Email', null, 1, true, null, false, null), (3, 'Web', '7', 1, true, null, null, null), "
             + "(4, 'Fax', null, 1, false, null, null, null)" );
        sql( "insert into messages.messagetranslations values (1, 'en', 7, 'Web page')" );
    }


    /** Registers channel channelId for the user with the given status and validation. */
    protected static void addUserChannel( long userId, long channelId, boolean status, boolean validated ) throws SQLException
    {
        sql( "insert into messages.users values (?, ?, ?, '0000', ?, ?)", userId, channelId, "id" + userId + "-" + channelId,
             status, validated );
    }


    /** The values that read gives for each row, in the order of the rows. */
    protected static <T> List<String> inOrder( List<T> rows, Function<T, String> read )
    {
        List<String> retValue = new ArrayList<String>();
        for ( T row : rows )
            retValue.add( read.apply( row ) );
        return retValue;
    }


    /** The same values sorted, for results in no set order. */
    protected static <T> List<String> sorted( List<T> rows, Function<T, String> read )
    {
        List<String> retValue = inOrder( rows, read );
        Collections.sort( retValue );
        return retValue;
    }

} // DatabaseTest
