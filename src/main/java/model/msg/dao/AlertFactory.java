/*
 * Declares the data-access operations for alerts, their channel links, subscriptions, priorities,
 * details and monitoring, so callers depend on this interface while AlertFactoryPostgresql
 * supplies the PostgreSQL implementation. Every operation except getNewOrderByClause declares
 * SQLException. Many lookups come as overloads that add an OrderByClause, a language, or both.
 * Several list operations have a companion ...Count operation that returns a long.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import model.msg.AlertDetailsData;
import model.msg.AlertSubscriptionsData;
import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.AlertsPriorityData;
import model.msg.MonitoredAlertsData;

import util.sql.OrderByClause;

public interface AlertFactory 
{
    void deleteAlert( String alertId, String channelId ) throws SQLException;
    void deleteAlertSubscription( String alertId, String channelId, String userId ) throws SQLException;
    void deleteAllAlertSubscriptions( String alertId, String channelId ) throws SQLException;
    void deleteMonitorizeAlert( String alertId, String groupId ) throws SQLException;
    boolean existsAlertSubscriptionsByUserChannel( String channelId, String userId ) throws SQLException;
    boolean existsSubscriptionsByAlertChannel( String alertId, String channelId ) throws SQLException;
    /**
     * Unlike the other operations, which the PostgreSQL implementation passes straight through,
     * this one combines several lookups. It fails when the alert does not exist, and it records a
     * processed alert only for a personalized monitored alert that is mandatory or that userId is
     * subscribed to.
     */
    void finalizeAlert( String alertId, String tableName, String tableRowId, String userId ) throws SQLException;
    AlertsData getAlertById( String alertId ) throws SQLException;
    AlertsChannelsData getAlertChannel( String alertId, String channelId ) throws SQLException;
    /**
     * The PostgreSQL implementation parses alertId with Long.parseLong, so for both detail lookups
     * it must be numeric text.
     */
    AlertDetailsData getAlertDetail( String alertId, String key ) throws SQLException;
    HashMap<String, AlertDetailsData> getAlertDetails( String alertId ) throws SQLException;
    /**
     * Returns the id as a primitive long, while the other operations pass ids as Strings.
     */
    long getAlertIdByName( String alertName ) throws SQLException;
    AlertsPriorityData getAlertPriority( String alertPriorityId ) throws SQLException;
    ArrayList<AlertsChannelsData> getAlertsByChannel( String channelId ) throws SQLException;
    /**
     * Build the ordering with getNewOrderByClause so that it matches the implementation in use;
     * the one-argument form takes no ordering.
     */
    ArrayList<AlertsChannelsData> getAlertsByChannel( String channelId, OrderByClause orderByClause ) throws SQLException;
    /**
     * Count counterpart of getAlertsByChannel for the same channel.
     */
    long getAlertsByChannelCount( String channelId ) throws SQLException;
    ArrayList<AlertsPriorityData> getAlertsPriorities() throws SQLException;
    ArrayList<AlertSubscriptionsData> getAlertSubscriptions( String userId ) throws SQLException;
    ArrayList<AlertSubscriptionsData> getAlertSubscriptions( String userId, OrderByClause orderByClause ) throws SQLException;
    /**
     * The four getAlertSubscriptions overloads differ only in whether a language and an
     * OrderByClause are given.
     */
    ArrayList<AlertSubscriptionsData> getAlertSubscriptions( String userId, String language ) throws SQLException;
    ArrayList<AlertSubscriptionsData> getAlertSubscriptions( String userId, String language, OrderByClause orderByClause ) throws SQLException;
    long getAlertSubscriptionsCount( String userId ) throws SQLException;
    ArrayList<AlertsChannelsData> getAllAlertChannels() throws SQLException;
    ArrayList<AlertsData> getAllAlerts() throws SQLException;
    ArrayList<AlertsChannelsData> getAllAlertsToMonitorize() throws SQLException;
    ArrayList<MonitoredAlertsData> getAllMonitoredAlerts() throws SQLException;
    ArrayList<MonitoredAlertsData> getAllMonitoredAlerts( OrderByClause orderByClause ) throws SQLException;
    long getAllMonitoredAlertsCount() throws SQLException;
    MonitoredAlertsData getMonitoredAlert( String alertId, String groupId ) throws SQLException;
    /**
     * The only operation that does not declare SQLException; in the PostgreSQL implementation it
     * builds a clause from maxProperties and does no database work.
     */
    OrderByClause getNewOrderByClause( int maxProperties );
    ArrayList<AlertsData> getPersonnalAlertCounts( String userId ) throws SQLException;
    ArrayList<AlertsData> getPersonnalAlertCounts( String userId, OrderByClause orderByClause ) throws SQLException;
    long getPersonnalAlertCountsCount( String userId ) throws SQLException;
    /**
     * These forms take a Long user id, a list of Short group ids and an ordering, while the String
     * forms below take a user id and an optional language; only the Long form has a count
     * counterpart.
     */
    ArrayList<AlertsChannelsData> getValidAlertChannels( Long userId, ArrayList<Short> groupList, OrderByClause orderByClause ) throws SQLException;
    ArrayList<AlertsChannelsData> getValidAlertChannels( Long userId, ArrayList<Short> groupList, String language, OrderByClause orderByClause ) throws SQLException;
    ArrayList<AlertsChannelsData> getValidAlertChannels( String userId ) throws SQLException;
    ArrayList<AlertsChannelsData> getValidAlertChannels( String userId, String language ) throws SQLException;
    long getValidAlertChannelsCount( Long userId, ArrayList<Short> groupList ) throws SQLException;
    void insertAlert( String alertId, String channelId, Date startDate, Date endDate ) throws SQLException;
    void insertAlertSubscription( String alertId, String channelId, String userId ) throws SQLException;
    void insertMonitorizeAlert( String alertId, String groupId, String alertType ) throws SQLException;
    /**
     * Checks an alert by its name, whereas most other checks here take an alert id.
     */
    boolean isAlertActive( String alertName ) throws SQLException;
    boolean isAlertSubscribedByUser( String alertId, String channelId, String userId ) throws SQLException;
    boolean isMonitoredAlert( String alertId ) throws SQLException;
    /**
     * Overloaded by whether a group id narrows the check.
     */
    boolean isMonitoredAlert( String alertId, String groupId ) throws SQLException;
    boolean isMonitoredPersonalizedAlert( String alertId, String groupId ) throws SQLException;
    /**
     * Takes the same arguments as insertAlert plus a status.
     */
    void updateAlert( String alertId, String channelId, Date startDate, Date endDate, String status ) throws SQLException;
    
} // AlertFactory
