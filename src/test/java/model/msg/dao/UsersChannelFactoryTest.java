/*
 * Checks the user channel factory against the database: registering a channel for a user with
 * identifier, pin code, status and validation, looking registrations up by user, channel or
 * identifier, with or without a language that adds the channel description, and updating or
 * deleting them. Booleans travel as strings in both directions, and writes that touch no row are
 * expected to throw SQLException.
 */
package model.msg.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Test;

import model.msg.UsersData;

import util.sql.OrderByClause;

public class UsersChannelFactoryTest extends DatabaseTest
{
    private final UsersChannelFactory factory = new UsersChannelFactoryPostgresql();

    @Test
    public void registersAndLooksUpUserChannels() throws Exception
    {
        addChannels();
        factory.insertChannelRegistry( "100", "1", "+34600000001", "1234", "true" );
        // The empty identifier reads back as null and the validation "no" as "false".
        factory.insertChannelRegistry( "100", "2", "", "9999", "no" );
        // Upper-case "TRUE" is taken as true as well.
        factory.insertChannelRegistry( "101", "1", "+34600000002", "5555", "TRUE" );

        UsersData sms = factory.getUserChannel( "100", "1" );
        assertEquals( "+34600000001", sms.getChannelIdentifier() );
        assertEquals( "1234", sms.getPincode() );
        assertEquals( "true", sms.getChannelStatus() );
        assertEquals( "true", sms.getChannelValidated() );
        // With a language the row also carries the channel description; user 100 has no channel 3,
        // hence null below.
        UsersData email = factory.getUserChannel( "100", "2", "en" );
        assertNull( email.getChannelIdentifier() );
        assertEquals( "false", email.getChannelValidated() );
        assertEquals( "Messages to your e-mail address", email.getChannelDescription() );
        assertNull( factory.getUserChannel( "100", "3", "en" ) );
        // Looks up the registration that owns an identifier; an unknown identifier gives null.
        assertEquals( "101", factory.getChannelByIdentifier( "+34600000002" ).getUserId() );
        assertNull( factory.getChannelByIdentifier( "+34600000003" ) );

        assertEquals( Arrays.asList( "1", "2" ), sorted( factory.getChannelsByUser( "100" ), UsersData::getChannelId ) );
        assertEquals( Arrays.asList( "Messages to your e-mail address", "Text messages to your mobile phone" ),
                      sorted( factory.getChannelsByUser( "100", "en" ), UsersData::getChannelDescription ) );
        OrderByClause order = factory.getNewOrderByClause( 1 );
        order.addProperty( "ChannelId", false );
        // ChannelId descending puts Email before Sms; the same clause orders the language overload
        // too.
        assertEquals( Arrays.asList( "2", "1" ), inOrder( factory.getChannelsByUser( "100", order ), UsersData::getChannelId ) );
        assertEquals( Arrays.asList( "Messages to your e-mail address", "Text messages to your mobile phone" ),
                      inOrder( factory.getChannelsByUser( "100", "en", order ), UsersData::getChannelDescription ) );
        // Only channel 2 of user 100 is not validated, so it is the only invalid channel and the
        // validated count is 1.
        assertEquals( Arrays.asList( "2" ), inOrder( factory.getInvalidChannelsByUser( "100" ), UsersData::getChannelId ) );
        assertEquals( Arrays.asList( "Messages to your e-mail address" ),
                      inOrder( factory.getInvalidChannelsByUser( "100", "en" ), UsersData::getChannelDescription ) );
        assertEquals( 2, factory.getChannelsByUserCount( "100" ) );
        assertEquals( 1, factory.getValidatedChannelsByUserCount( "100" ) );
        assertEquals( 0, factory.getChannelsByUserCount( "102" ) );
    }


    @Test
    public void updatesAndDeletesRegistration() throws Exception
    {
        addChannels();
        factory.insertChannelRegistry( "100", "1", "+34600000001", "1234", "false" );
        // Arguments after the ids are identifier, pin code, status and validation, each replacing
        // the stored value.
        factory.updateChannelRegistry( "100", "1", "+34600000009", "4321", "false", "true" );
        UsersData sms = factory.getUserChannel( "100", "1" );
        assertEquals( "+34600000009", sms.getChannelIdentifier() );
        assertEquals( "4321", sms.getPincode() );
        assertEquals( "false", sms.getChannelStatus() );
        assertEquals( "true", sms.getChannelValidated() );

        factory.deleteChannelRegistry( "100", "1" );
        assertNull( factory.getUserChannel( "100", "1" ) );
        try
        {
            // The registration is already gone, so the delete touches no row and must throw, as
            // must the update below.
            factory.deleteChannelRegistry( "100", "1" );
            fail( "delete of a missing registration" );
        }
        catch ( SQLException expected ) {}
        try
        {
            factory.updateChannelRegistry( "100", "1", "+34600000009", "4321", "true", "true" );
            fail( "update of a missing registration" );
        }
        catch ( SQLException expected ) {}
    }


    @Test
    public void booleansReadBackAreWrittenAgainUnchanged() throws Exception
    {
        addChannels();
        factory.insertChannelRegistry( "100", "1", "+34600000001", "1234", "true" );
        UsersData read = factory.getUserChannel( "100", "1" );
        // The "true" strings read back are passed straight into the update, which must store them
        // as true again.
        factory.updateChannelRegistry( read.getUserId(), read.getChannelId(), read.getChannelIdentifier(), read.getPincode(),
                                       read.getChannelStatus(), read.getChannelValidated() );
        UsersData again = factory.getUserChannel( "100", "1" );
        assertEquals( "true", again.getChannelStatus() );
        assertEquals( "true", again.getChannelValidated() );
    }

} // UsersChannelFactoryTest
