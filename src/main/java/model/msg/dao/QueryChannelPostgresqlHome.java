package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.ChannelData;
import model.msg.QueriesChannelsData;
import model.msg.QueriesData;

import util.sql.OrderByClause;

/**
 * JDBC access to messages.querieschannels, the links of queries to channels with their validity
 * window and status. Each call opens and closes its own connection; each write runs in its own
 * transaction and must affect exactly one row.
 */
public class QueryChannelPostgresqlHome extends QueryChannelHome {

    private static QueryChannelPostgresqlHome instance = new QueryChannelPostgresqlHome();

    private static final String I_INSERT_QUERY_CHANNEL =
        "insert into messages.querieschannels (queryid, channelid, startdate, enddate, status) values (?,?,?,?,?)";
    private static final String U_UPDATE_QUERY_CHANNEL =
        "update messages.querieschannels set startdate = ?, enddate = ?, status = ? where queryid = ? and channelid = ? ";
    private static final String D_DELETE_QUERY_CHANNEL =
        "delete from messages.querieschannels where queryid = ? and channelid = ? ";

    private static final String GET_QUERY_CHANNELS_BASE =
        "select qrsChnls.queryid as QueryId, qrsChnls.channelid as ChannelId, qrsChnls.startdate as StartDate, " +
        "qrsChnls.enddate as EndDate, qrsChnls.status as Status from messages.querieschannels qrsChnls ";
    private static final String Q_GET_QUERY_CHANNEL = GET_QUERY_CHANNELS_BASE + " where qrsChnls.queryid = ? and qrsChnls.channelid = ? ";
    private static final String Q_GET_QUERIES_BY_CHANNEL = GET_QUERY_CHANNELS_BASE + " where qrsChnls.channelid = ? ";
    private static final String Q_GET_QUERIES_BY_CHANNEL_COUNT =
        "select count(*) as queriesCount from messages.querieschannels qrsChnls where qrsChnls.channelid = ? ";

    /**
     * Links with status true whose window holds the current time, on channels that the user
     * (placeholder 1) has with channelstatus and channelvalidated true.
     */
    private static final String VALID_QUERY_CHANNELS_WHERE =
        " , messages.users usrs, messages.queries qrs where usrs.userid = ? and usrs.channelid = qrsChnls.channelid " +
        " and usrs.channelstatus = true and usrs.channelvalidated = true and qrs.queryid = qrsChnls.queryid " +
        " and qrsChnls.status = true and current_timestamp between qrsChnls.startdate and qrsChnls.enddate ";
    private static final String Q_GET_VALID_QUERY_CHANNELS = GET_QUERY_CHANNELS_BASE + VALID_QUERY_CHANNELS_WHERE;
    /**
     * Placeholder 2 is the array of the user's group ids.
     */
    private static final String Q_GET_VALID_QUERY_CHANNELS_BY_GROUPS = Q_GET_VALID_QUERY_CHANNELS + " and qrs.groupid = any (?) ";
    private static final String Q_GET_VALID_QUERY_CHANNELS_BY_GROUPS_COUNT =
        "select count(*) as validQueriesCount from messages.querieschannels qrsChnls " + VALID_QUERY_CHANNELS_WHERE + " and qrs.groupid = any (?) ";

    public static QueryChannelPostgresqlHome getHome() {
        return instance;
    }

    /**
     * Links a query to a channel for the window from startDate to endDate. status is text read
     * with Boolean.valueOf, so only "true" in any letter case stores true.
     */
    public void insertQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
        updateOneRow(I_INSERT_QUERY_CHANNEL, "insert", Long.parseLong(queryId), Long.parseLong(channelId),
                startDate, endDate, Boolean.valueOf(status));
    }

    /**
     * Changes the window and status of an existing link; no such link rolls back and throws.
     */
    public void updateQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
        updateOneRow(U_UPDATE_QUERY_CHANNEL, "update", startDate, endDate, Boolean.valueOf(status),
                Long.parseLong(queryId), Long.parseLong(channelId));
    }

    public void deleteQuery(String queryId, String channelId) throws SQLException {
        updateOneRow(D_DELETE_QUERY_CHANNEL, "delete", Long.parseLong(queryId), Long.parseLong(channelId));
    }

    /**
     * @return the link of the query to the channel, or null if there is none
     */
    public QueriesChannelsData getQueryChannel(String queryId, String channelId) throws SQLException {
        ArrayList<QueriesChannelsData> rows = queryRows(Q_GET_QUERY_CHANNEL, DATA_OBJECT_CLASS,
                Long.parseLong(queryId), Long.parseLong(channelId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public ArrayList<QueriesChannelsData> getQueriesByChannel(String channelId) throws SQLException {
        return queryRows(Q_GET_QUERIES_BY_CHANNEL, DATA_OBJECT_CLASS, Long.parseLong(channelId));
    }

    public ArrayList<QueriesChannelsData> getQueriesByChannel(String channelId, OrderByClause orderByClause) throws SQLException {
        return queryRows(orderByClause.prepareQuery(Q_GET_QUERIES_BY_CHANNEL), DATA_OBJECT_CLASS, Long.parseLong(channelId));
    }

    public long getQueriesByChannelCount(String channelId) throws SQLException {
        return queryCount(Q_GET_QUERIES_BY_CHANNEL_COUNT, Long.parseLong(channelId));
    }

    /**
     * Returns the links the user can use now: see VALID_QUERY_CHANNELS_WHERE.
     */
    public ArrayList<QueriesChannelsData> getValidQueryChannels(String userId) throws SQLException {
        return queryRows(Q_GET_VALID_QUERY_CHANNELS, DATA_OBJECT_CLASS, Long.parseLong(userId));
    }

    public ArrayList<QueriesChannelsData> getValidQueryChannels(String userId, String language) throws SQLException {
        return setQueryChannelsMessages(getValidQueryChannels(userId), language);
    }

    /**
     * Same as getValidQueryChannels(String), keeping only the queries whose group is one of
     * userGroups, in the order of orderByClause, which must not be null.
     */
    public ArrayList<QueriesChannelsData> getValidQueryChannels(Long userId, ArrayList<Short> userGroups, OrderByClause orderByClause) throws SQLException {
        return queryRows(orderByClause.prepareQuery(Q_GET_VALID_QUERY_CHANNELS_BY_GROUPS), DATA_OBJECT_CLASS, userId, userGroups);
    }

    public ArrayList<QueriesChannelsData> getValidQueryChannels(Long userId, ArrayList<Short> userGroups, String language, OrderByClause orderByClause) throws SQLException {
        return setQueryChannelsMessages(getValidQueryChannels(userId, userGroups, orderByClause), language);
    }

    public long getValidQueryChannelsCount(Long userId, ArrayList<Short> userGroups) throws SQLException {
        return queryCount(Q_GET_VALID_QUERY_CHANNELS_BY_GROUPS_COUNT, userId, userGroups);
    }

    /**
     * Fills each link's query name and the query's and channel's descriptions in the language.
     * A description key is the message id when it is non-empty, otherwise the name plus "Name".
     * A failure other than SQLException is printed and rethrown as SQLException with its
     * message, as in the other language lookups.
     */
    private ArrayList<QueriesChannelsData> setQueryChannelsMessages(ArrayList<QueriesChannelsData> queryChannels, String language) throws SQLException {
        try {
            for (QueriesChannelsData queryChannel : queryChannels) {
                QueriesData query = QueryFactoryHome.getFactory().getQueryById(queryChannel.getQueryId());
                ChannelData channel = ChannelFactoryHome.getFactory().getChannelById(queryChannel.getChannelId());
                queryChannel.setQueryName(query.getQueryName());
                queryChannel.setQueryDescription(AlertMessagesHome.getInstance().getMessage(query.getProviderId(), language,
                        query.getMessageId() == null || "".equals(query.getMessageId()) ? query.getQueryName() + "Name" : query.getMessageId()));
                queryChannel.setChannelDescription(AlertMessagesHome.getInstance().getMessage(channel.getProvider(), language,
                        channel.getMessage() == null || "".equals(channel.getMessage()) ? channel.getName() + "Name" : channel.getMessage()));
            }
        } catch (SQLException se) {
            throw se;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
        return queryChannels;
    }
}
