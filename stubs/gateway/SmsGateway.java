/*
 * STAND-IN for the SMS gateway web service that velbeza.WebServicesSoapProxy calls. The real
 * gateway sends text messages to phones and can't be had here; this one sends nothing. It answers
 * every operation of src/main/wsdl/WebServices.wsdl (rpc style, literal use) over HTTP on
 * 127.0.0.1, keeps in memory what the write operations send (users, lists with their numbers
 * and members, campaigns and their codes) and answers the read operations from that. Sending
 * answers with the number of recipients it accepted: numbers of 6 to 15 digits, with an optional
 * leading '+'. A missing list, campaign or user answers -1. JDK only.
 *
 * Start it with:   java stubs/gateway/SmsGateway.java [port]      (port 8089 by default)
 */
package gateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Each request body is parsed with namespace awareness, and the first element under the SOAP Body
 * names the operation; its child elements become parts keyed by local name. answer then runs under
 * a lock on the instance, fills a Reply and returns the integer that Reply.result puts first as
 * the operation's Result element. Any exception on the way, such as a missing Body or an
 * unparsable number, becomes a SOAP fault with status 500. Lists and campaigns draw ids from one
 * counter, so no list and campaign share an id, and a missing part reads as empty text, 0 or
 * false.
 */
public class SmsGateway
{
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SERVICE_NS = "urn:velbeza";
    /** Messages a month in the stand-in's plan. */
    private static final int CONTRACTED_SMS = 1000;
    private static final int SCHEDULED = 1, SENT = 2, CANCELLED = 3;

    private static class Account
    {
        String password;
        boolean active;
        int msisdn;
    }

    private static class SmsList
    {
        int id;
        String name;
        boolean active;
        /** Number to {name, send variable}. */
        final Map<String, String[]> members = new LinkedHashMap<>();
    }

    private static class Campaign
    {
        int id, status, listId;
        String name, code, message, scheduleDate, scheduleTime, endScheduleDate, endScheduleTime, confirmationMessage, type;
        boolean reply, confirmation, pays, overCharged, acceptsAll, active, adAeternum, restrictToList, reportDelivered;
        final List<String> recipients = new ArrayList<>();
        final Set<String> codes = new LinkedHashSet<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, SmsList> lists = new LinkedHashMap<>();
    private final Map<Integer, Campaign> campaigns = new LinkedHashMap<>();
    private final Set<String> identifiers = new LinkedHashSet<>();
    private final List<String[]> log = new ArrayList<>();
    private int nextId = 1;
    private int usedSms = 0;

    /** Starts a stand-in on 127.0.0.1 at the port; stop it with stop(0). */
    public static HttpServer start( int port ) throws IOException
    {
        SmsGateway gateway = new SmsGateway();
        HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
        server.createContext( "/", gateway::handle );
        server.start();
        return server;
    }


    public static void main( String[] args ) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt( args[0] ) : 8089;
        start( port );
        System.out.println( "SMS gateway stand-in listening on http://127.0.0.1:" + port + "/WebServices" );
    }


    private void handle( HttpExchange exchange ) throws IOException
    {
        int code = 200;
        Document answer;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware( true );
            Document request = factory.newDocumentBuilder().parse( exchange.getRequestBody() );
            Element body = (Element) request.getElementsByTagNameNS( SOAP_NS, "Body" ).item( 0 );
            Element operation = children( body ).get( 0 );
            Map<String, Element> parts = new LinkedHashMap<>();
            for ( Element part : children( operation ) )
                parts.put( part.getLocalName(), part );
            Reply reply = new Reply( operation.getLocalName() );
            synchronized ( this )
            {
                reply.result( answer( operation.getLocalName(), new Parts( parts ), reply ) );
            }
            answer = reply.document;
        }
        catch ( Exception e )
        {
            code = 500;
            answer = fault( e.toString() );
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try
        {
            TransformerFactory.newInstance().newTransformer().transform( new DOMSource( answer ), new StreamResult( bytes ) );
        }
        catch ( Exception e )
        {
            throw new IOException( e );
        }
        exchange.getResponseHeaders().set( "Content-Type", "text/xml; charset=utf-8" );
        exchange.sendResponseHeaders( code, bytes.size() );
        try ( OutputStream out = exchange.getResponseBody() )
        {
            bytes.writeTo( out );
        }
    }


    /** Carries out one operation, adds its output parts to the reply and returns its result. */
    private int answer( String operation, Parts in, Reply out )
    {
        SmsList list = lists.get( in.number( "intListId" ) );
        Campaign campaign = campaigns.get( in.number( "intCampaignId" ) );
        switch ( operation )
        {
        case "sendSMS":
        case "sendSMSSelId":
            if ( in.has( "strIdentifier" ) )
                identifiers.add( in.text( "strIdentifier" ) );
            int accepted = accepted( List.of( in.text( "msisdnList" ).split( "[,; ]+" ) ) ).size();
            usedSms += accepted;
            return logged( operation + " to " + accepted + " numbers", accepted );
        case "sendCampaign":
        case "sendCampaignSelId":
        case "sendCampaignDelivery":
            return sendCampaign( operation, in, out );
        case "getCampaignStatus":
            Campaign shown = campaign == null ? new Campaign() : campaign;
            SmsList campaignList = lists.get( shown.listId );
            out.add( "strName", shown.name ).add( "strCode", shown.code ).add( "strMessage", shown.message )
               .add( "strScheduleDate", shown.scheduleDate ).add( "strScheduleTime", shown.scheduleTime )
               .add( "bolReply", shown.reply ).add( "strEndScheduleDate", shown.endScheduleDate )
               .add( "strEndScheduleTime", shown.endScheduleTime ).add( "intStatus", shown.status )
               .add( "bolConfirmation", shown.confirmation ).add( "strConfirmationMessage", shown.confirmationMessage )
               .add( "bolPays", shown.pays ).add( "bolOverCharged", shown.overCharged ).add( "bolAcceptsAll", shown.acceptsAll )
               .add( "intMessagesNumber", shown.recipients.size() ).add( "intListId", shown.listId )
               .add( "strListName", campaignList == null ? "" : campaignList.name )
               .add( "intListSize", campaignList == null ? 0 : campaignList.members.size() );
            return campaign == null ? -1 : 0;
        case "getCampaigns":
        case "adAeternumGetCampaigns":
            return out.campaigns( "campaigns", campaigns.values(), operation.startsWith( "adAeternum" ) );
        case "getCampaignReplies":
        case "getCampaignUnreadReplies":
            // The stand-in has no phones to answer, so a campaign has no replies.
            out.array( "replies", operation.equals( "getCampaignReplies" ) ? "Reply" : "ReplyStr", new ArrayList<>() );
            return campaign == null ? -1 : 0;
        case "getDeliveryReports":
            // Every accepted recipient of a sent campaign counts as delivered.
            List<String[]> reports = new ArrayList<>();
            boolean reporting = campaign != null && campaign.reportDelivered;
            for ( String number : reporting ? campaign.recipients : new ArrayList<String>() )
                reports.add( new String[] { "msisdn", number, "delivered", String.valueOf( campaign.status == SENT ) } );
            out.array( "deliveryReports", "DeliveryReport", reports );
            return reporting ? reports.size() : -1;
        case "cancelCampaign":
            if ( campaign == null || campaign.status != SCHEDULED )
                return -1;
            campaign.status = CANCELLED;
            return logged( "campaign " + campaign.id + " cancelled", 0 );
        case "deleteCampaign":
            return campaigns.remove( in.number( "intCampaignId" ) ) == null ? -1 : logged( "campaign " + campaign.id + " deleted", 0 );
        case "createList":
            SmsList created = new SmsList();
            created.id = nextId++;
            created.name = in.text( "strName" );
            created.active = in.bool( "bolActive" );
            lists.put( created.id, created );
            out.add( "intListId", created.id );
            return logged( "list " + created.id + " created", 0 );
        case "getLists":
            List<String[]> rows = new ArrayList<>();
            for ( SmsList each : lists.values() )
                rows.add( new String[] { "id", String.valueOf( each.id ), "name", each.name, "size", String.valueOf( each.members.size() ),
                                         "active", String.valueOf( each.active ) } );
            out.array( "lists", "List", rows );
            return rows.size();
        case "getListMSISDNS":
        case "getListMSISDNSFrgn":
            boolean asInts = operation.equals( "getListMSISDNS" );
            List<String[]> numbers = new ArrayList<>();
            for ( String number : list == null ? new ArrayList<String>() : list.members.keySet() )
                if ( !asInts || number.matches( "\\d{1,9}" ) )
                    numbers.add( new String[] { number } );
            out.array( "MSISDN", asInts ? "int" : "string", numbers );
            return list == null ? -1 : numbers.size();
        case "setListStatus":
            if ( list == null )
                return -1;
            list.active = in.bool( "bolActive" );
            return logged( "list " + list.id + ( list.active ? " activated" : " deactivated" ), 0 );
        case "addListMSISDN":
        case "addListAllMSISDN":
        case "addListMember":
            if ( list == null )
                return -1;
            int added = 0;
            for ( Element item : children( in.parts.get( operation.equals( "addListAllMSISDN" ) ? "strMSISDN" : "intMSISDN" ) ) )
            {
                String number = children( item ).isEmpty() ? item.getTextContent().trim() : childText( item, "msisdn" );
                if ( accepted( List.of( number ) ).isEmpty() || list.members.containsKey( number ) )
                    continue;
                list.members.put( number, new String[] { childText( item, "name" ), childText( item, "sendVariable" ) } );
                added++;
            }
            return logged( added + " numbers added to list " + list.id, added );
        case "updateListMember":
            if ( list == null || !list.members.containsKey( in.text( "strMSISDN" ) ) )
                return -1;
            list.members.put( in.text( "strMSISDN" ), new String[] { in.text( "strName" ), in.text( "strSendVariable" ) } );
            return logged( "member of list " + list.id + " updated", 0 );
        case "updateListMSISDN":
        case "updateListMSISDNFrgn":
            String prefix = operation.endsWith( "Frgn" ) ? "str" : "int";
            return renumber( list, in.text( prefix + "MSISDN" ), in.text( prefix + "NewMSISDN" ) );
        case "removeListMSISDN":
        case "removeListMSISDNFrgn":
            if ( list == null || list.members.remove( in.text( operation.endsWith( "Frgn" ) ? "strMSISDN" : "intMSISDN" ) ) == null )
                return -1;
            return logged( "number removed from list " + list.id, 0 );
        case "removeListAllMSISDN":
            if ( list == null )
                return -1;
            int removed = list.members.size();
            list.members.clear();
            return logged( removed + " numbers removed from list " + list.id, removed );
        case "createUser":
            if ( accounts.containsKey( in.text( "strNewUsername" ) ) )
                return -1;
            Account account = new Account();
            account.password = in.text( "strNewPassword" );
            account.active = in.bool( "bolActive" );
            accounts.put( in.text( "strNewUsername" ), account );
            return logged( "user " + in.text( "strNewUsername" ) + " created", 0 );
        case "setUserData":
            Account user = accounts.get( in.text( "strUser" ) );
            if ( user == null )
                return -1;
            if ( in.bool( "bolSetState" ) )
                user.active = in.bool( "bolActive" );
            if ( in.bool( "bolSetPassword" ) )
                user.password = in.text( "strNewPassword" );
            return logged( "user " + in.text( "strUser" ) + " changed", 0 );
        case "updateUserData":
            Account own = accounts.computeIfAbsent( in.text( "strUsername" ), name -> new Account() );
            if ( in.bool( "bolChangePassword" ) )
                own.password = in.text( "strNewPassword" );
            if ( in.bool( "bolChangeMSISDN" ) )
                own.msisdn = in.number( "intNewMSISDN" );
            return logged( "user " + in.text( "strUsername" ) + " changed", 0 );
        case "getUsers":
            List<String[]> users = new ArrayList<>();
            for ( Map.Entry<String, Account> each : accounts.entrySet() )
                users.add( new String[] { "username", each.getKey(), "active", String.valueOf( each.getValue().active ) } );
            out.array( "users", "User", users );
            return users.size();
        case "getClientStatus":
            return clientStatus( in, out );
        case "calculateNextRun":
            long secondsLeft = -1;
            for ( Campaign each : campaigns.values() )
            {
                if ( each.status != SCHEDULED )
                    continue;
                long seconds = Duration.between( LocalDateTime.now(), LocalDateTime.parse( each.scheduleDate + "T" + each.scheduleTime ) )
                                       .getSeconds();
                secondsLeft = secondsLeft < 0 ? seconds : Math.min( secondsLeft, seconds );
            }
            out.add( "intTimeLeft", (int) Math.min( Math.max( secondsLeft, 0 ), Integer.MAX_VALUE ) );
            return secondsLeft < 0 ? -1 : 0;
        case "getLogMessages":
            List<String[]> messages = new ArrayList<>();
            for ( String[] entry : log )
                messages.add( new String[] { "date", entry[0], "message", entry[1] } );
            out.array( "logMessages", "LogMessage", messages );
            return messages.size();
        case "getIdentifiers":
            List<String[]> names = new ArrayList<>();
            for ( String identifier : identifiers )
                names.add( new String[] { identifier } );
            out.array( "identifier", "string", names );
            return names.size();
        case "adAeternumCreateCampaign":
            Campaign standing = new Campaign();
            standing.id = nextId++;
            standing.adAeternum = true;
            standing.name = in.text( "strName" );
            standing.confirmation = in.bool( "bolConfirmation" );
            standing.confirmationMessage = in.text( "strConfirmationMessage" );
            standing.listId = in.number( "intListId" );
            standing.restrictToList = in.bool( "bolRestrictToList" );
            boolean listKnown = !standing.restrictToList || lists.containsKey( standing.listId );
            out.add( "intCampaignId", listKnown ? standing.id : 0 );
            if ( !listKnown )
                return -1;
            campaigns.put( standing.id, standing );
            return logged( "standing campaign " + standing.id + " created", 0 );
        }
        if ( campaign == null || !campaign.adAeternum )
        {
            if ( operation.equals( "adAeternumGetCampaign" ) )
                standingCampaign( new Campaign(), out );
            return -1;
        }
        switch ( operation )
        {
        case "adAeternumUpdateCampaign":
            campaign.confirmation = in.bool( "bolConfirmation" );
            campaign.confirmationMessage = in.text( "strConfirmationMessage" );
            break;
        case "adAeternumActivateCampaign":
        case "adAeternumDeactivateCampaign":
            campaign.active = operation.equals( "adAeternumActivateCampaign" );
            campaign.type = in.text( "strType" );
            break;
        case "adAeternumAddCodeToCampaign":
            for ( Campaign each : campaigns.values() )
                if ( each.codes.contains( in.text( "strCode" ) ) )
                    return -1;
            campaign.codes.add( in.text( "strCode" ) );
            break;
        case "adAeternumRemoveCodeOfCampaign":
            if ( !campaign.codes.remove( in.text( "strCode" ) ) )
                return -1;
            break;
        case "adAeternumGetCampaign":
            standingCampaign( campaign, out );
            return 0;
        default:
            throw new IllegalArgumentException( "Unknown operation " + operation );
        }
        return logged( operation + " on campaign " + campaign.id, 0 );
    }


    private int sendCampaign( String operation, Parts in, Reply out )
    {
        Campaign campaign = new Campaign();
        campaign.name = in.text( "strName" );
        campaign.code = in.text( "strCode" );
        campaign.message = in.text( "strMessage" );
        campaign.scheduleDate = in.text( "strScheduleDate" );
        campaign.scheduleTime = in.text( "strScheduleTime" );
        campaign.endScheduleDate = in.text( "strEndScheduleDate" );
        campaign.endScheduleTime = in.text( "strEndScheduleTime" );
        campaign.reply = in.bool( "bolReply" );
        campaign.confirmation = in.bool( "bolConfirmation" );
        campaign.confirmationMessage = in.text( "strConfirmationMessage" );
        campaign.pays = in.bool( "bolPays" );
        campaign.overCharged = in.bool( "bolOverCharged" );
        campaign.acceptsAll = in.bool( "bolAcceptsAll" );
        campaign.reportDelivered = in.bool( "bolReportDelivered" ) || in.bool( "bolReportNotDelivered" );
        if ( in.has( "strIdentifier" ) )
            identifiers.add( in.text( "strIdentifier" ) );
        if ( in.bool( "bolHasList" ) )
        {
            SmsList list = lists.get( in.number( "intListId" ) );
            if ( list == null )
            {
                out.add( "intCampaignId", 0 );
                return -1;
            }
            campaign.listId = list.id;
            campaign.recipients.addAll( accepted( list.members.keySet() ) );
        }
        else
        {
            List<String> numbers = new ArrayList<>();
            for ( Element item : children( in.parts.get( operation.equals( "sendCampaign" ) ? "intMSISDN" : "stringMSISDN" ) ) )
                numbers.add( item.getTextContent().trim() );
            campaign.recipients.addAll( accepted( numbers ) );
        }
        campaign.status = in.bool( "bolNow" ) ? SENT : SCHEDULED;
        if ( campaign.status == SENT )
            usedSms += campaign.recipients.size();
        campaign.id = nextId++;
        campaigns.put( campaign.id, campaign );
        out.add( "intCampaignId", campaign.id );
        return logged( "campaign " + campaign.id + " to " + campaign.recipients.size() + " numbers", campaign.recipients.size() );
    }


    private void standingCampaign( Campaign campaign, Reply out )
    {
        SmsList standingList = lists.get( campaign.listId );
        List<String[]> codes = new ArrayList<>();
        for ( String code : campaign.codes )
            codes.add( new String[] { code } );
        out.add( "strName", campaign.name ).add( "intListId", campaign.listId )
           .add( "strListName", standingList == null ? "" : standingList.name )
           .add( "intListSize", standingList == null ? 0 : standingList.members.size() ).add( "bolActive", campaign.active )
           .add( "bolConfirmation", campaign.confirmation ).add( "strConfirmationMessage", campaign.confirmationMessage )
           .add( "strType", campaign.type ).add( "intMessagesNumber", campaign.recipients.size() );
        out.array( "strCodeList", "string", codes );
    }


    private int clientStatus( Parts in, Reply out )
    {
        Account account = accounts.get( in.text( "strUsername" ) );
        int planned = 0;
        for ( Campaign each : campaigns.values() )
            if ( each.status == SCHEDULED )
                planned += each.recipients.size();
        LocalDate today = LocalDate.now();
        out.add( "strAccountNumber", in.text( "strUsername" ) ).add( "intMSISDN", account == null ? 0 : account.msisdn )
           .add( "strSubscriptionDate", today.withDayOfMonth( 1 ).toString() ).add( "strPlanName", "Stand-in plan" )
           .add( "bolOnNet", true ).add( "bolPeriod", true ).add( "strCurrentDate", today.toString() )
           .add( "intUsedSms", usedSms ).add( "intPlannedSms", planned ).add( "intContractedSms", CONTRACTED_SMS )
           .add( "intFreeSms", 0 ).add( "intRollOverSms", 0 ).add( "intAvailableSms", CONTRACTED_SMS - usedSms - planned )
           .add( "strNextDate", today.withDayOfMonth( 1 ).plusMonths( 1 ).toString() ).add( "intNextPlanned", 0 )
           .add( "intNextContracted", CONTRACTED_SMS ).add( "intNextFree", 0 ).add( "intNextAvailable", CONTRACTED_SMS );
        return 0;
    }


    private int renumber( SmsList list, String number, String newNumber )
    {
        if ( list == null || !list.members.containsKey( number ) || accepted( List.of( newNumber ) ).isEmpty() )
            return -1;
        list.members.put( newNumber, list.members.remove( number ) );
        return logged( "number of list " + list.id + " changed", 0 );
    }


    private static List<String> accepted( Iterable<String> numbers )
    {
        List<String> retValue = new ArrayList<>();
        for ( String number : numbers )
            if ( number.matches( "\\+?\\d{6,15}" ) )
                retValue.add( number );
        return retValue;
    }


    private int logged( String message, int result )
    {
        log.add( new String[] { LocalDateTime.now().withNano( 0 ).toString(), message } );
        return result;
    }


    private static List<Element> children( Node parent )
    {
        List<Element> retValue = new ArrayList<>();
        for ( Node child = parent == null ? null : parent.getFirstChild(); child != null; child = child.getNextSibling() )
            if ( child instanceof Element )
                retValue.add( (Element) child );
        return retValue;
    }


    private static String childText( Element parent, String name )
    {
        for ( Element child : children( parent ) )
            if ( child.getLocalName().equals( name ) )
                return child.getTextContent().trim();
        return "";
    }


    /** The input parts of one request, by name. */
    private static class Parts
    {
        final Map<String, Element> parts;

        Parts( Map<String, Element> parts )
        {
            this.parts = parts;
        }

        boolean has( String name )
        {
            return parts.containsKey( name );
        }

        String text( String name )
        {
            return has( name ) ? parts.get( name ).getTextContent().trim() : "";
        }

        int number( String name )
        {
            return has( name ) ? Integer.parseInt( text( name ) ) : 0;
        }

        boolean bool( String name )
        {
            return Boolean.parseBoolean( text( name ) );
        }
    }


    /** The response envelope of one operation: its result, then its output parts. */
    private static class Reply
    {
        final Document document;
        final Element response;

        Reply( String operation ) throws Exception
        {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element envelope = document.createElementNS( SOAP_NS, "soap:Envelope" );
            Element body = document.createElementNS( SOAP_NS, "soap:Body" );
            response = document.createElementNS( SERVICE_NS, "ns:" + operation + "Response" );
            document.appendChild( envelope ).appendChild( body ).appendChild( response );
        }

        void result( int result )
        {
            Element element = document.createElement( response.getLocalName().replace( "Response", "Result" ) );
            element.setTextContent( String.valueOf( result ) );
            response.insertBefore( element, response.getFirstChild() );
        }

        Reply add( String name, Object value )
        {
            response.appendChild( document.createElement( name ) ).setTextContent( value == null ? "" : value.toString() );
            return this;
        }

        /** Adds an array part: each row is one item, a plain value or field/value pairs. */
        void array( String name, String itemName, List<String[]> rows )
        {
            Element array = (Element) response.appendChild( document.createElement( name ) );
            for ( String[] row : rows )
            {
                Element item = (Element) array.appendChild( document.createElement( itemName ) );
                if ( row.length == 1 )
                    item.setTextContent( row[0] );
                for ( int index = 0; index + 1 < row.length; index += 2 )
                    item.appendChild( document.createElement( row[index] ) ).setTextContent( row[index + 1] );
            }
        }

        int campaigns( String name, Iterable<Campaign> campaigns, boolean adAeternum )
        {
            List<String[]> rows = new ArrayList<>();
            for ( Campaign each : campaigns )
                if ( each.adAeternum == adAeternum )
                    rows.add( new String[] { "id", String.valueOf( each.id ), "name", each.name, "code",
                                             adAeternum ? String.join( ",", each.codes ) : each.code, "status",
                                             String.valueOf( adAeternum ? ( each.active ? 1 : 0 ) : each.status ) } );
            array( name, "Campaign", rows );
            return rows.size();
        }
    }


    private static Document fault( String message )
    {
        try
        {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element envelope = document.createElementNS( SOAP_NS, "soap:Envelope" );
            Element fault = document.createElementNS( SOAP_NS, "soap:Fault" );
            document.appendChild( envelope ).appendChild( document.createElementNS( SOAP_NS, "soap:Body" ) ).appendChild( fault );
            fault.appendChild( document.createElement( "faultcode" ) ).setTextContent( "soap:Server" );
            fault.appendChild( document.createElement( "faultstring" ) ).setTextContent( message );
            return document;
        }
        catch ( Exception e )
        {
            throw new IllegalStateException( e );
        }
    }
}
