package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import model.dao.DataUtil;
import model.msg.ChannelData;
import model.msg.QueriesData;
import model.msg.QuerySubscriptionsData;

import util.sql.OrderByClause;

/**
 * Each method opens its own repository connection and closes it before returning, so two calls
 * never share a transaction. Identifiers arrive as strings and go through Long.parseLong. A null
 * or non-numeric id throws NumberFormatException, not SQLException, except where the language
 * overloads wrap it.
 */
public class QuerySubscriptionsPostgresqlHome extends QuerySubscriptionsHome {

	// deleteAllQuerySubscriptions
	private static final String Q_REMOVE_ALL_QUERY_SUBSCRIPTIONS = 
		"delete from messages.querysubscriptions where queryid = ? and channelid = ? ";
	// deleteQuerySubscription
	private static final String Q_REMOVE_QUERY_SUBSCRIPTION = 
		"delete from messages.querysubscriptions where queryid = ? and channelid = ? and userid = ? ";	
	// existsQuerySubscriptionsByUserChannel
	private static final String Q_EXISTS_SUBSCRIPTIONS_BY_USER_CHANNEL = 
		"select count(queryid) as count from messages.querysubscriptions where userid = ? and channelid = ?";	
	// existsSubscriptionsByQuery
	private static final String Q_EXISTS_SUBSCRIPTIONS_BY_QUERY = 
		"select count(queryid) as count from messages.querysubscriptions where queryid = ?";	
	// existsSubscriptionsByQueryChannel
	private static final String Q_EXISTS_SUBSCRIPTIONS_BY_QUERY_CHANNEL = 
		"select count(queryid) as count from messages.querysubscriptions where queryid = ? and channelid = ?";	
	// getQuerySubscriptionByUserQueryChannel
		private static final String Q_GET_SUBSCRIPTION_BY_QUERY_CHANNEL_USER = 
			"select qrsSubs.queryid as QueryId, qrsSubs.channelid as ChannelId, qrsSubs.userid as UserId from " 
			+ "messages.querysubscriptions qrsSubs ".concat(" where qrsSubs.queryid = ? and qrsSubs.channelid = ? and qrsSubs.userid = ? "); 
	// getQuerySubscriptionsByUser
	private static final String GET_SUBSCRIPTIONS_BASE = 
		"select qrsSubs.queryid as QueryId, qrsSubs.channelid as ChannelId, qrsSubs.userid as UserId from " 
		+ "messages.querysubscriptions qrsSubs ";
	private static final String Q_GET_QUERY_SUBSCRIPTIONS_FOR_USER = 
		GET_SUBSCRIPTIONS_BASE.concat(" where qrsSubs.userid = ? "); 
	// getQuerySubscriptionsByUserCount
	private static final String Q_GET_QUERY_SUBSCRIPTIONS_FOR_USER_COUNT = 
		"select count(*) as querySubscriptionsCount from messages.querysubscriptions qrsSubs where qrsSubs.userid = ? "; 
	// insertQuerySubscription
	private static final String Q_CREATE_QUERY_SUBSCRIPTION = 
		"insert into messages.querysubscriptions (queryid,channelid,userid) values(?,?,?)";
	// isQuerySubscribedByUser
	private static final String Q_IS_QUERY_SUBSCRIBED_BY_USER = 
		"select count(queryid) as count from messages.querysubscriptions where queryid = ? and channelid = ? and userid = ? ";	
	
	/**
	 * Created eagerly at class initialisation. The class keeps no per-call state in fields, so
	 * every caller shares this one instance.
	 */
	private static QuerySubscriptionsPostgresqlHome instance = new QuerySubscriptionsPostgresqlHome();
	
	/**
	 * This method is used to return the instance for this home class
	 *  
	 * @return QuerySubscriptionsPostgresqlHome the instance for this class
	 */
	public static QuerySubscriptionsPostgresqlHome getHome() {
		return instance;
	}
	
	/**
	 * This method deletes all queries subscriptions for a specific query and channel
	 * @param queryId is Long identifier composed in queryid and channelid the primary key for querychannel
	 * @param channelId is Long identifier composed in queryid and channelid the primary key for querychannel
	 * @throws SQLException
	 */
	@Override
	public void deleteAllQuerySubscriptions(String queryId, String channelId) throws SQLException {
		Connection con = null;
		PreparedStatement st = null;
		boolean auto = true;

		try {
			con = DataUtil.getRepositoryConnection();
			// The caller's auto-commit mode is saved here and restored in finally before close, so
			// the next user of this connection sees the mode it had.
			auto = con.getAutoCommit();
			con.setAutoCommit(false);
			st = con.prepareCall(Q_REMOVE_ALL_QUERY_SUBSCRIPTIONS);
			st.setLong(1, Long.parseLong(queryId));
			st.setLong(2, Long.parseLong(channelId));
			// No row count is checked: deleting zero subscriptions still commits normally.
			st.executeUpdate();
			con.commit();
		} finally {
			// If getRepositoryConnection or prepareCall threw, st or con is still null. The
			// resulting NullPointerException is swallowed here, so the original exception is the
			// one that propagates. Closing the statement also closes any ResultSet it produced.
			try {
				st.close();
			} catch (Throwable ignore) {
			}
			try {
				con.setAutoCommit(auto);
				con.close();
			} catch (Throwable ignore) {
			}
		}
	}
		
	/**
	 * This method deletes the subscription of a user to a query at a specific channel
	 * @param queryId is a identifier
	 * @param channelId is an identifier
	 * @param userId is an identifier
	 * @throws SQLException
	 */
	@Override
	public void deleteQuerySubscription(String queryId, String channelId, String userId) throws SQLException {
		Connection con = null;
		PreparedStatement st = null;
		int deleteResult = -1;
		boolean auto = true;

		try {
			con = DataUtil.getRepositoryConnection();
			auto = con.getAutoCommit();
			con.setAutoCommit(false);
			st = con.prepareCall(Q_REMOVE_QUERY_SUBSCRIPTION);
			st.setLong(1, Long.parseLong(queryId));
			st.setLong(2, Long.parseLong(channelId));
			st.setLong(3, Long.parseLong(userId));
			deleteResult = st.executeUpdate();
			// Exactly one row must go. A missing subscription (0 rows), or duplicates of the
			// three-part key (2 or more), rolls back and throws.
			if (deleteResult != 1) {
				con.rollback();
				throw new SQLException("Incorrect number of records returned from delete");
			}
			con.commit();
		} finally {
			try {
				st.close();
			} catch (Throwable ignore) {
			}
			try {
				con.setAutoCommit(auto);
				con.close();
			} catch (Throwable ignore) {
			}
		}
	}
		
	/**
	 * This method is used to verify if exist subscriptions to a specific user into a specific channelId
	 * @param channelId is an identifier
	 * @param userId is a identifier
	 * @throws SQLException
	 */
	@Override
	public boolean existsQuerySubscriptionsByUserChannel(String channelId, String userId) throws SQLException {
		boolean retValue = false;
		Connection con = null;
		PreparedStatement st = null;
		try {
			con = DataUtil.getRepositoryConnection();
			st = con.prepareCall(Q_EXISTS_SUBSCRIPTIONS_BY_USER_CHANNEL);
			// Parameters bind in the order of the SQL text (userid, then channelid), not in the
			// order of the method's arguments.
			st.setLong(1, Long.parseLong(userId));
			st.setLong(2, Long.parseLong(channelId));
			ResultSet result = st.executeQuery();
			if (result.next()) {
				// An aggregate without GROUP BY yields one row even when nothing matches, so count
				// is 0 in that case and the result is false.
				int count = result.getInt("count");
				retValue = (count > 0);
			} else {
				retValue = false;
			}
		} finally {
			try {
				st.close();
			} catch (Throwable ignore) {
			}
			try {
				con.close();
			} catch (Throwable ignore) {
			}
		}
		return retValue;
	}
		
	/**
	 * This method is used to verify if exist subscriptions to a specific query
	 * @param queryId is an identifier
	 * @throws SQLException
	 */
	@Override
	public boolean existsSubscriptionsByQuery(String queryId) throws SQLException {
		boolean retValue = false;
		Connection con = null;
		PreparedStatement st = null;
		try {
			con = DataUtil.getRepositoryConnection();
			st = con.prepareCall(Q_EXISTS_SUBSCRIPTIONS_BY_QUERY);
			st.setLong(1, Long.parseLong(queryId));
			ResultSet result = st.executeQuery();
			if (result.next()) {
				int count = result.getInt("count");
				retValue = (count > 0);
			} else {
				retValue = false;
			}
		} finally {
			try {
				st.close();
			} catch (Throwable ignore) {
			}
			try {
				con.close();
			} catch (Throwable ignore) {
			}
		}
		return retValue;
	}

		/**
		 * This method is used to verify if exist subscriptions to a specific query and channel
		 * @param queryId is an identifier
		 * @param channelId is an identifier
		 * @throws SQLException
		 */	
			@Override
			public boolean existsSubscriptionsByQueryChannel(String queryId, String channelId) throws SQLException {
				boolean retValue = false;
				Connection con = null;
				PreparedStatement st = null;
				try {
					con = DataUtil.getRepositoryConnection();
					st = con.prepareCall(Q_EXISTS_SUBSCRIPTIONS_BY_QUERY_CHANNEL);
					st.setLong(1, Long.parseLong(queryId));
					st.setLong(2, Long.parseLong(channelId));
					ResultSet result = st.executeQuery();
					if (result.next()) {
						int count = result.getInt("count");
						retValue = (count > 0);
					} else {
						retValue = false;
					}
				} finally {
					try {
						st.close();
					} catch (Throwable ignore) {
					}
					try {
						con.close();
					} catch (Throwable ignore) {
					}
				}
				return retValue;
			}
			
	/**
	 * This method returns the subscription of a user to a query at a specific channel, or null if none exists.
	 * @param userId is an identifier of the user
	 * @param queryId is an identifier of the query
	 * @param channelId is an identifier of the channel
	 * @throws SQLException
	 */
	@Override
	public QuerySubscriptionsData getQuerySubscriptionByUserQueryChannel(String userId, String queryId, String channelId) throws SQLException {
		QuerySubscriptionsData retValue = null;
		Connection con = null;
		PreparedStatement st = null;
		try {
			con = DataUtil.getRepositoryConnection();
			st = con.prepareCall(Q_GET_SUBSCRIPTION_BY_QUERY_CHANNEL_USER);
			// Binding follows the SQL order queryid, channelid, userid, while the method takes
			// userId first. Only the first matching row is mapped; with no match the result is
			// null.
			st.setLong(1, Long.parseLong(queryId));
			st.setLong(2, Long.parseLong(channelId));
			st.setLong(3, Long.parseLong(userId));
			ResultSet result = st.executeQuery();
			if (result.next()) {
				retValue = curRowData(result, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				st.close();
			} catch (Throwable ignore) {
			}
			try {
				con.close();
			} catch (Throwable ignore) {
			}
		}
		return retValue;
	}

		/**
		 * This method returns all user subscriptions for queries to channels that matches the criteria
		 * @param userId is an identifier
		 * @throws java.sql.SQLException
		 */
		@Override
		public ArrayList<QuerySubscriptionsData> getQuerySubscriptionsByUser(String userId) throws SQLException {
			ArrayList<QuerySubscriptionsData> retValue = new ArrayList<QuerySubscriptionsData> ();
			Connection con = null;
			PreparedStatement st = null;
			try {
				con = DataUtil.getRepositoryConnection();
				st = con.prepareCall(Q_GET_QUERY_SUBSCRIPTIONS_FOR_USER);
				st.setLong(1, Long.parseLong(userId));
				ResultSet result = st.executeQuery();
				while (result.next()) {
					retValue.add(curRowData(result, DATA_OBJECT_CLASS));
				}
			} finally {
				try {
					st.close();
				} catch (Throwable ignore) {
				}
				try {
					con.close();
				} catch (Throwable ignore) {
				}
			}
			return retValue;
		}
		
		/** This method returns all user subscriptions for channels that matches the criteria with order by clause criteria
		 * @param userId is an identifier
		 * @param orderByClause fields ordering
		 * @throws java.sql.SQLException
		 */
		@Override
		public ArrayList<QuerySubscriptionsData> getQuerySubscriptionsByUser(String userId, OrderByClause orderByClause) throws SQLException {
			ArrayList<QuerySubscriptionsData> retValue = new ArrayList<QuerySubscriptionsData> ();
			Connection con = null;
			PreparedStatement st = null;
			try {
				con = DataUtil.getRepositoryConnection();
				// This rebuilds the same text as Q_GET_QUERY_SUBSCRIPTIONS_FOR_USER so the
				// ordering can be applied to it. orderByClause must be non-null. The prepared text
				// must keep the userid placeholder as parameter 1, as bound below.
				String preQuery = orderByClause.prepareQuery(GET_SUBSCRIPTIONS_BASE.concat(" where qrsSubs.userid = ? "));
				st = con.prepareCall(preQuery);
				st.setLong(1, Long.parseLong(userId));
				ResultSet result = st.executeQuery();
				while (result.next()) {
					retValue.add(curRowData(result, DATA_OBJECT_CLASS));
				}
			} finally {
				try {
					st.close();
				} catch (Throwable ignore) {
				}
				try {
					con.close();
				} catch (Throwable ignore) {
				}
			}
			return retValue;
		}
	
		/**
		 * This method returns all user subscriptions for channels that matches the criteria with Locale
		 * @param userId is an long identifying the user.
		 * @param language is a String descriptor of the desired language
		 * @throws java.sql.SQLException
		 */
		@Override
		public ArrayList<QuerySubscriptionsData> getQuerySubscriptionsByUser(String userId, String language) throws SQLException {
			ArrayList<QuerySubscriptionsData> retValue = null;
			try {
				// Each row costs one channel lookup, one query lookup and two message lookups. For
				// example, 5 subscriptions make 10 factory lookups and 10 message lookups after
				// the list query.
				retValue = getQuerySubscriptionsByUser(userId);
				for (int sIndex = 0, listSize = retValue.size(); sIndex < listSize; sIndex++) {
					QuerySubscriptionsData subscription = retValue.get(sIndex);
					setSubscriptionMessages(subscription, language);
				}
			} catch (SQLException se) {
				throw se;
			} catch (Exception e) {
				e.printStackTrace();
				throw new SQLException(e.getMessage());
			}
			return retValue;
		}
	
		/**
		 * This method returns all user subscriptions for channels that matches the criteria with Locale and order by clause
		 * @param userId is an long identifying the user.
		 * @param language is a String descriptor of the desired language
		 * @param orderByClause fields ordering
		 * @throws java.sql.SQLException
		 */
		@Override
		public ArrayList<QuerySubscriptionsData> getQuerySubscriptionsByUser(String userId, String language, OrderByClause orderByClause) throws SQLException {
			ArrayList<QuerySubscriptionsData> retValue = null;
			try {
				retValue = getQuerySubscriptionsByUser(userId, orderByClause);
				for (int sIndex = 0, listSize = retValue.size(); sIndex < listSize; sIndex++) {
					QuerySubscriptionsData subscription = retValue.get(sIndex);
					setSubscriptionMessages(subscription, language);
				}
			} catch (SQLException se) {
				throw se;
			} catch (Exception e) {
				e.printStackTrace();
				throw new SQLException(e.getMessage());
			}
			return retValue;
		}
	
		/**
		 * This method returns the number of query subscriptions of a user
		 * @param userId is an long identifying the user.
		 * @throws java.sql.SQLException
		 */
		@Override
		public long getQuerySubscriptionsByUserCount(String userId) throws SQLException {
			long retValue = 0;
			Connection con = null;
			PreparedStatement st = null;
			try {
				con = DataUtil.getRepositoryConnection();
				st = con.prepareCall(Q_GET_QUERY_SUBSCRIPTIONS_FOR_USER_COUNT);
				st.setLong(1, Long.parseLong(userId));
				ResultSet result = st.executeQuery();
				if (result.next()) {
					// count(*) always yields one row, so the else branch only guards against an
					// empty result. The value is read as a long because PostgreSQL returns count
					// as bigint.
					retValue = result.getLong("querySubscriptionsCount");
				} else {
					throw new SQLException("Incorrect number of records returned from query. Expected one result.");						
				}
			} finally {
				try {
					st.close();
				} catch (Throwable ignore) {
				}
				try {
					con.close();
				} catch (Throwable ignore) {
				}
			}
			return retValue;		
		}
		
	/**
	 * This method insert an new subscription to the query
	 * @param queryId is an long identifying the query.
	 * @param channelId is channelId to verify
	 * @param userId is an long to verify
	 * @throws java.sql.SQLException
	 */
	@Override
	public void insertQuerySubscription(String queryId,	String channelId, String userId) throws SQLException {
		Connection con = null;
		PreparedStatement st = null;
		int insertResult = -1;
		boolean auto = true;

		try {
			con = DataUtil.getRepositoryConnection();
			auto = con.getAutoCommit();
			con.setAutoCommit(false);
			st = con.prepareCall(Q_CREATE_QUERY_SUBSCRIPTION);
			st.setLong(1, Long.parseLong(queryId));
			st.setLong(2, Long.parseLong(channelId));
			st.setLong(3, Long.parseLong(userId));
			insertResult = st.executeUpdate();
			// The insert commits only when exactly one row was written. Any other count rolls back
			// and throws.
			if (insertResult == 1) {
				con.commit();
			} else {
				con.rollback();
				throw new SQLException("Incorrect number of records returned from insert");
			}
		} finally {
			try {
				st.close();
			} catch (Throwable ignore) {
			}
			try {
				con.setAutoCommit(auto);
				con.close();
			} catch (Throwable ignore) {
			}
		}
	}
		
		/**
		 * This method is used to verify if a query is subscripted by the user at a spedific channel
		 * @param queryId is an long identifying the query.
		 * @param channelId is channelId to verify
		 * @param userId is an long to verify
		 * @throws java.sql.SQLException
		 */
		@Override
		public boolean isQuerySubscribedByUser(String queryId,	String channelId, String userId) throws SQLException {
			boolean retValue = false;
			Connection con = null;
			PreparedStatement st = null;
			try {
				con = DataUtil.getRepositoryConnection();
				st = con.prepareCall(Q_IS_QUERY_SUBSCRIBED_BY_USER);
				st.setLong(1, Long.parseLong(queryId));
				st.setLong(2, Long.parseLong(channelId));
				st.setLong(3, Long.parseLong(userId));
				ResultSet result = st.executeQuery();
				if (result.next()) {
					int count = result.getInt("count");
					retValue = (count > 0);
				} else {
					retValue = false;
				}
			} finally {
				try {
					st.close();
				} catch (Throwable ignore) {
				}
				try {
					con.close();
				} catch (Throwable ignore) {
				}
			}
			return retValue;
		}
	
		/**
		 * This method is used to set names and descriptions of subscriptions according to the actual locale.
		 */
		private void setSubscriptionMessages(QuerySubscriptionsData subscription, String language) throws SQLException, NamingException, CreateException {
			// A null entry is skipped. A channel or query that no longer resolves leaves channel
			// or query null, and the dereferences below then throw.
			if (subscription != null) {
				ChannelData channel = ChannelFactoryHome.getFactory().getChannelById(subscription.getChannelId());
				
				QueriesData query = QueryFactoryHome.getFactory().getQueryById(subscription.getQueryId());
					
				subscription.setChannelName(channel.getName());
				subscription.setQueryName(query.getQueryName());
				// When the query has no message id (null or empty), the key falls back to its name
				// plus "Name". For example, a query named "Foo" is looked up as "FooName" under
				// the query's provider id.
				subscription.setQueryDescription(
					AlertMessagesHome.getInstance().getMessage(
						query.getProviderId(), 
						language, 
						(query.getMessageId() == null || "".equals(query.getMessageId()) 
							? query.getQueryName() + "Name"
							: query.getMessageId())));
				// Same fallback for the channel, but the lookup uses the channel's provider and
				// message fields.
				subscription.setChannelDescription(
					AlertMessagesHome.getInstance().getMessage(
						channel.getProvider(), 
						language, 
						(channel.getMessage() == null || "".equals(channel.getMessage())? 
							channel.getName() + "Name"
							: channel.getMessage())));
			}
		}
}
