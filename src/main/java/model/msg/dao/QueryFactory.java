/*
 * Declares the operations on queries, on their links to channels and on users' subscriptions to a
 * query on a channel, and every one reports storage errors as SQLException. A link is written with
 * a start date, an end date and a status, and is read back or changed by the same query id and
 * channel id. Subscriptions are keyed by query, channel and user ids. Ordered overloads take a
 * clause from getNewOrderByClause, and each Count method takes the filter arguments of its list
 * counterpart, without the ordering or the language.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.QueriesChannelsData;
import model.msg.QueriesData;
import model.msg.QuerySubscriptionsData;

import util.sql.OrderByClause;

/**
 * Storage-neutral contract for query data: queries, their channel links and users'
 * subscriptions. In QueryFactoryPostgresql, the query methods that take a channelId (delete,
 * insert, update) act on the query-channel link rather than on the query itself.
 */
public interface QueryFactory 
{
    /**
     * This takes no user id, so it covers the subscriptions of every user to this query on this
     * channel; deleteQuerySubscription removes just one user's.
     */
    void deleteAllQuerySubscriptions( String queryId, String channelId ) throws SQLException;
    void deleteQuery( String queryId, String channelId ) throws SQLException;
    void deleteQuerySubscription( String queryId, String channelId, String userId ) throws SQLException;
    boolean existsQuerySubscriptionsByUserChannel( String channelId, String userId ) throws SQLException;
    boolean existsSubscriptionsByQueryChannel( String queryId, String channelId ) throws SQLException;
    ArrayList<QueriesData> getAllQueries() throws SQLException;
    /**
     * The clause's arrays have exactly maxProps slots, so callers must add no more properties than
     * the number given here.
     */
    OrderByClause getNewOrderByClause( int maxProps );
    ArrayList<QueriesChannelsData> getQueriesByChannel( String channelId ) throws SQLException;
    /**
     * The clause's prepareQuery appends its ordering to this method's query text, so each property
     * must be a column label of that query. A clause with no property added leaves the row order
     * unspecified.
     */
    ArrayList<QueriesChannelsData> getQueriesByChannel( String channelId, OrderByClause orderByClause ) throws SQLException;
    long getQueriesByChannelCount( String channelId ) throws SQLException;
    QueriesData getQueryByCode( String queryCode ) throws SQLException;
    QueriesData getQueryById( String queryId ) throws SQLException;
    QueriesChannelsData getQueryChannel( String queryId, String channelId ) throws SQLException;
    QuerySubscriptionsData getQuerySubscriptionByUserQueryChannel( String userId, String queryId, String channelId ) throws SQLException;
    ArrayList<QuerySubscriptionsData> getQuerySubscriptions( String userId ) throws SQLException;
    ArrayList<QuerySubscriptionsData> getQuerySubscriptions( String userId, OrderByClause orderByClause ) throws SQLException;
    ArrayList<QuerySubscriptionsData> getQuerySubscriptions( String userId, String language ) throws SQLException;
    ArrayList<QuerySubscriptionsData> getQuerySubscriptions( String userId, String language, OrderByClause orderByClause ) throws SQLException;
    long getQuerySubscriptionsCount( String userId ) throws SQLException;
    /**
     * Here the user is given as a numeric id with a list of group ids, and an ordering is
     * required. The String forms below take only the id.
     */
    ArrayList<QueriesChannelsData> getValidQueryChannels( Long userId, ArrayList<Short> userGroups, OrderByClause orderByClause ) throws SQLException;
    ArrayList<QueriesChannelsData> getValidQueryChannels( Long userId, ArrayList<Short> userGroups, String language, OrderByClause orderByClause ) throws SQLException;
    ArrayList<QueriesChannelsData> getValidQueryChannels( String userId ) throws SQLException;
    ArrayList<QueriesChannelsData> getValidQueryChannels( String userId, String language ) throws SQLException;
    long getValidQueryChannelsCount( Long userId, ArrayList<Short> userGroups ) throws SQLException;
    /**
     * The dates are java.util.Date, so callers may pass java.sql.Timestamp values, which extend
     * it.
     */
    void insertQuery( String queryId, String channelId, Date startDate, Date endDate, String status ) throws SQLException;
    void insertQuerySubscription( String queryId, String channelId, String userId ) throws SQLException;
    boolean isQuerySubscribedByUser( String queryId, String channelId, String userId ) throws SQLException;
    void updateQuery( String queryId, String channelId, Date startDate, Date endDate, String status ) throws SQLException;

} // QueryFactory
