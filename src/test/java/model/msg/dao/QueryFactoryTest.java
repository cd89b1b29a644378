/*
 * Checks the query factory against the database: looking up queries, the links between a query and
 * a channel with their date window and status, the links a user may use, and query subscriptions.
 * Helpers seed channels, queries and translations with plain SQL; results are compared as lists of
 * "query@channel" strings, sorted where the factory sets no order and in order where an
 * OrderByClause is passed. Writes that touch no row, or a second row for the same key, are
 * expected to throw SQLException.
 */
package model.msg.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import model.msg.QueriesChannelsData;
import model.msg.QueriesData;
import model.msg.QuerySubscriptionsData;

import util.sql.OrderByClause;

public class QueryFactoryTest extends DatabaseTest
{
    private final QueryFactory factory = new QueryFactoryPostgresql();

    /**
     * Queries 20 Weather (group 1, message 8 translated), 21 Balance (group 2, no message) and 22
     * Traffic (group 1), all of provider 1.
     */
    private static void addQueries() throws SQLException
    {
        addChannels();
        // Weather carries message 8 and a handler, Balance sits alone in group 2 and requires a
        // pin, Weather and Traffic share group 1; the values follow the column order of
        // messages.queries.
        sql( "insert into messages.queries values (20, 'Weather', 'W', '8', 1, 'handlers.Weather', 1, false), "
             + "(21, 'Balance', 'B', null, 1, null, 2, true), (22, 'Traffic', 'T', null, 1, null, 1, false)" );
        sql( "insert into messages.messagetranslations values (1, 'en', 8, 'Weather forecast')" );
    }


    /**
     * Joins query and channel id into one string so whole result lists compare as plain strings.
     */
    private static String link( QueriesChannelsData row )
    {
        return row.getQueryId() + "@" + row.getChannelId();
    }


    private static String subscription( QuerySubscriptionsData row )
    {
        return row.getQueryId() + "@" + row.getChannelId();
    }


    @Test
    public void findsQueries() throws Exception
    {
        addQueries();
        // getAllQueries sets no order, so the ids are sorted before comparing.
        assertEquals( Arrays.asList( "20", "21", "22" ), sorted( factory.getAllQueries(), QueriesData::getQueryId ) );
        QueriesData balance = factory.getQueryByCode( "B" );
        assertEquals( "Balance", balance.getQueryName() );
        assertEquals( "2", balance.getGroupId() );
        assertEquals( "true", balance.getPinRequired() );
        QueriesData weather = factory.getQueryById( "20" );
        assertEquals( "W", weather.getQueryCode() );
        assertEquals( "8", weather.getMessageId() );
        assertEquals( "handlers.Weather", weather.getQueryHandler() );
        // An unknown code or id gives null rather than an exception.
        assertNull( factory.getQueryByCode( "X" ) );
        assertNull( factory.getQueryById( "99" ) );
    }


    @Test
    public void managesQueryChannelLinks() throws Exception
    {
        addQueries();
        Timestamp start = days( -1 ), end = days( 1 );
        // Status is passed as a string; both "TRUE" and "true" read back as "true".
        factory.insertQuery( "20", "1", start, end, "TRUE" );
        factory.insertQuery( "21", "1", start, end, "true" );
        QueriesChannelsData link = factory.getQueryChannel( "20", "1" );
        assertEquals( "true", link.getStatus() );
        assertEquals( start, Timestamp.valueOf( link.getStartDate() ) );
        assertEquals( end, Timestamp.valueOf( link.getEndDate() ) );

        // Moves the window to start at the old end; the status "yes" reads back as "false".
        factory.updateQuery( "20", "1", end, days( 2 ), "yes" );
        link = factory.getQueryChannel( "20", "1" );
        assertEquals( "false", link.getStatus() );
        assertEquals( end, Timestamp.valueOf( link.getStartDate() ) );

        // A clause with room for one property; passing false for QueryId orders queries
        // descending, so 21 comes before 20.
        OrderByClause order = factory.getNewOrderByClause( 1 );
        order.addProperty( "QueryId", false );
        assertEquals( Arrays.asList( "21@1", "20@1" ), inOrder( factory.getQueriesByChannel( "1", order ), QueryFactoryTest::link ) );
        // Without a clause the order is not set, hence the sort.
        assertEquals( Arrays.asList( "20@1", "21@1" ), sorted( factory.getQueriesByChannel( "1" ), QueryFactoryTest::link ) );
        assertEquals( 2, factory.getQueriesByChannelCount( "1" ) );
        assertEquals( 0, factory.getQueriesByChannelCount( "2" ) );

        factory.deleteQuery( "20", "1" );
        // After the delete the link lookup gives null and the channel count drops from 2 to 1.
        assertNull( factory.getQueryChannel( "20", "1" ) );
        assertEquals( 1, factory.getQueriesByChannelCount( "1" ) );
    }


    @Test
    public void writesMustTouchExactlyOneRow() throws Exception
    {
        addQueries();
        try
        {
            // No link for query 20 on channel 1 exists yet, so an update touches no row and must
            // throw.
            factory.updateQuery( "20", "1", days( -1 ), days( 1 ), "true" );
            fail( "update of a missing link" );
        }
        catch ( SQLException expected ) {}
        try
        {
            factory.deleteQuery( "20", "1" );
            fail( "delete of a missing link" );
        }
        catch ( SQLException expected ) {}
        try
        {
            factory.deleteQuerySubscription( "20", "1", "100" );
            fail( "delete of a missing subscription" );
        }
        catch ( SQLException expected ) {}
        factory.insertQuery( "20", "1", days( -1 ), days( 1 ), "true" );
        try
        {
            // A second link for the same query and channel must throw, and the check below shows
            // the first row, with status true, is left as it was.
            factory.insertQuery( "20", "1", days( -1 ), days( 1 ), "false" );
            fail( "second link of the same query and channel" );
        }
        catch ( SQLException expected ) {}
        assertEquals( "true", factory.getQueryChannel( "20", "1" ).getStatus() );
    }


    /**
     * User 100 has channels 1 and 4 active and validated, channel 2 not validated and channel 3
     * not active. Links: 20 and 21 on channel 1 valid now, 22 on channel 1 expired, 21 on
     * channels 2 and 3 valid now, 22 on channel 4 valid now but with status false.
     */
    private void addValidQueryChannels() throws SQLException
    {
        addQueries();
        addUserChannel( 100, 1, true, true );
        addUserChannel( 100, 2, true, false );
        addUserChannel( 100, 3, false, true );
        addUserChannel( 100, 4, true, true );
        Timestamp start = days( -1 ), end = days( 1 );
        // The twelve parameters give each row its start and end in turn; 22@1 runs from two days
        // ago to yesterday, so its window has already closed.
        sql( "insert into messages.querieschannels values (20, 1, ?, ?, true), (21, 1, ?, ?, true), (22, 1, ?, ?, true), "
             + "(21, 2, ?, ?, true), (21, 3, ?, ?, true), (22, 4, ?, ?, false)",
             start, end, start, end, days( -2 ), start, start, end, start, end, start, end );
    }


    @Test
    public void validQueryChannelsAreInWindowActiveAndOnUsableChannels() throws Exception
    {
        addValidQueryChannels();
        // Only 20@1 and 21@1 qualify: 22@1 has expired, channel 2 is not validated, channel 3 is
        // not active and 22@4 has status false; user 101 has no channels, so the list is empty.
        assertEquals( Arrays.asList( "20@1", "21@1" ), sorted( factory.getValidQueryChannels( "100" ), QueryFactoryTest::link ) );
        assertTrue( factory.getValidQueryChannels( "101" ).isEmpty() );
    }


    @Test
    public void validQueryChannelsKeepUserGroups() throws Exception
    {
        addValidQueryChannels();
        OrderByClause order = factory.getNewOrderByClause( 1 );
        order.addProperty( "QueryId", false );
        // Group 1 holds Weather and Traffic, but Traffic's only link on a usable channel has
        // expired, so only 20@1 is left; adding group 2 brings in Balance as 21@1.
        ArrayList<Short> groups = new ArrayList<Short>( Arrays.asList( (short) 1 ) );
        assertEquals( Arrays.asList( "20@1" ), inOrder( factory.getValidQueryChannels( 100L, groups, order ), QueryFactoryTest::link ) );
        assertEquals( 1, factory.getValidQueryChannelsCount( 100L, groups ) );
        groups.add( (short) 2 );
        assertEquals( Arrays.asList( "21@1", "20@1" ), inOrder( factory.getValidQueryChannels( 100L, groups, order ), QueryFactoryTest::link ) );
        assertEquals( 2, factory.getValidQueryChannelsCount( 100L, groups ) );
        // No query belongs to group 3, so the count is zero.
        assertEquals( 0, factory.getValidQueryChannelsCount( 100L, new ArrayList<Short>( Arrays.asList( (short) 3 ) ) ) );
    }


    @Test
    public void validQueryChannelsWithLanguageCarryNamesAndDescriptions() throws Exception
    {
        addValidQueryChannels();
        ArrayList<QueriesChannelsData> rows = factory.getValidQueryChannels( "100", "en" );
        // Balance has no message id and is described as "BalanceName", while Weather takes the
        // translation of its message 8.
        assertEquals( Arrays.asList( "Balance", "Weather" ), sorted( rows, QueriesChannelsData::getQueryName ) );
        assertEquals( Arrays.asList( "BalanceName", "Weather forecast" ), sorted( rows, QueriesChannelsData::getQueryDescription ) );
        // Both valid links are on channel 1, so any row carries the Sms description.
        assertEquals( "Text messages to your mobile phone", rows.get( 0 ).getChannelDescription() );
        ArrayList<Short> groups = new ArrayList<Short>( Arrays.asList( (short) 2 ) );
        // The clause has room for one property but none is added, and Balance is the only query of
        // group 2 with a valid link.
        rows = factory.getValidQueryChannels( 100L, groups, "en", factory.getNewOrderByClause( 1 ) );
        assertEquals( Arrays.asList( "BalanceName" ), inOrder( rows, QueriesChannelsData::getQueryDescription ) );
        assertEquals( Arrays.asList( "Text messages to your mobile phone" ), inOrder( rows, QueriesChannelsData::getChannelDescription ) );
    }


    @Test
    public void managesQuerySubscriptions() throws Exception
    {
        addQueries();
        // Subscriptions are written without any matching link or user channel registration.
        factory.insertQuerySubscription( "20", "1", "100" );
        factory.insertQuerySubscription( "21", "3", "100" );
        factory.insertQuerySubscription( "20", "2", "101" );
        assertTrue( factory.isQuerySubscribedByUser( "20", "1", "100" ) );
        assertFalse( factory.isQuerySubscribedByUser( "20", "2", "100" ) );
        assertTrue( factory.existsQuerySubscriptionsByUserChannel( "3", "100" ) );
        assertFalse( factory.existsQuerySubscriptionsByUserChannel( "2", "100" ) );
        assertTrue( factory.existsSubscriptionsByQueryChannel( "20", "2" ) );
        assertFalse( factory.existsSubscriptionsByQueryChannel( "21", "1" ) );
        // The lookup takes the user first, then query and channel; user 101 has no subscription to
        // 20 on channel 1, hence null.
        assertEquals( "100", factory.getQuerySubscriptionByUserQueryChannel( "100", "20", "1" ).getUserId() );
        assertNull( factory.getQuerySubscriptionByUserQueryChannel( "101", "20", "1" ) );
        assertEquals( Arrays.asList( "20@1", "21@3" ), sorted( factory.getQuerySubscriptions( "100" ), QueryFactoryTest::subscription ) );
        assertEquals( 2, factory.getQuerySubscriptionsCount( "100" ) );

        ArrayList<QuerySubscriptionsData> named = factory.getQuerySubscriptions( "100", "en" );
        // User 100 is subscribed on channels 1 Sms and 3 Web; Web's description is the translation
        // of its message 7.
        assertEquals( Arrays.asList( "Sms", "Web" ), sorted( named, QuerySubscriptionsData::getChannelName ) );
        assertEquals( Arrays.asList( "BalanceName", "Weather forecast" ), sorted( named, QuerySubscriptionsData::getQueryDescription ) );
        assertEquals( Arrays.asList( "Text messages to your mobile phone", "Web page" ),
                      sorted( named, QuerySubscriptionsData::getChannelDescription ) );
        OrderByClause order = factory.getNewOrderByClause( 1 );
        order.addProperty( "QueryId", false );
        // QueryId descending puts Balance (21) before Weather (20).
        assertEquals( Arrays.asList( "Balance", "Weather" ),
                      inOrder( factory.getQuerySubscriptions( "100", "en", order ), QuerySubscriptionsData::getQueryName ) );

        factory.deleteQuerySubscription( "20", "1", "100" );
        assertEquals( 1, factory.getQuerySubscriptionsCount( "100" ) );
        // Removes the subscriptions of query 20 on channel 2 whatever their user; here that is
        // user 101's only row.
        factory.deleteAllQuerySubscriptions( "20", "2" );
        assertFalse( factory.existsSubscriptionsByQueryChannel( "20", "2" ) );
    }


    @Test
    public void ordersOnTwoPropertiesBothWays() throws Exception
    {
        // Subscription rows go in directly, with no queries or channels seeded.
        sql( "insert into messages.querysubscriptions values (20, 1, 100), (21, 1, 100), (20, 2, 100)" );
        OrderByClause order = factory.getNewOrderByClause( 2 );
        // A clause with no property added leaves the statement unchanged.
        assertEquals( "select 1", order.prepareQuery( "select 1" ) );
        order.addProperty( "ChannelId", true );
        order.addProperty( "QueryId", false );
        // ChannelId ascending, then QueryId descending within a channel: channel 1 gives 21 then
        // 20, then channel 2 gives 20.
        assertEquals( Arrays.asList( "21@1", "20@1", "20@2" ), inOrder( factory.getQuerySubscriptions( "100", order ), QueryFactoryTest::subscription ) );
        order = factory.getNewOrderByClause( 2 );
        order.addProperty( "ChannelId", false );
        order.addProperty( "QueryId", true );
        // Reversing both puts channel 2 first, then channel 1 with queries ascending.
        assertEquals( Arrays.asList( "20@2", "20@1", "21@1" ), inOrder( factory.getQuerySubscriptions( "100", order ), QueryFactoryTest::subscription ) );
    }

} // QueryFactoryTest
