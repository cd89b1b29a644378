/*
 * Runs the SOAP proxy through the gateway's whole interface: single SMS sends, number lists and
 * their members, campaigns sent now, scheduled or with delivery reports, standing campaigns with
 * codes, and account and user data. Calls return an int that is a count of items handled or
 * returned, 0 for success or -1 for failure, and pass further results back through JAX-RPC holder
 * objects. Each test builds on ids handed back by earlier calls in the same test, such as list and
 * campaign ids, so the order of calls within a test matters.
 */
package velbeza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.time.LocalDate;

import javax.xml.rpc.holders.BooleanHolder;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import gateway.SmsGateway;
import velbeza.holders.ArrayOfCampaignHolder;
import velbeza.holders.ArrayOfDeliveryReportHolder;
import velbeza.holders.ArrayOfIntHolder;
import velbeza.holders.ArrayOfListHolder;
import velbeza.holders.ArrayOfLogMessageHolder;
import velbeza.holders.ArrayOfReplyHolder;
import velbeza.holders.ArrayOfReplyStrHolder;
import velbeza.holders.ArrayOfStringHolder;
import velbeza.holders.ArrayOfUserHolder;

/**
 * The proxy against the stand-in gateway of stubs/, started afresh on a free port for each test.
 */
public class WebServicesSoapProxyTest
{
    /**
     * Account credentials passed on every gateway call.
     */
    private static final String USER = "shop", PASSWORD = "secret";
    private HttpServer gateway;
    private String endpoint;
    private WebServicesSoapProxy proxy;

    /**
     * Binding port 0 lets the system choose a port; the socket is closed before returning so the
     * gateway can bind it, or so the address is sure to have no listener.
     */
    private static int freePort() throws Exception
    {
        try ( ServerSocket socket = new ServerSocket( 0 ) )
        {
            return socket.getLocalPort();
        }
    }


    @Before
    public void startGateway() throws Exception
    {
        int port = freePort();
        gateway = SmsGateway.start( port );
        endpoint = "http://127.0.0.1:" + port + "/WebServices";
        proxy = new WebServicesSoapProxy( endpoint );
    }


    @After
    public void stopGateway()
    {
        gateway.stop( 0 );
        // Clears the endpoint system property so a value set by one test cannot reach the
        // no-argument constructor in the next.
        System.clearProperty( "velbeza.endpoint" );
    }


    @Test
    public void endpointIsTheSettingOrTheOneGiven() throws Exception
    {
        // The no-argument constructor takes its endpoint from this system property.
        System.setProperty( "velbeza.endpoint", endpoint );
        WebServicesSoapProxy byDefault = new WebServicesSoapProxy();
        assertEquals( endpoint, byDefault.getEndpoint() );
        assertEquals( 1, byDefault.sendSMS( USER, PASSWORD, "600000001", "Hello" ) );

        // The property now points to a port with no listener, yet the proxy built with an explicit
        // endpoint must use that one, checked on the underlying stub's address property.
        System.setProperty( "velbeza.endpoint", "http://127.0.0.1:" + freePort() + "/WebServices" );
        WebServicesSoapProxy given = new WebServicesSoapProxy( endpoint );
        assertEquals( endpoint, ( (javax.xml.rpc.Stub) given.getWebServicesSoap() )._getProperty( "javax.xml.rpc.service.endpoint.address" ) );
        assertEquals( 1, given.sendSMS( USER, PASSWORD, "600000001", "Hello" ) );

        String elsewhere = "http://127.0.0.1:" + freePort() + "/WebServices";
        // setEndpoint must also change the address of the stub already built.
        given.setEndpoint( elsewhere );
        assertEquals( elsewhere, given.getEndpoint() );
        assertEquals( elsewhere, ( (javax.xml.rpc.Stub) given.getWebServicesSoap() )._getProperty( "javax.xml.rpc.service.endpoint.address" ) );
    }


    @Test
    public void unreachableGatewayGivesRemoteException() throws Exception
    {
        // Nothing listens on a freshly freed port, so the send must fail with RemoteException.
        proxy.setEndpoint( "http://127.0.0.1:" + freePort() + "/WebServices" );
        try
        {
            proxy.sendSMS( USER, PASSWORD, "600000001", "Hello" );
            fail( "nothing listens there" );
        }
        catch ( RemoteException expected ) {}
    }


    @Test
    public void sendsSmsToAcceptedNumbers() throws Exception
    {
        // Of the three comma-separated numbers "12ab" is refused, so the count sent is 2.
        assertEquals( 2, proxy.sendSMS( USER, PASSWORD, "600000001,+34600000002,12ab", "Hello" ) );
        // Sending under a sender identifier makes that identifier appear in the list returned by
        // getIdentifiers.
        assertEquals( 1, proxy.sendSMSSelId( USER, PASSWORD, "600000003", "Hello", "ShopName", true ) );
        ArrayOfStringHolder identifiers = new ArrayOfStringHolder();
        assertEquals( 1, proxy.getIdentifiers( USER, PASSWORD, identifiers ) );
        assertArrayEquals( new String[] { "ShopName" }, identifiers.value );
    }


    /**
     * Creates an active list, expects 0 and returns the new list id from the holder.
     */
    private int createList( String name ) throws Exception
    {
        IntHolder listId = new IntHolder();
        assertEquals( 0, proxy.createList( USER, PASSWORD, name, true, listId ) );
        return listId.value;
    }


    @Test
    public void keepsListsWithNumbersAndMembers() throws Exception
    {
        int listId = createList( "Customers" );
        // The number 12 is refused, so two numbers are added.
        assertEquals( 2, proxy.addListMSISDN( USER, PASSWORD, listId, new int[] { 600000001, 600000002, 12 } ) );
        // 600000001 is already in the list, so only the foreign number is added.
        assertEquals( 1, proxy.addListAllMSISDN( USER, PASSWORD, listId, new String[] { "+44700900001", "600000001" } ) );
        assertEquals( 1, proxy.addListMember( USER, PASSWORD, listId, new MemberData[] { new MemberData( "600000003", "Ana", "A1" ) } ) );
        assertEquals( 0, proxy.updateListMember( USER, PASSWORD, listId, "600000003", "Ana Pérez", "A2" ) );
        // A member number not in the list gives -1.
        assertEquals( -1, proxy.updateListMember( USER, PASSWORD, listId, "600000009", "Nobody", "" ) );
        assertEquals( 0, proxy.updateListMSISDN( USER, PASSWORD, listId, 600000002, 600000004 ) );
        assertEquals( 0, proxy.updateListMSISDNFrgn( USER, PASSWORD, listId, "+44700900001", "+44700900002" ) );

        ArrayOfIntHolder numbers = new ArrayOfIntHolder();
        // The int form leaves out the foreign number and shows 600000002 replaced by 600000004;
        // the string form returns all four, foreign last.
        assertEquals( 3, proxy.getListMSISDNS( USER, PASSWORD, listId, numbers ) );
        assertArrayEquals( new int[] { 600000001, 600000003, 600000004 }, numbers.value );
        ArrayOfStringHolder all = new ArrayOfStringHolder();
        assertEquals( 4, proxy.getListMSISDNSFrgn( USER, PASSWORD, listId, all ) );
        assertArrayEquals( new String[] { "600000001", "600000003", "600000004", "+44700900002" }, all.value );

        assertEquals( 0, proxy.removeListMSISDN( USER, PASSWORD, listId, 600000001 ) );
        assertEquals( 0, proxy.removeListMSISDNFrgn( USER, PASSWORD, listId, "+44700900002" ) );
        // The number was just removed, so a second removal gives -1.
        assertEquals( -1, proxy.removeListMSISDNFrgn( USER, PASSWORD, listId, "+44700900002" ) );
        assertEquals( 0, proxy.setListStatus( USER, PASSWORD, listId, false ) );
        createList( "Staff" );
        ArrayOfListHolder lists = new ArrayOfListHolder();
        // Lists come back in creation order; Customers holds two numbers after two of four were
        // removed and reads as inactive after setListStatus false.
        assertEquals( 2, proxy.getLists( USER, PASSWORD, lists ) );
        assertEquals( "Customers", lists.value[0].getName() );
        assertEquals( 2, lists.value[0].getSize() );
        assertFalse( lists.value[0].isActive() );
        assertTrue( lists.value[1].isActive() );
        // Removing every number returns how many were removed.
        assertEquals( 2, proxy.removeListAllMSISDN( USER, PASSWORD, listId ) );
        // A list id that was never created gives -1.
        assertEquals( -1, proxy.addListMSISDN( USER, PASSWORD, listId + 100, new int[] { 600000001 } ) );
    }


    @Test
    public void sendsAndTracksCampaigns() throws Exception
    {
        int listId = createList( "Customers" );
        proxy.addListAllMSISDN( USER, PASSWORD, listId, new String[] { "600000001", "600000002" } );
        IntHolder now = new IntHolder(), later = new IntHolder(), reported = new IntHolder();
        // The immediate send to the two-number list returns 2 and puts the campaign id in now.
        assertEquals( 2, proxy.sendCampaign( USER, PASSWORD, true, "Sale", "SALE", listId, null, true, "", "", "Sale today", true, "", "",
                                             false, "", false, false, true, now ) );
        // Scheduled for a future date to explicit numbers; "x" is refused, so one number is taken.
        assertEquals( 1, proxy.sendCampaignSelId( USER, PASSWORD, false, "Later", "LATER", 0, new String[] { "600000005", "x" }, false,
                                                  "2099-01-01", "10:00", "Soon", false, "2099-01-02", "10:00", false, "", false, false,
                                                  false, "ShopName", true, later ) );
        // A campaign asking for delivery reports; its id goes to reported.
        assertEquals( 1, proxy.sendCampaignDelivery( USER, PASSWORD, false, "Ack", "ACK", 0, new String[] { "600000006" }, true, "", "",
                                                     "Ack", false, "", "", false, "", false, false, false, "ShopName", false, true, true,
                                                     reported ) );

        StringHolder name = new StringHolder(), code = new StringHolder(), message = new StringHolder(), listName = new StringHolder();
        IntHolder status = new IntHolder(), messages = new IntHolder(), campaignListId = new IntHolder(), listSize = new IntHolder();
        BooleanHolder reply = new BooleanHolder(), acceptsAll = new BooleanHolder();
        assertEquals( 0, proxy.getCampaignStatus( USER, PASSWORD, now.value, name, code, message, new StringHolder(), new StringHolder(),
                                                  reply, new StringHolder(), new StringHolder(), status, new BooleanHolder(),
                                                  new StringHolder(), new BooleanHolder(), new BooleanHolder(), acceptsAll, messages,
                                                  campaignListId, listName, listSize ) );
        assertEquals( "Sale", name.value );
        assertEquals( "SALE", code.value );
        assertEquals( "Sale today", message.value );
        assertTrue( reply.value );
        assertTrue( acceptsAll.value );
        // A sent campaign reads with status 2; the scheduled one shows 1 below and a cancelled one
        // 3.
        assertEquals( 2, status.value );
        assertEquals( 2, messages.value );
        assertEquals( listId, campaignListId.value );
        assertEquals( "Customers", listName.value );
        assertEquals( 2, listSize.value );

        ArrayOfCampaignHolder campaigns = new ArrayOfCampaignHolder();
        assertEquals( 3, proxy.getCampaigns( USER, PASSWORD, campaigns ) );
        assertEquals( "LATER", campaigns.value[1].getCode() );
        assertEquals( 1, campaigns.value[1].getStatus() );
        assertEquals( 0, proxy.getCampaignReplies( USER, PASSWORD, now.value, new ArrayOfReplyHolder() ) );
        assertEquals( 0, proxy.getCampaignUnreadReplies( USER, PASSWORD, now.value, new ArrayOfReplyStrHolder() ) );
        ArrayOfDeliveryReportHolder reports = new ArrayOfDeliveryReportHolder();
        assertEquals( 1, proxy.getDeliveryReports( USER, PASSWORD, reported.value, reports ) );
        assertEquals( "600000006", reports.value[0].getMsisdn() );
        assertTrue( reports.value[0].isDelivered() );
        // The first campaign asked for no delivery reports, so asking for them gives -1.
        assertEquals( -1, proxy.getDeliveryReports( USER, PASSWORD, now.value, reports ) );

        // The campaign already sent cannot be cancelled; the scheduled one can.
        assertEquals( -1, proxy.cancelCampaign( USER, PASSWORD, now.value ) );
        assertEquals( 0, proxy.cancelCampaign( USER, PASSWORD, later.value ) );
        assertEquals( 0, proxy.deleteCampaign( USER, PASSWORD, now.value ) );
        // The campaign was already deleted, so the second delete gives -1.
        assertEquals( -1, proxy.deleteCampaign( USER, PASSWORD, now.value ) );
        assertEquals( 2, proxy.getCampaigns( USER, PASSWORD, campaigns ) );
        // With the sent campaign deleted, the first entry is the cancelled scheduled one.
        assertEquals( 3, campaigns.value[0].getStatus() );
    }


    @Test
    public void keepsStandingCampaignsWithCodes() throws Exception
    {
        int listId = createList( "Members" );
        IntHolder campaignId = new IntHolder();
        assertEquals( 0, proxy.adAeternumCreateCampaign( USER, PASSWORD, "Info", false, "", listId, true, campaignId ) );
        // A standing campaign on a list that does not exist gives -1.
        assertEquals( -1, proxy.adAeternumCreateCampaign( USER, PASSWORD, "Lost", false, "", listId + 100, true, new IntHolder() ) );
        assertEquals( 0, proxy.adAeternumAddCodeToCampaign( USER, PASSWORD, campaignId.value, "INFO" ) );
        assertEquals( 0, proxy.adAeternumAddCodeToCampaign( USER, PASSWORD, campaignId.value, "HELP" ) );
        // A code already on the campaign gives -1.
        assertEquals( -1, proxy.adAeternumAddCodeToCampaign( USER, PASSWORD, campaignId.value, "HELP" ) );
        assertEquals( 0, proxy.adAeternumRemoveCodeOfCampaign( USER, PASSWORD, campaignId.value, "INFO" ) );
        assertEquals( 0, proxy.adAeternumUpdateCampaign( USER, PASSWORD, campaignId.value, true, "Thanks" ) );
        assertEquals( 0, proxy.adAeternumActivateCampaign( USER, PASSWORD, campaignId.value, "keyword" ) );

        StringHolder name = new StringHolder(), listName = new StringHolder(), confirmation = new StringHolder(), type = new StringHolder();
        BooleanHolder active = new BooleanHolder();
        ArrayOfStringHolder codes = new ArrayOfStringHolder();
        assertEquals( 0, proxy.adAeternumGetCampaign( USER, PASSWORD, campaignId.value, name, new IntHolder(), listName, new IntHolder(),
                                                      active, new BooleanHolder(), confirmation, type, new IntHolder(), codes ) );
        assertEquals( "Info", name.value );
        assertEquals( "Members", listName.value );
        assertTrue( active.value );
        assertEquals( "Thanks", confirmation.value );
        assertEquals( "keyword", type.value );
        // INFO was removed, so only HELP remains.
        assertArrayEquals( new String[] { "HELP" }, codes.value );

        assertEquals( 0, proxy.adAeternumDeactivateCampaign( USER, PASSWORD, campaignId.value, "keyword" ) );
        ArrayOfCampaignHolder campaigns = new ArrayOfCampaignHolder();
        // After deactivation the standing campaign reads with status 0, and standing campaigns do
        // not appear in getCampaigns.
        assertEquals( 1, proxy.adAeternumGetCampaigns( USER, PASSWORD, campaigns ) );
        assertEquals( 0, campaigns.value[0].getStatus() );
        assertEquals( 0, proxy.getCampaigns( USER, PASSWORD, campaigns ) );
    }


    @Test
    public void managesAccountAndUsers() throws Exception
    {
        assertEquals( 0, proxy.createUser( USER, PASSWORD, "clerk", "pw", true ) );
        // Creating the same user twice gives -1, as does setting data for an unknown user.
        assertEquals( -1, proxy.createUser( USER, PASSWORD, "clerk", "pw", true ) );
        assertEquals( 0, proxy.setUserData( USER, PASSWORD, "clerk", true, false, false, "" ) );
        assertEquals( -1, proxy.setUserData( USER, PASSWORD, "nobody", true, false, false, "" ) );
        ArrayOfUserHolder users = new ArrayOfUserHolder();
        assertEquals( 1, proxy.getUsers( USER, PASSWORD, users ) );
        assertEquals( "clerk", users.value[0].getUsername() );
        // The user reads as inactive after setUserData.
        assertFalse( users.value[0].isActive() );

        // Sets the account's number, read back as msisdn below.
        assertEquals( 0, proxy.updateUserData( USER, PASSWORD, false, "", true, 600000009 ) );
        proxy.sendSMS( USER, PASSWORD, "600000001,600000002", "Hello" );
        IntHolder timeLeft = new IntHolder();
        // No campaign is scheduled yet, so there is no next run and the call gives -1.
        assertEquals( -1, proxy.calculateNextRun( USER, PASSWORD, timeLeft ) );
        // Scheduled for 10:00 two days ahead, which is between 34 and 58 hours away whatever the
        // current time.
        proxy.sendCampaign( USER, PASSWORD, false, "Later", "L", 0, new int[] { 600000003 }, false, LocalDate.now().plusDays( 2 ).toString(),
                            "10:00", "Soon", false, "", "", false, "", false, false, false, new IntHolder() );
        assertEquals( 0, proxy.calculateNextRun( USER, PASSWORD, timeLeft ) );
        // timeLeft is in seconds, so it must lie between one and three days.
        assertTrue( timeLeft.value > 86400 && timeLeft.value <= 3 * 86400 );

        StringHolder account = new StringHolder();
        IntHolder msisdn = new IntHolder(), used = new IntHolder(), planned = new IntHolder(), available = new IntHolder();
        assertEquals( 0, proxy.getClientStatus( USER, PASSWORD, account, msisdn, new StringHolder(), new StringHolder(), new BooleanHolder(),
                                                new BooleanHolder(), new StringHolder(), used, planned, new IntHolder(), new IntHolder(),
                                                new IntHolder(), available, new StringHolder(), new IntHolder(), new IntHolder(),
                                                new IntHolder(), new IntHolder() ) );
        assertEquals( USER, account.value );
        assertEquals( 600000009, msisdn.value );
        // used counts the two messages of the SMS send above, planned the one number of the
        // scheduled campaign.
        assertEquals( 2, used.value );
        assertEquals( 1, planned.value );
        assertEquals( 997, available.value );

        ArrayOfLogMessageHolder log = new ArrayOfLogMessageHolder();
        // The first log entry records the creation of user clerk.
        assertEquals( 5, proxy.getLogMessages( USER, PASSWORD, log ) );
        assertEquals( "user clerk created", log.value[0].getMessage() );
    }
}
