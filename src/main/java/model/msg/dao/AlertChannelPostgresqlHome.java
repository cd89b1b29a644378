package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.ChannelData;

import util.sql.OrderByClause;

/**
 * JDBC access to messages.alertschannels, the links of alerts to channels with their validity
 * window and status. Each call opens and closes its own connection; each write runs in its own
 * transaction and must affect exactly one row.
 */
public class AlertChannelPostgresqlHome extends AlertChannelHome {

    private static AlertChannelPostgresqlHome instance = new AlertChannelPostgresqlHome();

    /**
     * The channel whose alerts are monitored, the one isMonitoredPersonalizedAlert checks.
     */
    private static final long MONITORED_CHANNEL_ID = 3;

    private static final String I_INSERT_ALERT_CHANNEL =
        "insert into messages.alertschannels (alertid, channelid, startdate, enddate, status) values (?,?,?,?,true)";
    private static final String U_UPDATE_ALERT_CHANNEL =
        "update messages.alertschannels set startdate = ?, enddate = ?, status = ? where alertid = ? and channelid = ? ";
    private static final String D_DELETE_ALERT_CHANNEL =
        "delete from messages.alertschannels where alertid = ? and channelid = ? ";

    private static final String Q_GET_ALL_ALERT_CHANNELS =
        "select alrtChnls.alertid as AlertId, alrtChnls.channelid as ChannelId, alrtChnls.startdate as StartDate, " +
        "alrtChnls.enddate as EndDate, alrtChnls.status as Status from messages.alertschannels alrtChnls ";
    private static final String Q_GET_ALERT_CHANNEL = Q_GET_ALL_ALERT_CHANNELS + " where alrtChnls.alertid = ? and alrtChnls.channelid = ? ";
    private static final String Q_GET_ALERTS_BY_CHANNEL = Q_GET_ALL_ALERT_CHANNELS + " where alrtChnls.channelid = ? ";
    private static final String Q_GET_ALERTS_BY_CHANNEL_COUNT =
        "select count(*) as alertsCount from messages.alertschannels alrtChnls where alrtChnls.channelid = ? ";

    /**
     * Links with status true whose window holds the current time, on channels that the user
     * (placeholder 1) has with channelstatus and channelvalidated true.
     */
    private static final String VALID_ALERT_CHANNELS_WHERE =
        " , messages.users usrs, messages.alerts alrts where usrs.userid = ? and usrs.channelid = alrtChnls.channelid " +
        " and usrs.channelstatus = true and usrs.channelvalidated = true and alrts.alertid = alrtChnls.alertid " +
        " and alrtChnls.status = true and current_timestamp between alrtChnls.startdate and alrtChnls.enddate ";
    private static final String Q_GET_VALID_ALERT_CHANNELS = Q_GET_ALL_ALERT_CHANNELS + VALID_ALERT_CHANNELS_WHERE;
    /**
     * Placeholder 2 is the array of the user's group ids.
     */
    private static final String Q_GET_VALID_ALERT_CHANNELS_BY_GROUPS = Q_GET_VALID_ALERT_CHANNELS + " and alrts.groupid = any (?) ";
    private static final String Q_GET_VALID_ALERT_CHANNELS_BY_GROUPS_COUNT =
        "select count(*) as validAlertsCount from messages.alertschannels alrtChnls " + VALID_ALERT_CHANNELS_WHERE + " and alrts.groupid = any (?) ";

    public static AlertChannelPostgresqlHome getHome() {
        return instance;
    }

    /**
     * Links an alert to a channel for the window from startDate to endDate, with status true.
     */
    public void insertAlert(String alertId, String channelId, Date startDate, Date endDate) throws SQLException {
        updateOneRow(I_INSERT_ALERT_CHANNEL, "insert", Long.parseLong(alertId), Long.parseLong(channelId), startDate, endDate);
    }

    /**
     * Changes the window and status of an existing link. status is text read with
     * Boolean.valueOf, so only "true" in any letter case stores true.
     */
    public void updateAlert(String alertId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
        updateOneRow(U_UPDATE_ALERT_CHANNEL, "update", startDate, endDate, Boolean.valueOf(status),
                Long.parseLong(alertId), Long.parseLong(channelId));
    }

    public void deleteAlert(String alertId, String channelId) throws SQLException {
        updateOneRow(D_DELETE_ALERT_CHANNEL, "delete", Long.parseLong(alertId), Long.parseLong(channelId));
    }

    /**
     * @return the link of the alert to the channel, or null if there is none
     */
    public AlertsChannelsData getAlertChannel(String alertId, String channelId) throws SQLException {
        ArrayList<AlertsChannelsData> rows = queryRows(Q_GET_ALERT_CHANNEL, DATA_OBJECT_CLASS,
                Long.parseLong(alertId), Long.parseLong(channelId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public ArrayList<AlertsChannelsData> getAlertsByChannel(String channelId) throws SQLException {
        return queryRows(Q_GET_ALERTS_BY_CHANNEL, DATA_OBJECT_CLASS, Long.parseLong(channelId));
    }

    public ArrayList<AlertsChannelsData> getAlertsByChannel(String channelId, OrderByClause orderByClause) throws SQLException {
        return queryRows(orderByClause.prepareQuery(Q_GET_ALERTS_BY_CHANNEL), DATA_OBJECT_CLASS, Long.parseLong(channelId));
    }

    public long getAlertsByChannelCount(String channelId) throws SQLException {
        return queryCount(Q_GET_ALERTS_BY_CHANNEL_COUNT, Long.parseLong(channelId));
    }

    public ArrayList<AlertsChannelsData> getAllAlertChannels() throws SQLException {
        return queryRows(Q_GET_ALL_ALERT_CHANNELS, DATA_OBJECT_CLASS);
    }

    /**
     * Returns the links on the monitored channel, whatever their window and status.
     */
    public ArrayList<AlertsChannelsData> getAllAlertsToMonitorize() throws SQLException {
        return queryRows(Q_GET_ALERTS_BY_CHANNEL, DATA_OBJECT_CLASS, MONITORED_CHANNEL_ID);
    }

    /**
     * Returns the links the user can use now: see VALID_ALERT_CHANNELS_WHERE.
     */
    public ArrayList<AlertsChannelsData> getValidAlertChannels(String userId) throws SQLException {
        return queryRows(Q_GET_VALID_ALERT_CHANNELS, DATA_OBJECT_CLASS, Long.parseLong(userId));
    }

    public ArrayList<AlertsChannelsData> getValidAlertChannels(String userId, String language) throws SQLException {
        return setAlertChannelsMessages(getValidAlertChannels(userId), language);
    }

    /**
     * Same as getValidAlertChannels(String), keeping only the alerts whose group is one of
     * groupList, in the order of orderByClause, which must not be null.
     */
    public ArrayList<AlertsChannelsData> getValidAlertChannels(Long userId, ArrayList<Short> groupList, OrderByClause orderByClause) throws SQLException {
        return queryRows(orderByClause.prepareQuery(Q_GET_VALID_ALERT_CHANNELS_BY_GROUPS), DATA_OBJECT_CLASS, userId, groupList);
    }

    public ArrayList<AlertsChannelsData> getValidAlertChannels(Long userId, ArrayList<Short> groupList, String language, OrderByClause orderByClause) throws SQLException {
        return setAlertChannelsMessages(getValidAlertChannels(userId, groupList, orderByClause), language);
    }

    public long getValidAlertChannelsCount(Long userId, ArrayList<Short> groupList) throws SQLException {
        return queryCount(Q_GET_VALID_ALERT_CHANNELS_BY_GROUPS_COUNT, userId, groupList);
    }

    private ArrayList<AlertsChannelsData> setAlertChannelsMessages(ArrayList<AlertsChannelsData> alertChannels, String language) throws SQLException {
        for (AlertsChannelsData alertChannel : alertChannels) {
            String[] texts = getAlertTexts(alertChannel.getAlertId(), alertChannel.getChannelId(), language);
            alertChannel.setAlertName(texts[0]);
            alertChannel.setAlertDescription(texts[1]);
            alertChannel.setChannelDescription(texts[2]);
        }
        return alertChannels;
    }

    /**
     * Returns the alert's name, the alert's description and the channel's description in the
     * language. A description key is the message id when it is non-empty, otherwise the name
     * plus "Name". A failure other than SQLException, such as an alert or active channel that
     * is not found, is printed and rethrown as SQLException with its message, as in the other
     * language lookups.
     */
    static String[] getAlertTexts(String alertId, String channelId, String language) throws SQLException {
        try {
            AlertsData alert = AlertPostgresqlHome.getHome().getAlertById(alertId);
            ChannelData channel = ChannelFactoryHome.getFactory().getChannelById(channelId);
            return new String[] {
                alert.getAlertName(),
                AlertMessagesHome.getInstance().getMessage(alert.getProviderId(), language,
                        alert.getMessageId() == null || "".equals(alert.getMessageId()) ? alert.getAlertName() + "Name" : alert.getMessageId()),
                AlertMessagesHome.getInstance().getMessage(channel.getProvider(), language,
                        channel.getMessage() == null || "".equals(channel.getMessage()) ? channel.getName() + "Name" : channel.getMessage()) };
        } catch (SQLException se) {
            throw se;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
    }
}
