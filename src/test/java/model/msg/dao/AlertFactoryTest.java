/*
 * Exercises AlertFactoryPostgresql against the database of DatabaseTest. Each test seeds rows
 * through sql and the shared helpers, then checks what the factory reads, writes and refuses. Link
 * windows come from days(n), which places dates around the present, so the pair days(-1) to
 * days(1) is valid now and days(-2) to days(-1) has expired. The ProcessedAlertsFactoryPostgresql
 * instance ignores alerts and reads the processed-alert rows that finalizeAlert writes.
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
import java.util.HashMap;

import org.junit.Test;

import model.msg.AlertDetailsData;
import model.msg.AlertSubscriptionsData;
import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.MonitoredAlertsData;

import util.sql.OrderByClause;

public class AlertFactoryTest extends DatabaseTest
{
    private final AlertFactory factory = new AlertFactoryPostgresql();
    /**
     * Used only to act on and inspect processed alerts: ignoreAlert in the count test and
     * getUserProcessedAlerts in the finalize test.
     */
    private final ProcessedAlertsFactory processed = new ProcessedAlertsFactoryPostgresql();

    /**
     * Alerts 10 Rain (group 1, message 8 translated), 11 Storm (group 2, no message) and 12 Snow
     * (group 1), all of provider 1.
     */
    static void addAlerts() throws SQLException
    {
        // Channels 1 to 3 go in first, since the later link and subscription rows use those ids.
        addChannels();
        // Two priorities; readsPriorities expects priority 1 to carry description message 5 and
        // automatic purge true.
        sql( "insert into messages.alertspriorities values (1, '5', 1, true), (2, null, 1, false)" );
        sql( "insert into messages.alerts values (10, 'Rain', '8', 1, 'rain.event', 1, 30, 40, '9', 1), "
             + "(11, 'Storm', null, 1, null, 2, null, null, null, 2), (12, 'Snow', null, 1, null, 1, null, null, null, 1)" );
        // The row holds provider 1, language en and message 8, which is Rain's message, so Rain
        // gets the English description Rain warning.
        sql( "insert into messages.messagetranslations values (1, 'en', 8, 'Rain warning')" );
    }


    /**
     * Joins the alert id and the channel id, so alert 11 on channel 3 gives 11@3 and a list of
     * links compares as plain strings.
     */
    private static String link( AlertsChannelsData row )
    {
        return row.getAlertId() + "@" + row.getChannelId();
    }


    @Test
    public void findsAlerts() throws Exception
    {
        addAlerts();
        // Rain's link runs from yesterday to tomorrow; Storm's ran from two days ago to yesterday
        // and has expired.
        sql( "insert into messages.alertschannels values (10, 1, ?, ?, true), (11, 1, ?, ?, true)", days( -1 ), days( 1 ), days( -2 ),
             days( -1 ) );
        AlertsData rain = factory.getAlertById( "10" );
        assertEquals( "Rain", rain.getAlertName() );
        assertEquals( "rain.event", rain.getAlertEvent() );
        assertEquals( "1", rain.getGroupId() );
        assertEquals( "30", rain.getDelegateServiceConfigurationId() );
        assertEquals( "9", rain.getNotifierMessageId() );
        assertNull( factory.getAlertById( "99" ) );
        // Name matching ignores case: STORM finds 11, and rain below finds Rain.
        assertEquals( 11, factory.getAlertIdByName( "STORM" ) );
        assertEquals( Arrays.asList( "10", "11", "12" ), sorted( factory.getAllAlerts(), AlertsData::getAlertId ) );
        assertTrue( factory.isAlertActive( "rain" ) );
        // Storm is inactive because its only link has expired, and Snow because it has no link at
        // all.
        assertFalse( factory.isAlertActive( "Storm" ) );
        assertFalse( factory.isAlertActive( "Snow" ) );
        try
        {
            // An unknown name throws SQLException instead of returning a value.
            factory.getAlertIdByName( "Hail" );
            fail( "unknown alert name" );
        }
        catch ( SQLException expected ) {}
    }


    @Test
    public void managesAlertChannelLinks() throws Exception
    {
        addAlerts();
        Timestamp start = days( -1 ), end = days( 1 );
        // Three links are made: 10 and 11 on channel 1, and 11 on channel 3.
        factory.insertAlert( "10", "1", start, end );
        factory.insertAlert( "11", "1", start, end );
        factory.insertAlert( "11", "3", start, end );
        AlertsChannelsData rain = factory.getAlertChannel( "10", "1" );
        // insertAlert takes no status, yet the stored status reads back as true.
        assertEquals( "true", rain.getStatus() );
        assertEquals( end, Timestamp.valueOf( rain.getEndDate() ) );

        // The update replaces both dates and the status, so the old end date becomes the new start
        // date.
        factory.updateAlert( "10", "1", end, days( 2 ), "false" );
        rain = factory.getAlertChannel( "10", "1" );
        assertEquals( "false", rain.getStatus() );
        assertEquals( end, Timestamp.valueOf( rain.getStartDate() ) );

        // The clause has room for one property; AlertId descending makes it append order by
        // AlertId desc, so 11@1 comes before 10@1.
        OrderByClause order = factory.getNewOrderByClause( 1 );
        order.addProperty( "AlertId", false );
        assertEquals( Arrays.asList( "11@1", "10@1" ), inOrder( factory.getAlertsByChannel( "1", order ), AlertFactoryTest::link ) );
        assertEquals( Arrays.asList( "10@1", "11@1" ), sorted( factory.getAlertsByChannel( "1" ), AlertFactoryTest::link ) );
        assertEquals( 2, factory.getAlertsByChannelCount( "1" ) );
        assertEquals( Arrays.asList( "10@1", "11@1", "11@3" ), sorted( factory.getAllAlertChannels(), AlertFactoryTest::link ) );
        // Only the link on channel 3 is listed, not the two on channel 1.
        assertEquals( Arrays.asList( "11@3" ), sorted( factory.getAllAlertsToMonitorize(), AlertFactoryTest::link ) );

        // Removing the link twice, or updating a missing link, throws SQLException instead of
        // doing nothing.
        factory.deleteAlert( "10", "1" );
        assertNull( factory.getAlertChannel( "10", "1" ) );
        try
        {
            factory.deleteAlert( "10", "1" );
            fail( "delete of a missing link" );
        }
        catch ( SQLException expected ) {}
        try
        {
            factory.updateAlert( "10", "1", start, end, "true" );
            fail( "update of a missing link" );
        }
        catch ( SQLException expected ) {}
    }


    /**
     * User 100 has channels 1 and 4 active and validated, channel 2 not validated and channel 3
     * not active. Links: 10 and 11 on channel 1 valid now, 12 on channel 1 expired, 11 on
     * channels 2 and 3 valid now, 12 on channel 4 valid now but with status false.
     */
    private void addValidAlertChannels() throws SQLException
    {
        addAlerts();
        // The arguments are user, channel, active and validated, as the setup's description shows
        // for channels 2 and 3.
        addUserChannel( 100, 1, true, true );
        addUserChannel( 100, 2, true, false );
        addUserChannel( 100, 3, false, true );
        addUserChannel( 100, 4, true, true );
        Timestamp start = days( -1 ), end = days( 1 );
        // The twelve timestamps fill the six start and end pairs in order; 12 on channel 1 gets
        // days(-2) to days(-1), a window that has expired.
        sql( "insert into messages.alertschannels values (10, 1, ?, ?, true), (11, 1, ?, ?, true), (12, 1, ?, ?, true), "
             + "(11, 2, ?, ?, true), (11, 3, ?, ?, true), (12, 4, ?, ?, false)",
             start, end, start, end, days( -2 ), start, start, end, start, end, start, end );
    }


    @Test
    public void validAlertChannelsAreInWindowActiveOnUsableChannelsAndInGroups() throws Exception
    {
        addValidAlertChannels();
        // Of the six links only 10@1 and 11@1 pass: 12@1 has expired, 11@2 is on an unvalidated
        // channel, 11@3 is on an inactive one, and 12@4 has status false.
        assertEquals( Arrays.asList( "10@1", "11@1" ), sorted( factory.getValidAlertChannels( "100" ), AlertFactoryTest::link ) );
        // User 101 has no channel registration, so nothing is valid for that user.
        assertTrue( factory.getValidAlertChannels( "101" ).isEmpty() );
        OrderByClause order = factory.getNewOrderByClause( 1 );
        order.addProperty( "AlertId", false );
        ArrayList<Short> groups = new ArrayList<Short>( Arrays.asList( (short) 1 ) );
        // With groups {1} only Rain, which is in group 1, remains; Storm is in group 2.
        assertEquals( Arrays.asList( "10@1" ), inOrder( factory.getValidAlertChannels( 100L, groups, order ), AlertFactoryTest::link ) );
        assertEquals( 1, factory.getValidAlertChannelsCount( 100L, groups ) );
        // Adding group 2 lets Storm in, and the descending clause puts 11@1 first; the count
        // equals the list size.
        groups.add( (short) 2 );
        assertEquals( Arrays.asList( "11@1", "10@1" ), inOrder( factory.getValidAlertChannels( 100L, groups, order ), AlertFactoryTest::link ) );
        assertEquals( 2, factory.getValidAlertChannelsCount( 100L, groups ) );
    }


    @Test
    public void validAlertChannelsWithLanguageCarryNamesAndDescriptions() throws Exception
    {
        addValidAlertChannels();
        ArrayList<AlertsChannelsData> rows = factory.getValidAlertChannels( "100", "en" );
        assertEquals( Arrays.asList( "Rain", "Storm" ), sorted( rows, AlertsChannelsData::getAlertName ) );
        assertEquals( Arrays.asList( "Rain warning", "StormName" ), sorted( rows, AlertsChannelsData::getAlertDescription ) );
        // Both rows are on channel 1, so whichever row comes first carries the SMS channel's
        // description.
        assertEquals( "Text messages to your mobile phone", rows.get( 0 ).getChannelDescription() );
        ArrayList<Short> groups = new ArrayList<Short>( Arrays.asList( (short) 2 ) );
        // A clause with no property added leaves the query unchanged; the single expected row,
        // 11@1 from group 2, makes the order irrelevant.
        rows = factory.getValidAlertChannels( 100L, groups, "en", factory.getNewOrderByClause( 1 ) );
        assertEquals( Arrays.asList( "StormName" ), inOrder( rows, AlertsChannelsData::getAlertDescription ) );
        assertEquals( Arrays.asList( "Text messages to your mobile phone" ), inOrder( rows, AlertsChannelsData::getChannelDescription ) );
    }


    @Test
    public void managesAlertSubscriptions() throws Exception
    {
        addAlerts();
        // Subscriptions are written with no alert-channel link in place, since addAlerts creates
        // none.
        factory.insertAlertSubscription( "10", "1", "100" );
        factory.insertAlertSubscription( "11", "3", "100" );
        factory.insertAlertSubscription( "10", "2", "101" );
        assertTrue( factory.isAlertSubscribedByUser( "10", "1", "100" ) );
        assertFalse( factory.isAlertSubscribedByUser( "10", "2", "100" ) );
        // A null channel id matches any channel: user 101 holds alert 10 only on channel 2.
        assertTrue( factory.isAlertSubscribedByUser( "10", null, "101" ) );
        assertFalse( factory.isAlertSubscribedByUser( "11", null, "101" ) );
        // The channel id comes before the user id here.
        assertTrue( factory.existsAlertSubscriptionsByUserChannel( "3", "100" ) );
        assertFalse( factory.existsAlertSubscriptionsByUserChannel( "2", "100" ) );
        // This is true through user 101's subscription; no user holds alert 11 on channel 1.
        assertTrue( factory.existsSubscriptionsByAlertChannel( "10", "2" ) );
        assertFalse( factory.existsSubscriptionsByAlertChannel( "11", "1" ) );
        assertEquals( Arrays.asList( "10", "11" ), sorted( factory.getAlertSubscriptions( "100" ), AlertSubscriptionsData::getAlertId ) );
        assertEquals( 2, factory.getAlertSubscriptionsCount( "100" ) );

        ArrayList<AlertSubscriptionsData> named = factory.getAlertSubscriptions( "100", "en" );
        assertEquals( Arrays.asList( "Rain", "Storm" ), sorted( named, AlertSubscriptionsData::getAlertName ) );
        assertEquals( Arrays.asList( "Rain warning", "StormName" ), sorted( named, AlertSubscriptionsData::getAlertDescription ) );
        // User 100's channels 1 and 3 give the SMS and web page descriptions.
        assertEquals( Arrays.asList( "Text messages to your mobile phone", "Web page" ),
                      sorted( named, AlertSubscriptionsData::getChannelDescription ) );
        OrderByClause order = factory.getNewOrderByClause( 1 );
        order.addProperty( "AlertId", false );
        // Descending AlertId gives 11 then 10, both with a language and without one.
        assertEquals( Arrays.asList( "11", "10" ), inOrder( factory.getAlertSubscriptions( "100", order ), AlertSubscriptionsData::getAlertId ) );
        assertEquals( Arrays.asList( "Storm", "Rain" ),
                      inOrder( factory.getAlertSubscriptions( "100", "en", order ), AlertSubscriptionsData::getAlertName ) );

        factory.deleteAlertSubscription( "10", "1", "100" );
        assertEquals( 1, factory.getAlertSubscriptionsCount( "100" ) );
        // Deleting the subscription that was already removed throws SQLException.
        try
        {
            factory.deleteAlertSubscription( "10", "1", "100" );
            fail( "delete of a missing subscription" );
        }
        catch ( SQLException expected ) {}
        // Removes every user's subscription to alert 10 on channel 2, which here is only user
        // 101's.
        factory.deleteAllAlertSubscriptions( "10", "2" );
        assertFalse( factory.existsSubscriptionsByAlertChannel( "10", "2" ) );
    }


    @Test
    public void managesMonitoredAlerts() throws Exception
    {
        addAlerts();
        // Links on channel 3: Rain's is current and Storm's has expired.
        sql( "insert into messages.alertschannels values (10, 3, ?, ?, true), (11, 3, ?, ?, true)", days( -1 ), days( 1 ), days( -2 ),
             days( -1 ) );
        // The second argument is the group id: GroupId descending below gives 2 then 1, and alert
        // 10 is not found under group 2.
        factory.insertMonitorizeAlert( "10", "1", MonitoredAlertsData.TYPE_MANDATORY );
        factory.insertMonitorizeAlert( "11", "2", MonitoredAlertsData.TYPE_SUBSCRIPTION );
        // TYPE_MANDATORY is stored and read back as the text mandatory.
        assertEquals( "mandatory", factory.getMonitoredAlert( "10", "1" ).getAlertType() );
        assertNull( factory.getMonitoredAlert( "10", "2" ) );
        assertEquals( Arrays.asList( "10", "11" ), sorted( factory.getAllMonitoredAlerts(), MonitoredAlertsData::getAlertId ) );
        OrderByClause order = factory.getNewOrderByClause( 1 );
        order.addProperty( "GroupId", false );
        assertEquals( Arrays.asList( "2", "1" ), inOrder( factory.getAllMonitoredAlerts( order ), MonitoredAlertsData::getGroupId ) );
        assertEquals( 2, factory.getAllMonitoredAlertsCount() );
        // Alert 11 counts as monitored although its channel-3 link has expired; alert 12 was never
        // added.
        assertTrue( factory.isMonitoredAlert( "11" ) );
        assertFalse( factory.isMonitoredAlert( "12" ) );
        assertTrue( factory.isMonitoredAlert( "10", "1" ) );
        assertFalse( factory.isMonitoredAlert( "10", "2" ) );
        // This is true for alert 10's mandatory entry and false for alert 11's subscription-type
        // entry.
        assertTrue( factory.isMonitoredPersonalizedAlert( "10", "1" ) );
        assertFalse( factory.isMonitoredPersonalizedAlert( "11", "2" ) );

        factory.deleteMonitorizeAlert( "10", "1" );
        assertEquals( 1, factory.getAllMonitoredAlertsCount() );
        try
        {
            // A second delete of the same entry throws SQLException.
            factory.deleteMonitorizeAlert( "10", "1" );
            fail( "delete of a missing monitored alert" );
        }
        catch ( SQLException expected ) {}
    }


    @Test
    public void readsPriorities() throws Exception
    {
        addAlerts();
        assertEquals( "5", factory.getAlertPriority( "1" ).getDescriptionMessageId() );
        assertEquals( "true", factory.getAlertPriority( "1" ).getAutomaticPurge() );
        // Priority 3 was never inserted, so the lookup gives null.
        assertNull( factory.getAlertPriority( "3" ) );
        assertEquals( 2, factory.getAlertsPriorities().size() );
    }


    @Test
    public void readsDetails() throws Exception
    {
        addAlerts();
        // Details are name-value pairs per alert: two for alert 10 and one for alert 11.
        sql( "insert into messages.alertsdetails values (10, 'url', 'http://localhost/rain'), (10, 'level', '3'), (11, 'level', '5')" );
        assertEquals( "http://localhost/rain", factory.getAlertDetail( "10", "url" ).getValue() );
        assertNull( factory.getAlertDetail( "11", "url" ) );
        // The map is keyed by detail name, so alert 10's two entries are level and url.
        HashMap<String, AlertDetailsData> details = factory.getAlertDetails( "10" );
        assertEquals( 2, details.size() );
        assertEquals( "3", details.get( "level" ).getValue() );
    }


    @Test
    public void countsPendingAlertsOfUserUntilIgnored() throws Exception
    {
        addAlerts();
        // User 100 has three unpurged rows of alert 10, one of alert 11 and a purged row of alert
        // 12; user 101 has one row of alert 12.
        sql( "insert into messages.processedalerts (alertid, userid, creationdate, purge) values (10, 100, now(), false), "
             + "(10, 100, now(), false), (10, 100, now(), false), (11, 100, now(), false), (12, 100, now(), true), (12, 101, now(), false)" );
        // The purged row is left out, so user 100 counts 10:3 and 11:1 and has no entry for alert
        // 12.
        assertEquals( Arrays.asList( "10:3", "11:1" ), sorted( factory.getPersonnalAlertCounts( "100" ), a -> a.getAlertId() + ":" + a.getAlertCount() ) );
        OrderByClause order = factory.getNewOrderByClause( 1 );
        // Ascending AlertCount puts 11 (count 1) before 10 (count 3).
        order.addProperty( "AlertCount", true );
        assertEquals( Arrays.asList( "11", "10" ), inOrder( factory.getPersonnalAlertCounts( "100", order ), AlertsData::getAlertId ) );
        assertEquals( 2, factory.getPersonnalAlertCountsCount( "100" ) );

        // After the ignore, alert 10 drops out of user 100's counts, while user 101's count of 1
        // is unchanged.
        processed.ignoreAlert( "10", "100" );
        assertEquals( Arrays.asList( "11" ), inOrder( factory.getPersonnalAlertCounts( "100" ), AlertsData::getAlertId ) );
        assertEquals( 1, factory.getPersonnalAlertCountsCount( "100" ) );
        assertEquals( 1, factory.getPersonnalAlertCountsCount( "101" ) );
    }


    /**
     * Rain (group 1) is monitored as mandatory and Storm (group 2) as subscription type, both
     * with a link on the monitored channel 3; Snow has such a link but is not monitored. Only
     * user 101 subscribes to Storm.
     */
    @Test
    public void finalizeRecordsMonitoredAlertsForEntitledUsers() throws Exception
    {
        addAlerts();
        // All three alerts get a current link on channel 3.
        sql( "insert into messages.alertschannels values (10, 3, ?, ?, true), (11, 3, ?, ?, true), (12, 3, ?, ?, true)", days( -1 ),
             days( 1 ), days( -1 ), days( 1 ), days( -1 ), days( 1 ) );
        sql( "insert into messages.monitoredalerts values (10, 1, 'mandatory'), (11, 2, 'subscript')" );
        // The columns are alert, channel and user, so user 101 subscribes to alert 11 on channel
        // 1.
        sql( "insert into messages.alertsubscriptions values (11, 1, 101)" );
        try
        {
            factory.finalizeAlert( "99", "orders", "7", "100" );
            fail( "unknown alert" );
        }
        catch ( SQLException expected ) {}
        // The calls pass the alert, a table name, a row id and the user.
        factory.finalizeAlert( "10", "orders", "7", "100" );
        factory.finalizeAlert( "11", "orders", "8", "100" );
        factory.finalizeAlert( "11", "orders", "9", "101" );
        factory.finalizeAlert( "12", "orders", "10", "101" );
        // User 100 gets only the mandatory Rain record; Storm is not recorded for user 100, who
        // has no subscription to it.
        assertEquals( Arrays.asList( "10:orders:7" ),
                      inOrder( processed.getUserProcessedAlerts( "100" ), p -> p.getAlertId() + ":" + p.getTableName() + ":" + p.getTableRowId() ) );
        // User 101's Storm call is recorded with row 9; the Snow call, for an alert that is not
        // monitored, records nothing.
        assertEquals( Arrays.asList( "11:9" ), inOrder( processed.getUserProcessedAlerts( "101" ), p -> p.getAlertId() + ":" + p.getTableRowId() ) );
    }

} // AlertFactoryTest
