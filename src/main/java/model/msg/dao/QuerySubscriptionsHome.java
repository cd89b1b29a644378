/*
 * Declares, as abstract methods for a storage subclass, all of QueryFactory's subscription
 * operations with the same argument order. The user listings are named
 * getQuerySubscriptionsByUser, and there is one extra check, existsSubscriptionsByQuery, that
 * takes only a query id.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.Home;
import model.msg.QuerySubscriptionsData;

import util.sql.OrderByClause;

/**
 * Storage-neutral home for users' subscriptions to queries on channels; rows are read into
 * QuerySubscriptionsData.
 */
public abstract class QuerySubscriptionsHome extends Home
{
    /**
     * Class token of the row type, static and final so that every subclass uses the same value
     * wherever the row type must be named.
     */
    protected static final Class<QuerySubscriptionsData> DATA_OBJECT_CLASS = QuerySubscriptionsData.class;

    public abstract void deleteAllQuerySubscriptions( String queryId, String channelId ) throws SQLException;
    public abstract void deleteQuerySubscription( String queryId, String channelId, String userId ) throws SQLException;
    /**
     * The channel id comes before the user id here, the reverse of the method name's order; both
     * are Strings, so swapping them silently asks about another pair.
     */
    public abstract boolean existsQuerySubscriptionsByUserChannel( String channelId, String userId ) throws SQLException;
    /**
     * Unlike existsSubscriptionsByQueryChannel, this takes no channel, so it answers for the query
     * whatever the channel.
     */
    public abstract boolean existsSubscriptionsByQuery( String queryId ) throws SQLException;
    public abstract boolean existsSubscriptionsByQueryChannel( String queryId, String channelId ) throws SQLException;
    /**
     * The user id comes first here, while insert, delete and isQuerySubscribedByUser put it last.
     */
    public abstract QuerySubscriptionsData getQuerySubscriptionByUserQueryChannel( String userId, String queryId, String channelId ) throws SQLException;
    public abstract ArrayList<QuerySubscriptionsData> getQuerySubscriptionsByUser( String userId ) throws SQLException;
    public abstract ArrayList<QuerySubscriptionsData> getQuerySubscriptionsByUser( String userId, OrderByClause orderByClause ) throws SQLException;
    public abstract ArrayList<QuerySubscriptionsData> getQuerySubscriptionsByUser( String userId, String language ) throws SQLException;
    public abstract ArrayList<QuerySubscriptionsData> getQuerySubscriptionsByUser( String userId, String language, OrderByClause orderByClause ) throws SQLException;
    public abstract long getQuerySubscriptionsByUserCount( String userId ) throws SQLException;
    public abstract void insertQuerySubscription( String queryId, String channelId, String userId ) throws SQLException;
    public abstract boolean isQuerySubscribedByUser( String queryId, String channelId, String userId ) throws SQLException;

} // QuerySubscriptionsHome
