/*
 * PostgreSQL-backed QueryFactory that holds no state and forwards each call unchanged to one of
 * three singleton homes, fetched through getHome() on every call. QueriesPostgresqlHome serves
 * query definitions, QueryChannelPostgresqlHome serves query-channel links and their validity, and
 * QuerySubscriptionsPostgresqlHome serves user subscriptions. Ordered overloads take the clause
 * built by getNewOrderByClause, and SQLExceptions propagate to the caller as thrown.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.QueriesChannelsData;
import model.msg.QueriesData;
import model.msg.QuerySubscriptionsData;

import util.sql.OrderByClause;
import util.sql.PGOrderByClause;

public class QueryFactoryPostgresql implements QueryFactory {
	/**
	 * Removes every user's subscription for this query-channel pair in one committed transaction;
	 * a query or channel id that does not parse as a long raises NumberFormatException before the
	 * delete runs.
	 */
	public void deleteAllQuerySubscriptions(String queryId, String channelId) throws SQLException {
		QuerySubscriptionsPostgresqlHome.getHome().deleteAllQuerySubscriptions(queryId, channelId);
	}

	public void deleteQuery(String queryId, String channelId) throws SQLException {
		QueryChannelPostgresqlHome.getHome().deleteQuery(queryId, channelId);
	}

	/**
	 * Commits only when exactly one row is deleted; if the user was not subscribed, the delete
	 * matches zero rows, is rolled back and raises SQLException.
	 */
	public void deleteQuerySubscription(String queryId, String channelId, String userId) throws SQLException {
		QuerySubscriptionsPostgresqlHome.getHome().deleteQuerySubscription(queryId, channelId, userId);
	}

	/**
	 * Takes the channel before the user; it returns true when the count of matching subscription
	 * rows is above zero.
	 */
	public boolean existsQuerySubscriptionsByUserChannel(String channelId, String userId) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().existsQuerySubscriptionsByUserChannel(channelId, userId);
	}

	public boolean existsSubscriptionsByQueryChannel(String queryId, String channelId) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().existsSubscriptionsByQueryChannel(queryId, channelId);
	}

	public ArrayList<QueriesData> getAllQueries() throws SQLException {
		return QueriesPostgresqlHome.getHome().getQueries();
	}

	/**
	 * The clause returned here is what the ordered subscription lookups expect; they call
	 * prepareQuery on the base subscription select filtered by user.
	 */
	public OrderByClause getNewOrderByClause(int maxProps) {
		return new PGOrderByClause(maxProps);
	}

	public ArrayList<QueriesChannelsData> getQueriesByChannel(String channelId) throws SQLException {
		return QueryChannelPostgresqlHome.getHome().getQueriesByChannel(channelId);
	}

	public ArrayList<QueriesChannelsData> getQueriesByChannel(String channelId, OrderByClause orderByClause) throws SQLException {
		return QueryChannelPostgresqlHome.getHome().getQueriesByChannel(channelId, orderByClause);
	}

	public long getQueriesByChannelCount(String channelId) throws SQLException {
		return QueryChannelPostgresqlHome.getHome().getQueriesByChannelCount(channelId);
	}

	public QueriesData getQueryByCode(String queryCode) throws SQLException {
		return QueriesPostgresqlHome.getHome().findQueryByCode(queryCode);
	}

	public QueriesData getQueryById(String queryId) throws SQLException {
		return QueriesPostgresqlHome.getHome().getQuery(queryId);
	}

	public QueriesChannelsData getQueryChannel(String queryId, String channelId) throws SQLException {
		return QueryChannelPostgresqlHome.getHome().getQueryChannel(queryId, channelId);
	}

	/**
	 * Returns null rather than an empty object when no subscription matches all three ids.
	 */
	public QuerySubscriptionsData getQuerySubscriptionByUserQueryChannel(String userId, String queryId, String channelId) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().getQuerySubscriptionByUserQueryChannel(userId, queryId, channelId);
	}

	/**
	 * Returns an empty list, not null, when the user has no subscriptions.
	 */
	public ArrayList<QuerySubscriptionsData> getQuerySubscriptions(String userId) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().getQuerySubscriptionsByUser(userId);
	}

	public ArrayList<QuerySubscriptionsData> getQuerySubscriptions(String userId, OrderByClause orderByClause) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().getQuerySubscriptionsByUser(userId, orderByClause);
	}

	/**
	 * Runs the plain lookup, then for each subscription fetches its channel and query to fill
	 * names and descriptions. When the message id is null or empty, the message key falls back to
	 * the name plus "Name", so a query named Stock looks up StockName. Failures other than
	 * SQLException are wrapped into one.
	 */
	public ArrayList<QuerySubscriptionsData> getQuerySubscriptions(String userId, String language) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().getQuerySubscriptionsByUser(userId, language);
	}

	/**
	 * Ordering is applied in SQL first; localisation then edits each row in place without changing
	 * the order.
	 */
	public ArrayList<QuerySubscriptionsData> getQuerySubscriptions(String userId, String language, OrderByClause orderByClause) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().getQuerySubscriptionsByUser(userId, language, orderByClause);
	}

	/**
	 * Counts rows with count(*); a missing result row raises SQLException instead of returning
	 * zero.
	 */
	public long getQuerySubscriptionsCount(String userId) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().getQuerySubscriptionsByUserCount(userId);
	}

	public ArrayList<QueriesChannelsData> getValidQueryChannels(Long userId, ArrayList<Short> userGroups, OrderByClause orderByClause) throws SQLException {
		return QueryChannelPostgresqlHome.getHome().getValidQueryChannels(userId, userGroups, orderByClause);
	}

	public ArrayList<QueriesChannelsData> getValidQueryChannels(Long userId, ArrayList<Short> userGroups, String language, OrderByClause orderByClause) throws SQLException {
		return QueryChannelPostgresqlHome.getHome().getValidQueryChannels(userId, userGroups, language, orderByClause);
	}

	public ArrayList<QueriesChannelsData> getValidQueryChannels(String userId) throws SQLException {
		return QueryChannelPostgresqlHome.getHome().getValidQueryChannels(userId);
	}

	public ArrayList<QueriesChannelsData> getValidQueryChannels(String userId, String language) throws SQLException {
		return QueryChannelPostgresqlHome.getHome().getValidQueryChannels(userId, language);
	}

	public long getValidQueryChannelsCount(Long userId, ArrayList<Short> userGroups) throws SQLException {
		return QueryChannelPostgresqlHome.getHome().getValidQueryChannelsCount(userId, userGroups);
	}

	public void insertQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
		QueryChannelPostgresqlHome.getHome().insertQuery(queryId, channelId, startDate, endDate, status);
	}

	/**
	 * Commits only when exactly one row is inserted; any other count rolls back and raises
	 * SQLException.
	 */
	public void insertQuerySubscription(String queryId, String channelId, String userId) throws SQLException {
		QuerySubscriptionsPostgresqlHome.getHome().insertQuerySubscription(queryId, channelId, userId);
	}

	/**
	 * True when at least one row matches all three ids; numeric parsing applies to each id as in
	 * the delete methods.
	 */
	public boolean isQuerySubscribedByUser(String queryId, String channelId, String userId) throws SQLException {
		return QuerySubscriptionsPostgresqlHome.getHome().isQuerySubscribedByUser(queryId, channelId, userId);
	}

	public void updateQuery(String queryId, String channelId, Date startDate, Date endDate, String status) throws SQLException {
		QueryChannelPostgresqlHome.getHome().updateQuery(queryId, channelId, startDate, endDate, status);
	}
}
