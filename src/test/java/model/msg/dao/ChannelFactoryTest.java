/*
 * Checks the channel factory from ChannelFactoryHome on data seeded by addChannels and sql. It
 * covers listings and lookups by id, name and messaging type, with descriptions where a language
 * is given. It also covers the channels on which a user receives an alert or a query, which need a
 * subscription and a current, active link.
 */
package model.msg.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import model.msg.ChannelData;

public class ChannelFactoryTest extends DatabaseTest
{
    /**
     * The factory is taken from ChannelFactoryHome, so these tests cover whichever factory that
     * class hands out.
     */
    private final ChannelFactory factory = ChannelFactoryHome.getFactory();

    @Test
    public void listsActiveChannelsWithDescriptions() throws Exception
    {
        addChannels();
        // addChannels gives channels 1 to 3; in en their descriptions are the SMS, e-mail and web
        // page texts.
        assertEquals( Arrays.asList( "1", "2", "3" ), sorted( factory.getAllChannels(), ChannelData::getId ) );
        List<String> descriptions = sorted( factory.getAllChannels( "en" ), ChannelData::getChannelDescription );
        assertEquals( Arrays.asList( "Messages to your e-mail address", "Text messages to your mobile phone", "Web page" ),
                      descriptions );
    }


    @Test
    public void findsActiveChannelByIdAndName() throws Exception
    {
        addChannels();
        ChannelData sms = factory.getChannelById( "1" );
        assertEquals( "Sms", sms.getName() );
        // Every field comes back as a String, the provider and the flags included.
        assertEquals( "1", sms.getProvider() );
        assertEquals( "true", sms.getStatus() );
        assertEquals( "true", sms.getValidate() );
        assertEquals( "plugins.Sms", sms.getPluginClass() );
        assertEquals( "SmsId", sms.getIdentifierMessageId() );
        assertEquals( "Web page", factory.getChannelById( "3", "en" ).getChannelDescription() );
        // Email needs no validation, unlike Sms.
        assertEquals( "false", factory.getChannelByName( "Email" ).getValidate() );
        // Channel 4 was never added, so looking it up gives null, with or without a language.
        assertNull( factory.getChannelById( "4" ) );
        assertNull( factory.getChannelById( "4", "en" ) );
        assertNull( factory.getChannelByName( "Fax" ) );
    }


    @Test
    public void listsChannelsOfMessagingType() throws Exception
    {
        addChannels();
        // The columns are channel and messaging type; the row for channel 4 names no added channel
        // and is not listed.
        sql( "insert into messages.channelmessagingtypes values (1, 5), (2, 5), (4, 5), (3, 6)" );
        assertEquals( Arrays.asList( "1", "2" ), sorted( factory.getChannelsByMessagingType( "5" ), ChannelData::getId ) );
        assertEquals( Arrays.asList( "Messages to your e-mail address", "Text messages to your mobile phone" ),
                      sorted( factory.getChannelsByMessagingType( "5", "en" ), ChannelData::getChannelDescription ) );
        assertTrue( factory.isChannelForMessagingType( "3", "6" ) );
        assertFalse( factory.isChannelForMessagingType( "3", "5" ) );
        // The argument order is channel, then type; swapped, 6 and 3 match nothing.
        assertFalse( factory.isChannelForMessagingType( "6", "3" ) );
    }


    @Test
    public void listsUserChannelsOfAlertInWindow() throws Exception
    {
        addChannels();
        sql( "insert into messages.alerts (alertid, name) values (10, 'Rain')" );
        // Alert 10's link on channel 1 is current, the one on channel 2 has expired, and the one
        // on channel 3 has status false.
        sql( "insert into messages.alertschannels values (10, 1, ?, ?, true), (10, 2, ?, ?, true), (10, 3, ?, ?, false)",
             days( -1 ), days( 1 ), days( -3 ), days( -2 ), days( -1 ), days( 1 ) );
        sql( "insert into messages.alertsubscriptions values (10, 1, 100), (10, 2, 100), (10, 3, 100), (10, 1, 101)" );
        // User 100 subscribes on all three channels, yet only channel 1 qualifies; user 102 has no
        // subscription.
        assertEquals( Arrays.asList( "1" ), sorted( factory.getAlertUserChannels( "10", "100" ), ChannelData::getId ) );
        assertTrue( factory.getAlertUserChannels( "10", "102" ).isEmpty() );
    }


    @Test
    public void listsUserChannelsOfQueryInWindow() throws Exception
    {
        addChannels();
        sql( "insert into messages.queries (queryid, name) values (20, 'Weather')" );
        // Query 20's link on channel 1 is current, the one on channel 2 has status false, and the
        // one on channel 3 starts tomorrow.
        sql( "insert into messages.querieschannels values (20, 1, ?, ?, true), (20, 2, ?, ?, false), (20, 3, ?, ?, true)",
             days( -1 ), days( 1 ), days( -1 ), days( 1 ), days( 1 ), days( 2 ) );
        sql( "insert into messages.querysubscriptions values (20, 1, 100), (20, 2, 100), (20, 3, 100)" );
        assertEquals( Arrays.asList( "1" ), sorted( factory.getQueryUserChannels( "20", "100" ), ChannelData::getId ) );
        assertEquals( "Sms", factory.getQueryUserChannel( "20", "1", "100" ).getName() );
        // Single lookups follow the same rule: channel 2 has status false, and user 101, who has
        // no subscription, gets null.
        assertNull( factory.getQueryUserChannel( "20", "2", "100" ) );
        assertNull( factory.getQueryUserChannel( "20", "1", "101" ) );
    }

} // ChannelFactoryTest
