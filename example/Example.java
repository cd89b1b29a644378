/*
 * Seeds a channel, an alert and a translated text with plain SQL, then links, registers and
 * subscribes through the three factories, reads the results back in English and sends one SMS
 * through the gateway proxy. The seeding connection is closed before the factory calls start, and
 * the link, registration and subscription are all made before anything is read.
 */
import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;

import model.dao.DataUtil;
import model.msg.AlertSubscriptionsData;
import model.msg.AlertsChannelsData;
import model.msg.ChannelData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryPostgresql;
import model.msg.dao.ChannelFactory;
import model.msg.dao.ChannelFactoryPostgresql;
import model.msg.dao.UsersChannelFactory;
import model.msg.dao.UsersChannelFactoryPostgresql;
import velbeza.WebServicesSoapProxy;

/**
 * A caller of the library: puts a channel and an alert in the database with plain SQL, links
 * them, registers user 100 on the channel and subscribes the user through the factories, prints
 * what the factories answer in English, then sends one SMS through the gateway proxy.
 * example/run.sh runs it.
 */
public class Example
{
    public static void main( String[] args ) throws Exception
    {
        // Resources close in reverse order, statement before connection; with JDBC's default
        // auto-commit each insert is committed as it runs.
        try ( Connection connection = DataUtil.getRepositoryConnection(); Statement st = connection.createStatement() )
        {
            // Values are positional, so they must follow the column order of messages.channels.
            st.executeUpdate( "insert into messages.channels values (1, 'Sms', '', 1, true, null, true, null)" );
            st.executeUpdate( "insert into messages.alerts (alertid, name, messageid, providerid, groupid) values (10, 'Rain', '1', 1, 1)" );
            st.executeUpdate( "insert into messages.messagetranslations values (1, 'en', 1, 'Rain warning for your area')" );
        }

        AlertFactory alerts = new AlertFactoryPostgresql();
        ChannelFactory channels = new ChannelFactoryPostgresql();
        UsersChannelFactory usersChannels = new UsersChannelFactoryPostgresql();
        long now = System.currentTimeMillis();
        // The L makes the product long: 30 * 86400000 = 2,592,000,000 ms, which would overflow
        // int. The window runs from one hour (3,600,000 ms) before now to 30 days after it.
        alerts.insertAlert( "10", "1", new Date( now - 3600000L ), new Date( now + 30 * 86400000L ) );
        usersChannels.insertChannelRegistry( "100", "1", "600111222", "1234", "true" );
        alerts.insertAlertSubscription( "10", "1", "100" );

        // The "en" here matches the language value of the translation row inserted above.
        for ( AlertsChannelsData link : alerts.getValidAlertChannels( "100", "en" ) )
            System.out.println( "valid alert channel: " + link.getAlertName() + " (" + link.getAlertDescription() + ") on "
                                + link.getChannelDescription() + " until " + link.getEndDate() );
        for ( AlertSubscriptionsData subscription : alerts.getAlertSubscriptions( "100", "en" ) )
            System.out.println( "subscription: " + subscription.getAlertDescription() + " on " + subscription.getChannelDescription() );
        for ( ChannelData channel : channels.getAllChannels( "en" ) )
            System.out.println( "channel " + channel.getId() + ": " + channel.getName() + " - " + channel.getChannelDescription() );

        WebServicesSoapProxy gateway = new WebServicesSoapProxy();
        // Recipients go as one comma-separated string, and the returned int is printed as the
        // number accepted.
        int accepted = gateway.sendSMS( "shop", "secret", "600111222,600111333", "Rain warning for your area" );
        System.out.println( "SMS sent through " + gateway.getEndpoint() + ": " + accepted + " recipients accepted" );
    }
}
