/*
 * Checks the processed-alert factory against the database: listing a user's processed alerts,
 * stamping their first access date, ignoring an alert for a user, and deleting purged rows older
 * than a number of days. Each test seeds alerts through AlertFactoryTest.addAlerts, then writes
 * processedalerts rows with plain SQL and reads them back through the factory.
 */
package model.msg.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import model.msg.ProcessedAlertsData;

public class ProcessedAlertsFactoryTest extends DatabaseTest
{
    private final ProcessedAlertsFactory factory = new ProcessedAlertsFactoryPostgresql();

    @Test
    public void listsStampsAndIgnoresPendingAlerts() throws Exception
    {
        AlertFactoryTest.addAlerts();
        sql( "insert into messages.processedalerts (processedalertid, alertid, userid, tablename, tablerowid, creationdate, purge) values "
             + "(1, 10, 100, 'orders', '7', now(), false), (2, 11, 100, 'orders', '8', now(), false), "
             + "(3, 10, 100, 'orders', '9', now(), true), (4, 10, 101, 'orders', '7', now(), false)" );
        // Row 3 belongs to user 100 but has purge true and row 4 belongs to user 101, so only rows
        // 1 and 2 are listed; the list has no set order, hence the sort.
        assertEquals( Arrays.asList( "1", "2" ), sorted( factory.getUserProcessedAlerts( "100" ), ProcessedAlertsData::getProcessedAlertId ) );
        // Filtering on alert 10 as well leaves only row 1, whose purge reads back as the string
        // "false" and whose first access date is still null.
        ArrayList<ProcessedAlertsData> rain = factory.getUserProcessedAlerts( "100", "10" );
        assertEquals( Arrays.asList( "1" ), inOrder( rain, ProcessedAlertsData::getProcessedAlertId ) );
        assertEquals( "false", rain.get( 0 ).getPurge() );
        assertNull( rain.get( 0 ).getFirstAccessDate() );

        Timestamp first = days( -1 );
        factory.setFirstAccessDateForProcessedAlerts( first, rain );
        // Stamps today on every listed row of user 100, row 1 included, yet the next check expects
        // yesterday's stamp on row 1 to stay, so an existing first access date is kept.
        factory.setFirstAccessDateForProcessedAlerts( days( 0 ), factory.getUserProcessedAlerts( "100" ) );
        assertEquals( first, Timestamp.valueOf( factory.getUserProcessedAlerts( "100", "10" ).get( 0 ).getFirstAccessDate() ) );
        // Rows 1 and 2 are now stamped; row 3 is purged and row 4 belongs to another user.
        assertEquals( 2, count( "select count(*) from messages.processedalerts where firstaccessdate is not null" ) );

        // Alert id comes first, then user id; user 101's row 4 for the same alert must still list
        // afterwards.
        factory.ignoreAlert( "10", "100" );
        assertEquals( Arrays.asList( "2" ), inOrder( factory.getUserProcessedAlerts( "100" ), ProcessedAlertsData::getProcessedAlertId ) );
        assertEquals( Arrays.asList( "4" ), inOrder( factory.getUserProcessedAlerts( "101" ), ProcessedAlertsData::getProcessedAlertId ) );
    }


    @Test
    public void deletesPurgedAlertsOlderThanDays() throws Exception
    {
        AlertFactoryTest.addAlerts();
        sql( "insert into messages.processedalerts (processedalertid, alertid, userid, creationdate, purge) values "
             + "(1, 10, 100, ?, true), (2, 10, 100, ?, true), (3, 10, 100, ?, false)", days( -10 ), days( -2 ), days( -10 ) );
        // With a threshold of five days only row 1 is both purged and old enough, so exactly one
        // row goes and two remain.
        factory.deleteAllInvalidAlerts( "5" );
        assertEquals( 0, count( "select count(*) from messages.processedalerts where processedalertid = 1" ) );
        assertEquals( 2, count( "select count(*) from messages.processedalerts" ) );
    }

} // ProcessedAlertsFactoryTest
