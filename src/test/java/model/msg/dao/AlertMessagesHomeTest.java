/*
 * Checks AlertMessagesHome's lookup order: a key is read from the message file, then from
 * messages.messagetranslations by provider, language and id, and otherwise the id itself comes
 * back. A second test checks that repeated lookups do not leave file descriptors open.
 */
package model.msg.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import org.junit.Test;

import com.sun.management.UnixOperatingSystemMXBean;

public class AlertMessagesHomeTest extends DatabaseTest
{
    @Test
    public void readsFileThenTableThenFallsBackToId() throws Exception
    {
        // The row columns are provider, language, message id and text.
        sql( "insert into messages.messagetranslations values (1, 'en', 7, 'Web page'), (1, 'es', 7, 'Página web')" );
        AlertMessagesHome messages = AlertMessagesHome.getInstance();
        assertEquals( "Text messages to your mobile phone", messages.getMessage( "1", "en", "SmsName" ) );
        assertEquals( "Web page", messages.getMessage( "1", "en", "7" ) );
        assertEquals( "Página web", messages.getMessage( "1", "es", "7" ) );
        // Message 8 has neither a row nor a file entry, so its id comes back.
        assertEquals( "8", messages.getMessage( "1", "en", "8" ) );
        // SmsName resolves only for en, so in es the key itself is returned.
        assertEquals( "SmsName", messages.getMessage( "1", "es", "SmsName" ) );
        assertEquals( "7", messages.getMessage( "x", "en", "7" ) );
    }


    @Test
    public void closesTheMessageFileAfterEachLookup()
    {
        // The cast needs a Unix JVM that provides the com.sun management bean.
        UnixOperatingSystemMXBean system = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long before = system.getOpenFileDescriptorCount();
        for ( int lookup = 0; lookup < 200; lookup++ )
            AlertMessagesHome.getInstance().getMessage( "1", "en", "SmsName" );
        // 200 lookups may raise the open-descriptor count by fewer than 20, which leaves slack for
        // descriptors opened elsewhere in the meantime.
        assertTrue( system.getOpenFileDescriptorCount() - before < 20 );
    }

} // AlertMessagesHomeTest
