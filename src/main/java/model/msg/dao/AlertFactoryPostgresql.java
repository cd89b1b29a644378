/*
 * Implements AlertFactory for PostgreSQL by forwarding each call to a singleton home reached
 * through its static getHome: alerts go to AlertPostgresqlHome, alert-channel rows to
 * AlertChannelPostgresqlHome, and the others to the subscription, monitored-alert, priority and
 * detail homes. The class has no fields, so instances share only whatever state the homes hold.
 * Nearly every method is a one-line pass-through that leaves arguments and results unchanged.
 * finalizeAlert chains an alert lookup, monitoring checks and a subscription test before inserting
 * through ProcessedAlertsPostgresqlHome, and getNewOrderByClause builds a PGOrderByClause without
 * using any home.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import model.msg.AlertDetailsData;
import model.msg.AlertSubscriptionsData;
import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.AlertsPriorityData;
import model.msg.MonitoredAlertsData;

import util.sql.OrderByClause;
import util.sql.PGOrderByClause;

public class AlertFactoryPostgresql implements AlertFactory
{
    // ========================================================================
    // Methods
    //
    @Override
    public void deleteAlert( String alertId, String channelId ) 
        throws SQLException 
    {
        // Sent to the alert-channel home, not AlertPostgresqlHome, the same as insertAlert and
        // updateAlert, which also take a channel id.
        AlertChannelPostgresqlHome.getHome( ).deleteAlert( alertId, channelId );
    } // deleteAlert


    @Override
    public void deleteAlertSubscription( String alertId, String channelId,	String userId )
    	throws SQLException 
    {
        // Subscription writes and existence checks all go through AlertSubscriptionsPostgresqlHome
        // with their arguments unchanged, so the order alert, channel, user must match that home's
        // signatures.
        AlertSubscriptionsPostgresqlHome.getHome( ).deleteAlertSubscription( alertId, channelId, userId );
    } // deleteAlertSubscription


    @Override
    public void deleteAllAlertSubscriptions( String alertId, String channelId ) 
    	throws SQLException 
    {
        AlertSubscriptionsPostgresqlHome.getHome( ).deleteAllAlertSubscriptions( alertId, channelId );
    } // deleteAllAlertSubscriptions


    @Override
    public void deleteMonitorizeAlert( String alertId, String groupId )
    	throws SQLException 
    {
        MonitoredAlertsPostgresqlHome.getHome( ).deleteMonitorizeAlert( alertId, groupId );
    } // deleteMonitorizeAlert


    @Override
    public boolean existsAlertSubscriptionsByUserChannel( String channelId, String userId ) 
    	throws SQLException 
    {
        // Here the arguments are channel then user, unlike the alert-first order of the other
        // subscription methods.
        return AlertSubscriptionsPostgresqlHome.getHome( ).existsAlertSubscriptionsByUserChannel( channelId, userId );
    } // existsAlertSubscriptionsByUserChannel


    @Override
    public boolean existsSubscriptionsByAlertChannel( String alertId, String channelId ) 
    	throws SQLException 
    {
        return AlertSubscriptionsPostgresqlHome.getHome( ).existsSubscriptionsByAlertChannel( alertId, channelId );
    } // existsSubscriptionsByAlertChannel


    @Override
    public void finalizeAlert( String alertId, String tableName, String tableRowId, String userId )
    	throws SQLException 
	{
   		// Reads through AlertPostgresqlHome directly instead of this class's getAlertById, which
   		// forwards to the same call.
   		AlertsData alert = AlertPostgresqlHome.getHome( ).getAlertById( alertId );
		// A missing alert is reported as an SQLException rather than as a null or a silent return,
		// so callers handle it like a database failure.
		if ( alert != null ) 
		{
			// The monitoring check uses the group stored on the alert, not one given by the
			// caller; if the check fails, nothing is written and the method returns normally.
			if ( isMonitoredPersonalizedAlert( alert.getAlertId( ), alert.getGroupId( ) ) ) 
			{
				// Fetched to learn the alert type. This call and the two checks around it go
				// through this class's own methods, so overriding them changes finalizeAlert.
				MonitoredAlertsData monitoredAlert = getMonitoredAlert( alert.getAlertId( ), alert.getGroupId( ) );
				// Short-circuit order matters: for a mandatory alert the subscription query never
				// runs. Otherwise the user must be subscribed, checked with a null channel.
				// Example: type "subscript" with no subscription for userId means no row is
				// written.
				if ( ( monitoredAlert.getAlertType( ).equals( MonitoredAlertsData.TYPE_MANDATORY ) ||
					   isAlertSubscribedByUser( alert.getAlertId( ), null, userId ) ) )
				{
					// The processed-alert timestamp is the current time at the moment of
					// finalizing.
					Calendar currentDate = Calendar.getInstance( );
					// Records the caller's alertId together with the table and row reference and
					// the user.
					ProcessedAlertsPostgresqlHome.getHome( ).insertProcessedAlert( 
						currentDate.getTime( ), tableName, tableRowId,
						alertId, userId );
				}
			}
		}
		else 
		{
			throw new SQLException( "No alert found for alert id " + alertId );
		}
	} // finalizeAlert


    @Override
    public AlertsData getAlertById( String alertId )
    	throws SQLException 
    {
        // finalizeAlert treats a null from this same home call as an unknown alert.
        return AlertPostgresqlHome.getHome( ).getAlertById( alertId );
    } // getAlertById

    
    @Override
    public AlertsChannelsData getAlertChannel( String alertId, String channelId ) 
    	throws SQLException 
    {
        return AlertChannelPostgresqlHome.getHome( ).getAlertChannel( alertId, channelId );
    } // getAlertChannel


    @Override
    public AlertDetailsData getAlertDetail( String alertId, String key )
    	throws SQLException 
    {
        // The detail home parses alertId as a long, so non-numeric text raises
        // NumberFormatException, and a key with no row gives null.
        return AlertDetailsPostgresqlHome.getHome( ).getAlertDetail( alertId, key );
    } // getAlertDetail
    
    
	@Override
    public HashMap<String, AlertDetailsData> getAlertDetails( String alertId )
    	throws SQLException 
    {
        // The result is keyed by detail key; an alert with no details gives an empty map.
        return AlertDetailsPostgresqlHome.getHome( ).getAlertDetails( alertId );
    } // getAlertDetails


    @Override
    public long getAlertIdByName( String alertName ) 
    	throws SQLException 
    {
    	// Resolves a name to an id returned as a primitive long.
    	return AlertPostgresqlHome.getHome( ).getAlertIdByName( alertName );
    } // getAlertIdByName


    @Override
    public AlertsPriorityData getAlertPriority( String alertPriorityId )
    	throws SQLException 
    {
        // Priorities come from AlertsPrioritiesPostgresqlHome, both one at a time and as the full
        // list below.
        return AlertsPrioritiesPostgresqlHome.getHome( ).getAlertPriority( alertPriorityId );
    } // getAlertPriority


    @Override
    public ArrayList<AlertsChannelsData> getAlertsByChannel( String channelId )
    	throws SQLException 
    {
        return AlertChannelPostgresqlHome.getHome( ).getAlertsByChannel( channelId );
    } // getAlertsByChannel


    @Override
    public ArrayList<AlertsChannelsData> getAlertsByChannel( String channelId, OrderByClause orderByClause )
    	throws SQLException 
    {
        // The clause is passed on untouched; getNewOrderByClause supplies one of the PostgreSQL
        // kind.
        return AlertChannelPostgresqlHome.getHome( ).getAlertsByChannel( channelId, orderByClause );
    } // getAlertsByChannel


    @Override
    public long getAlertsByChannelCount( String channelId )
    	throws SQLException 
    {
        // Count counterpart of getAlertsByChannel for the same channel.
        return AlertChannelPostgresqlHome.getHome( ).getAlertsByChannelCount( channelId );
    } // getAlertsByChannelCount


    @Override
    public ArrayList<AlertsPriorityData> getAlertsPriorities( ) 
    	throws SQLException 
    {
        return AlertsPrioritiesPostgresqlHome.getHome( ).getAlertsPriorities( );
    } // getAlertsPriorities


    @Override
    public ArrayList<AlertSubscriptionsData> getAlertSubscriptions( String userId )
    	throws SQLException 
    {
        // The interface name getAlertSubscriptions maps to the home's getAlertSubscriptionsByUser,
        // and each overload maps to the home overload with the same extra arguments.
        return AlertSubscriptionsPostgresqlHome.getHome( ).getAlertSubscriptionsByUser( userId );
    } // getAlertSubscriptions


    @Override
    public ArrayList<AlertSubscriptionsData> getAlertSubscriptions( String userId, OrderByClause orderByClause )
    	throws SQLException 
    {
        return AlertSubscriptionsPostgresqlHome.getHome( ).getAlertSubscriptionsByUser( userId, orderByClause );
    } // getAlertSubscriptions


    @Override
    public ArrayList<AlertSubscriptionsData> getAlertSubscriptions( String userId, String language )
    	throws SQLException 
    {
        return AlertSubscriptionsPostgresqlHome.getHome( ).getAlertSubscriptionsByUser( userId, language );
    } // getAlertSubscriptions


    @Override
    public ArrayList<AlertSubscriptionsData> getAlertSubscriptions( String userId, String language, OrderByClause orderByClause ) 
    	throws SQLException 
    {
        return AlertSubscriptionsPostgresqlHome.getHome( ).getAlertSubscriptionsByUser( userId, language, orderByClause );
    } // getAlertSubscriptions


    @Override
    public long getAlertSubscriptionsCount( String userId )
    	throws SQLException 
    {
        // The count form is likewise named getAlertSubscriptionsByUserCount on the home.
        return AlertSubscriptionsPostgresqlHome.getHome( ).getAlertSubscriptionsByUserCount( userId );
    } // getAlertSubscriptionsCount


    @Override
    public ArrayList<AlertsChannelsData> getAllAlertChannels( )
    	throws SQLException 
    {
        return AlertChannelPostgresqlHome.getHome( ).getAllAlertChannels( );
    } // getAllAlertChannels


    @Override
    public ArrayList<AlertsData> getAllAlerts( )
    	throws SQLException 
    {
        // Unlike getAllAlertChannels, this lists alert records from AlertPostgresqlHome.
        return AlertPostgresqlHome.getHome( ).getAllAlerts( );
    }

    
    @Override
    public ArrayList<AlertsChannelsData> getAllAlertsToMonitorize() 
    	throws SQLException 
    {
        // Alerts to monitorize are served by the alert-channel home, while the monitored-alert
        // records below come from MonitoredAlertsPostgresqlHome.
        return AlertChannelPostgresqlHome.getHome( ).getAllAlertsToMonitorize( );
    } // getAllAlertsToMonitorize


    @Override
    public ArrayList<MonitoredAlertsData> getAllMonitoredAlerts()
    	throws SQLException 
    {
        return MonitoredAlertsPostgresqlHome.getHome( ).getAllMonitoredAlerts( );
    } // getAllMonitoredAlerts


    @Override
    public ArrayList<MonitoredAlertsData> getAllMonitoredAlerts( OrderByClause orderByClause ) 
    	throws SQLException 
    {
        return MonitoredAlertsPostgresqlHome.getHome( ).getAllMonitoredAlerts( orderByClause );
    } // getAllMonitoredAlerts


    @Override
    public long getAllMonitoredAlertsCount() 
    	throws SQLException 
    {
        return MonitoredAlertsPostgresqlHome.getHome( ).getAllMonitoredAlertsCount( );
    } // getAllMonitoredAlertsCount


    @Override
    public MonitoredAlertsData getMonitoredAlert( String alertId, String groupId )
    	throws SQLException 
    {
        // finalizeAlert calls this and reads getAlertType on the result.
        return MonitoredAlertsPostgresqlHome.getHome( ).getMonitoredAlert( alertId, groupId );
    } // getMonitoredAlert


    @Override
    public OrderByClause getNewOrderByClause( int maxProperties ) 
    {
        // A new clause is built on every call, so one caller filling its clause does not affect
        // another's.
        return new PGOrderByClause( maxProperties );
    } // getNewOrderByClause


    @Override
    public ArrayList<AlertsData> getPersonnalAlertCounts( String userId )
    	throws SQLException 
    {
        // Personal alert counts come from the alert home in plain, ordered and count forms.
        return AlertPostgresqlHome.getHome( ).getPersonnalAlertCounts( userId );
    } // getPersonnalAlertCounts


    @Override
    public ArrayList<AlertsData> getPersonnalAlertCounts( String userId, OrderByClause orderByClause ) 
    	throws SQLException 
    {
        return AlertPostgresqlHome.getHome( ).getPersonnalAlertCounts( userId, orderByClause );
    } // getPersonnalAlertCounts


    @Override
    public long getPersonnalAlertCountsCount( String userId )
    	throws SQLException 
    {
        return AlertPostgresqlHome.getHome( ).getPersonnalAlertCountsCount( userId );
    } // getPersonnalAlertCountsCount


    @Override
    public ArrayList<AlertsChannelsData> getValidAlertChannels( Long userId, ArrayList<Short> groupList, OrderByClause orderByClause )
    	throws SQLException
    {
        // The Long-id forms always take a group list and an ordering; the String forms below take
        // neither.
        return AlertChannelPostgresqlHome.getHome( ).getValidAlertChannels( userId, groupList, orderByClause );
    } // getValidAlertChannels


    @Override
    public ArrayList<AlertsChannelsData> getValidAlertChannels( Long userId, ArrayList<Short> groupList, String language, OrderByClause orderByClause )
    	throws SQLException 
    {
        return AlertChannelPostgresqlHome.getHome( ).getValidAlertChannels( userId, groupList, language, orderByClause );
    } // getValidAlertChannels


    @Override
    public ArrayList<AlertsChannelsData> getValidAlertChannels( String userId ) 
    	throws SQLException 
    {
        return AlertChannelPostgresqlHome.getHome( ).getValidAlertChannels( userId );
    } // getValidAlertChannels


    @Override
    public ArrayList<AlertsChannelsData> getValidAlertChannels( String userId, String language )
    	throws SQLException
    {
        return AlertChannelPostgresqlHome.getHome( ).getValidAlertChannels( userId, language );
    } // getValidAlertChannels


    @Override
    public long getValidAlertChannelsCount( Long userId, ArrayList<Short> groupList )
    	throws SQLException 
    {
        // Its arguments match the Long-id list call without the ordering.
        return AlertChannelPostgresqlHome.getHome( ).getValidAlertChannelsCount( userId, groupList );
    } // getValidAlertChannelsCount


    @Override
    public void insertAlert( String alertId, String channelId, Date startDate, Date endDate ) 
    	throws SQLException 
    {
        // Start and end dates for an alert on a channel are kept by the alert-channel home;
        // updateAlert adds a status to the same arguments.
        AlertChannelPostgresqlHome.getHome( ).insertAlert( alertId, channelId, startDate, endDate );
    } // insertAlert


    @Override
    public void insertAlertSubscription( String alertId, String channelId, String userId )
    	throws SQLException 
    {
        AlertSubscriptionsPostgresqlHome.getHome( ).insertAlertSubscription( alertId, channelId, userId );
    } // insertAlertSubscription


    @Override
    public void insertMonitorizeAlert( String alertId, String groupId, String alertType ) 
    	throws SQLException 
    {
        // alertType is passed as given. finalizeAlert later tests it with exact equals against
        // MonitoredAlertsData.TYPE_MANDATORY, so any other spelling counts as non-mandatory.
        MonitoredAlertsPostgresqlHome.getHome( ).insertMonitorizeAlert( alertId, groupId, alertType );
    } // insertMonitorizeAlert


    @Override
    public boolean isAlertActive( String alertName )
    	throws SQLException 
    {
        return AlertPostgresqlHome.getHome( ).isAlertActive( alertName );
    } // isAlertActive


    @Override
    public boolean isAlertSubscribedByUser( String alertId, String channelId, String userId ) 
    	throws SQLException 
    {
        // finalizeAlert calls this with a null channelId.
        return AlertSubscriptionsPostgresqlHome.getHome( ).isAlertSubscribedByUser( alertId, channelId, userId );
    } // isAlertSubscribedByUser


    @Override
    public boolean isMonitoredAlert( String alertId )
    	throws SQLException 
    {
        // The one-argument form checks the alert with no group; the overload below narrows the
        // check to a group.
        return MonitoredAlertsPostgresqlHome.getHome( ).isMonitoredAlert( alertId );
    } // isMonitoredAlert


    @Override
    public boolean isMonitoredAlert( String alertId, String groupId )
    	throws SQLException 
    {
        return MonitoredAlertsPostgresqlHome.getHome( ).isMonitoredAlert( alertId, groupId );
    } // isMonitoredAlert


    @Override
    public boolean isMonitoredPersonalizedAlert( String alertId, String groupId ) 
    	throws SQLException 
    {
        // finalizeAlert uses this as the gate before any processed alert is written.
        return MonitoredAlertsPostgresqlHome.getHome( ).isMonitoredPersonalizedAlert( alertId, groupId );
    } // isMonitoredPersonalizedAlert


    @Override
    public void updateAlert( String alertId, String channelId, Date startDate, Date endDate, String status )
    	throws SQLException 
    {
        // status is forwarded as a String with no interpretation here.
        AlertChannelPostgresqlHome.getHome( ).updateAlert( alertId, channelId, startDate, endDate, status );
    } // updateAlert

} // AlertFactoryPostgresql
