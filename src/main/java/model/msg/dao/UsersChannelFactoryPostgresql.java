/*
 * Implements UsersChannelFactory for PostgreSQL by forwarding each call, with its arguments
 * unchanged, to the single UsersChannelPostgresqlHome instance returned by getHome. The class
 * holds no state of its own, so instances are interchangeable. The one method that does its own
 * work is getNewOrderByClause, which builds a PGOrderByClause that callers can fill in and pass
 * back to the ordered getChannelsByUser overloads.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.UsersData;

import util.sql.OrderByClause;
import util.sql.PGOrderByClause;

public class UsersChannelFactoryPostgresql implements UsersChannelFactory {
	public void deleteChannelRegistry(String userId, String channelId) throws SQLException {
		UsersChannelPostgresqlHome.getHome().deleteChannelRegistry(userId, channelId);
	}

	public UsersData getChannelByIdentifier(String channelIdentifier) throws SQLException {
		return UsersChannelPostgresqlHome.getHome().getChannelByIdentifier(channelIdentifier);
	}

	public ArrayList<UsersData> getChannelsByUser(String userId) throws SQLException {
		return UsersChannelPostgresqlHome.getHome().getChannelsByUser(userId);
	}

	/**
	 * The home passes orderBy's prepareQuery result as the SQL text, so a null orderBy fails
	 * before any query runs.
	 */
	public ArrayList<UsersData> getChannelsByUser(String userId, OrderByClause orderBy) throws SQLException {
		return UsersChannelPostgresqlHome.getHome().getChannelsByUser(userId, orderBy);
	}
    
	/**
	 * The language overloads run the plain query first and then fill each row's channel
	 * description for that language.
	 */
	public ArrayList<UsersData> getChannelsByUser(String userId, String language) throws SQLException {
        return UsersChannelPostgresqlHome.getHome().getChannelsByUser(userId, language);
    }

    public ArrayList<UsersData> getChannelsByUser(String userId, String language, OrderByClause orderBy) throws SQLException {
        return UsersChannelPostgresqlHome.getHome().getChannelsByUser(userId, language, orderBy);
    }
    
	public long getChannelsByUserCount(String userId) throws SQLException {
		return UsersChannelPostgresqlHome.getHome().getChannelsByUserCount(userId);
	}

    /**
     * Invalid here means rows whose channelValidated column is false; it does not look at channel
     * status.
     */
    public ArrayList<UsersData> getInvalidChannelsByUser(String userId) throws SQLException {
        return UsersChannelPostgresqlHome.getHome().getInvalidChannelsByUser(userId);
    }
    
	public ArrayList<UsersData> getInvalidChannelsByUser(String userId, String language) throws SQLException {
        return UsersChannelPostgresqlHome.getHome().getInvalidChannelsByUser(userId, language);
    }
    
	/**
	 * maxProps goes straight to the PGOrderByClause constructor.
	 */
	public OrderByClause getNewOrderByClause(int maxProps) {
		return new PGOrderByClause(maxProps);
	}
	
	public UsersData getUserChannel(String userId, String channelId) throws SQLException {
		return UsersChannelPostgresqlHome.getHome().getUserChannel(userId, channelId);
	}
	
	public UsersData getUserChannel(String userId, String channelId, String language) throws SQLException {
        return UsersChannelPostgresqlHome.getHome().getUserChannel(userId, channelId, language);
    }
 
    /**
     * Counts only rows whose channelvalidated flag is true, unlike getChannelsByUserCount, which
     * counts every row of the user.
     */
    public long getValidatedChannelsByUserCount(String userId) throws SQLException {
    	return UsersChannelPostgresqlHome.getHome().getValidatedChannelsByUserCount(userId);
    }
	
	/**
	 * The home always stores channel status as true on insert. channelValidated is parsed with
	 * Boolean.valueOf, so any text other than "true" (in any case), including null, is stored as
	 * false.
	 */
	public void insertChannelRegistry(String userId, String channelId, String channelIdentifier, String pinCode, String channelValidated) throws SQLException {
		UsersChannelPostgresqlHome.getHome().insertChannelRegistry(userId, channelId, channelIdentifier, pinCode, channelValidated);
	}

	/**
	 * Both status and channelValidated arrive as text and are read with Boolean.valueOf, so "TRUE"
	 * gives true and "1" gives false.
	 */
	public void updateChannelRegistry(String userId, String channelId, String channelIdentifier, String pinCode, String status, String channelValidated) throws SQLException {
		UsersChannelPostgresqlHome.getHome().updateChannelRegistry(userId, channelId, channelIdentifier, pinCode, status, channelValidated);
	}
	
}
