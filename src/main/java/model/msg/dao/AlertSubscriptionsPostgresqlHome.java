/*
 * Turns the caller's string ids into long bind values and runs fixed SQL through the inherited
 * Home helpers: updateRows for the bulk delete, updateOneRow for single inserts and deletes,
 * queryCount for existence tests and totals, and queryRows to read rows into
 * AlertSubscriptionsData. The language overloads first run the plain or ordered listing, then fill
 * alert and channel texts on each returned row through AlertChannelPostgresqlHome. Ids are parsed
 * with Long.parseLong while the call's arguments are built, before any SQL runs, so a non-numeric
 * id throws NumberFormatException without reaching the database.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.AlertSubscriptionsData;

import util.sql.OrderByClause;

/**
 * JDBC access to messages.alertsubscriptions, users' subscriptions to alerts on channels: the
 * alert twin of QuerySubscriptionsPostgresqlHome. Each call opens and closes its own connection;
 * inserting or deleting one subscription runs in its own transaction and must affect exactly one
 * row.
 */
public class AlertSubscriptionsPostgresqlHome extends AlertSubscriptionsHome {

	/**
	 * Single shared instance, built when the class loads and returned by getHome.
	 */
	private static AlertSubscriptionsPostgresqlHome instance = new AlertSubscriptionsPostgresqlHome();

	private static final String Q_REMOVE_ALL_ALERT_SUBSCRIPTIONS =
		"delete from messages.alertsubscriptions where alertid = ? and channelid = ? ";
	private static final String Q_REMOVE_ALERT_SUBSCRIPTION =
		"delete from messages.alertsubscriptions where alertid = ? and channelid = ? and userid = ? ";
	private static final String Q_EXISTS_SUBSCRIPTIONS_BY_USER_CHANNEL =
		"select count(alertid) as count from messages.alertsubscriptions where userid = ? and channelid = ?";
	private static final String Q_EXISTS_SUBSCRIPTIONS_BY_ALERT_CHANNEL =
		"select count(alertid) as count from messages.alertsubscriptions where alertid = ? and channelid = ?";
	/**
	 * The column aliases are the labels the rows come back under; the ordered overload runs this
	 * text through OrderByClause.prepareQuery and still binds only the userid value.
	 */
	private static final String Q_GET_ALERT_SUBSCRIPTIONS_FOR_USER =
		"select alrtSubs.alertid as AlertId, alrtSubs.channelid as ChannelId, alrtSubs.userid as UserId from "
		+ "messages.alertsubscriptions alrtSubs where alrtSubs.userid = ? ";
	/**
	 * Uses the same where clause as the per-user listing, so it counts the rows that listing
	 * returns.
	 */
	private static final String Q_GET_ALERT_SUBSCRIPTIONS_FOR_USER_COUNT =
		"select count(*) as alertSubscriptionsCount from messages.alertsubscriptions alrtSubs where alrtSubs.userid = ? ";
	private static final String Q_CREATE_ALERT_SUBSCRIPTION =
		"insert into messages.alertsubscriptions (alertid,channelid,userid) values(?,?,?)";
	private static final String Q_IS_ALERT_SUBSCRIBED_BY_USER =
		"select count(alertid) as count from messages.alertsubscriptions where alertid = ? and channelid = ? and userid = ? ";
	private static final String Q_IS_ALERT_SUBSCRIBED_BY_USER_ON_ANY_CHANNEL =
		"select count(alertid) as count from messages.alertsubscriptions where alertid = ? and userid = ? ";

	public static AlertSubscriptionsPostgresqlHome getHome() {
		return instance;
	}

	/**
	 * Deletes every user's subscription to the alert on the channel; none at all is no error.
	 */
	public void deleteAllAlertSubscriptions(String alertId, String channelId) throws SQLException {
		// Uses updateRows rather than updateOneRow because any number of users may hold this
		// subscription.
		updateRows(Q_REMOVE_ALL_ALERT_SUBSCRIPTIONS, Long.parseLong(alertId), Long.parseLong(channelId));
	}

	public void deleteAlertSubscription(String alertId, String channelId, String userId) throws SQLException {
		// The label "delete" goes to updateOneRow with the three bind values in the query's
		// placeholder order: alert, channel, user.
		updateOneRow(Q_REMOVE_ALERT_SUBSCRIPTION, "delete", Long.parseLong(alertId), Long.parseLong(channelId), Long.parseLong(userId));
	}

	public boolean existsAlertSubscriptionsByUserChannel(String channelId, String userId) throws SQLException {
		// Arguments arrive as channel then user but are bound as user then channel to match the
		// query's placeholders; binding them in argument order would test the wrong columns.
		return queryCount(Q_EXISTS_SUBSCRIPTIONS_BY_USER_CHANNEL, Long.parseLong(userId), Long.parseLong(channelId)) > 0;
	}

	public boolean existsSubscriptionsByAlertChannel(String alertId, String channelId) throws SQLException {
		return queryCount(Q_EXISTS_SUBSCRIPTIONS_BY_ALERT_CHANNEL, Long.parseLong(alertId), Long.parseLong(channelId)) > 0;
	}

	public ArrayList<AlertSubscriptionsData> getAlertSubscriptionsByUser(String userId) throws SQLException {
		return queryRows(Q_GET_ALERT_SUBSCRIPTIONS_FOR_USER, DATA_OBJECT_CLASS, Long.parseLong(userId));
	}

	/**
	 * orderByClause must not be null.
	 */
	public ArrayList<AlertSubscriptionsData> getAlertSubscriptionsByUser(String userId, OrderByClause orderByClause) throws SQLException {
		// A null orderByClause throws NullPointerException here, before any query runs.
		return queryRows(orderByClause.prepareQuery(Q_GET_ALERT_SUBSCRIPTIONS_FOR_USER), DATA_OBJECT_CLASS, Long.parseLong(userId));
	}

	/**
	 * The language overloads also fill each subscription's alert name and the alert's and
	 * channel's descriptions in that language.
	 */
	public ArrayList<AlertSubscriptionsData> getAlertSubscriptionsByUser(String userId, String language) throws SQLException {
		return setSubscriptionsMessages(getAlertSubscriptionsByUser(userId), language);
	}

	public ArrayList<AlertSubscriptionsData> getAlertSubscriptionsByUser(String userId, String language, OrderByClause orderByClause) throws SQLException {
		return setSubscriptionsMessages(getAlertSubscriptionsByUser(userId, orderByClause), language);
	}

	public long getAlertSubscriptionsByUserCount(String userId) throws SQLException {
		return queryCount(Q_GET_ALERT_SUBSCRIPTIONS_FOR_USER_COUNT, Long.parseLong(userId));
	}

	public void insertAlertSubscription(String alertId, String channelId, String userId) throws SQLException {
		updateOneRow(Q_CREATE_ALERT_SUBSCRIPTION, "insert", Long.parseLong(alertId), Long.parseLong(channelId), Long.parseLong(userId));
	}

	/**
	 * With a null channelId, tells whether the user holds a subscription to the alert on any
	 * channel.
	 */
	public boolean isAlertSubscribedByUser(String alertId, String channelId, String userId) throws SQLException {
		// The null test has to come first, since Long.parseLong(null) throws
		// NumberFormatException. Example: channelId null, alertId "7", userId "3" counts the rows
		// with alertid 7 and userid 3 on every channel.
		if (channelId == null)
			return queryCount(Q_IS_ALERT_SUBSCRIBED_BY_USER_ON_ANY_CHANNEL, Long.parseLong(alertId), Long.parseLong(userId)) > 0;
		return queryCount(Q_IS_ALERT_SUBSCRIBED_BY_USER, Long.parseLong(alertId), Long.parseLong(channelId), Long.parseLong(userId)) > 0;
	}

	/**
	 * Sets the fields on the same objects and returns the same list, so an empty list comes back
	 * unchanged with no lookups; each subscription costs one getAlertTexts call, whose first three
	 * entries become the alert name, alert description and channel description.
	 */
	private ArrayList<AlertSubscriptionsData> setSubscriptionsMessages(ArrayList<AlertSubscriptionsData> subscriptions, String language) throws SQLException {
		for (AlertSubscriptionsData subscription : subscriptions) {
			String[] texts = AlertChannelPostgresqlHome.getAlertTexts(subscription.getAlertId(), subscription.getChannelId(), language);
			subscription.setAlertName(texts[0]);
			subscription.setAlertDescription(texts[1]);
			subscription.setChannelDescription(texts[2]);
		}
		return subscriptions;
	}
}
