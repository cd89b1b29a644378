/*
 * Reads and writes rows of messages.users, each linking a numeric user id and channel id to a
 * channel identifier, pin code, status flag and validated flag. One shared instance is reached
 * through getHome. Every database method opens its own repository connection from DataUtil and
 * closes the statement and connection in finally. Writes switch autocommit off, require exactly
 * one affected row, then commit or roll back, and restore the earlier autocommit setting. The
 * overloads that take a language run the plain query and then set each row's channel description
 * from the channel's localized message.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import model.dao.DataUtil;
import model.msg.ChannelData;
import model.msg.UsersData;

import util.sql.OrderByClause;

public class UsersChannelPostgresqlHome extends UsersChannelHome {
	/**
	 * Removes one user and channel pair; deleteChannelRegistry treats any count other than one row
	 * as failure.
	 */
	private static final String D_DELETE_CHANNEL_REGISTRY = 
			"delete "+ 
			"from messages.users "+
			"where userid = ? and channelid = ? "; 
	
	/**
	 * Shared column list. The single-table queries below append their own where clause to it, and
	 * the ordered lookup hands Q_GET_CHANNELS_BY_USER to OrderByClause.prepareQuery.
	 */
	private static final String GET_ALL_USERS_CHANNELS_BASE =
			"select " +
			"usrs.userid as UserId, " +
			"usrs.pincode as Pincode, " +
			"usrs.channelidentifier as ChannelIdentifier, " + 
			"usrs.channelstatus as ChannelStatus, " + 
			"usrs.channelid as ChannelId, " +
			"usrs.channelvalidated as ChannelValidated "+
			"from messages.users usrs ";
	
	private static final String I_INSERT_CHANNEL_REGISTRY =
			"insert into messages.users (userid,channelid,channelidentifier,pincode,channelstatus,channelvalidated) "+
			"values(?,?,?,?,?,?) ";
	
	/**
	 * Created eagerly when the class loads, so getHome never returns null.
	 */
	private static UsersChannelPostgresqlHome instance = new UsersChannelPostgresqlHome();
	private static final String Q_GET_CHANNEL_BY_IDENTIFIER = GET_ALL_USERS_CHANNELS_BASE+" where usrs.channelidentifier = ? ";
    private static final String Q_GET_CHANNELS_BY_USER = GET_ALL_USERS_CHANNELS_BASE+" where usrs.userid = ? ";
    private static final String Q_GET_CHANNELS_BY_USER_COUNT =
			"select " +
			"count(*) as userChannelsCount "+
			"from messages.users usrs "+
			"where usrs.userid = ? ";
	/**
	 * The second placeholder is bound to true by getValidatedChannelsByUserCount.
	 */
	private static final String Q_GET_CHANNELS_BY_USER_VALIDATION_COUNT = 
			"select count(*) as userChannelsCount from messages.users usrs where usrs.userid = ? "+
			"and channelvalidated = ? ";
	/**
	 * The false test is written into the SQL text, so only the user id is bound.
	 */
	private static final String Q_GET_INVALID_CHANNELS_BY_USER = GET_ALL_USERS_CHANNELS_BASE+" where usrs.userid = ? and channelValidated = false ";
	private static final String Q_GET_USER_CHANNEL = GET_ALL_USERS_CHANNELS_BASE+" where usrs.userid = ? and usrs.channelid = ?";
	/**
	 * The columns being set take placeholders 1 to 4 and the keys take 5 and 6;
	 * updateChannelRegistry binds them in that order.
	 */
	private static final String U_UPDATE_CHANNEL_REGISTRY = 
			"update messages.users set channelidentifier = ?,pincode = ?, channelstatus = ?, channelvalidated = ? "+
			"where userid = ? and channelid = ? ";
	
	public static UsersChannelPostgresqlHome getHome() {
		return instance;
	}

	@Override
	public void deleteChannelRegistry(String userId, String channelId) throws SQLException {
        Connection cn = null;
        PreparedStatement st = null;
        // Starts as true so that finally still restores a defined value if getting the connection
        // fails before getAutoCommit runs.
        boolean auto = true;
        try 
        {
            cn = DataUtil.getRepositoryConnection();
            auto = cn.getAutoCommit();
            // Autocommit is off so the rollback below can undo a delete that hit the wrong number
            // of rows.
            cn.setAutoCommit(false);
            st = cn.prepareCall(D_DELETE_CHANNEL_REGISTRY);
            // Long.parseLong throws NumberFormatException on null or non-numeric ids; it is not
            // caught here, so it reaches the caller after finally runs.
            st.setLong(1, Long.parseLong(userId));
            st.setLong(2, Long.parseLong(channelId));
            
            int cnt = st.executeUpdate();

			// A missing pair gives 0 and fails the same way as a duplicate match: the change is
			// rolled back and an SQLException is thrown.
			if ( cnt != 1 ) {
				cn.rollback(); throw new SQLException("Incorrect number of records returned from delete");
			}
			cn.commit();
        }
        finally 
        {
            // If the connection was never obtained, st is null and the resulting exception is
            // swallowed, so finally never replaces the original error.
            try { st.close(); } catch (Throwable e1) {}
            // Autocommit is restored before close so the connection goes back in the state it was
            // received.
            try { cn.setAutoCommit(auto); cn.close(); } catch (Throwable e2) {}
        }   
	}

    @Override
    public UsersData getChannelByIdentifier(String channelIdentifier) throws SQLException 
    {				
     	UsersData retValue = null;
     	Connection cn = null;
     	PreparedStatement st = null;
     	ResultSet rs = null;         
     	try 
     	{
     		cn = DataUtil.getRepositoryConnection();
			st = cn.prepareCall(Q_GET_CHANNEL_BY_IDENTIFIER);
			// The identifier is bound as text, whereas user and channel ids are always bound as
			// longs.
			st.setString(1, channelIdentifier);
			rs = st.executeQuery();          
			// Only the first matching row is read; when no row matches, the result is null.
			if (rs.next()) { retValue = curRowData(rs, DATA_OBJECT_CLASS); }
			return  retValue;         
     	}
     	finally                   
     	{           
    		try { st.close(); } catch (Throwable e1) {}
			try { cn.close(); } catch (Throwable e2) {}
		}
     }             

    @Override
    public ArrayList<UsersData> getChannelsByUser(String userId) throws SQLException 
    {				
     	// Starts empty, so a user with no rows gets an empty list, never null.
     	ArrayList<UsersData> retValue = new ArrayList<UsersData>();
     	Connection cn = null;
     	PreparedStatement st = null;
     	ResultSet rs = null;         
     	try 
     	{
     		cn = DataUtil.getRepositoryConnection();
			st = cn.prepareCall(Q_GET_CHANNELS_BY_USER);
			st.setLong(1, Long.parseLong(userId));
			rs = st.executeQuery();          
			while (rs.next()) 
			{
				retValue.add(curRowData(rs, DATA_OBJECT_CLASS));
			}
			return  retValue;         
     	}
     	finally                   
     	{           
    		try { st.close(); } catch (Throwable e1) {}
			try { cn.close(); } catch (Throwable e2) {}
		}
    }             

    @Override
    public ArrayList<UsersData> getChannelsByUser(String userId, OrderByClause orderBy) throws SQLException 
    {				
     	ArrayList<UsersData> retValue = new ArrayList<UsersData>();
     	Connection cn = null;
     	PreparedStatement st = null;
     	ResultSet rs = null;         
     	try 
     	{
     		cn = DataUtil.getRepositoryConnection();
			// The SQL text comes from the order clause, so the ordering depends on what the caller
			// put into orderBy.
			st = cn.prepareCall(orderBy.prepareQuery(Q_GET_CHANNELS_BY_USER));
			st.setLong(1, Long.parseLong(userId));
			rs = st.executeQuery();          
			while (rs.next()) 
			{
				retValue.add(curRowData(rs, DATA_OBJECT_CLASS));
			}
			return  retValue;         
     	}
     	finally                   
     	{           
    		try { st.close(); } catch (Throwable e1) {}
			try { cn.close(); } catch (Throwable e2) {}
		}
    }             
    
    @Override
    public ArrayList<UsersData> getChannelsByUser(String userId, String language) throws SQLException 
    {
        ArrayList<UsersData> retValue = null;
        UsersData userChannel = null;
        try
        {
            // Reuses the unordered lookup, so one connection is opened for the rows before any
            // description lookups run.
            retValue = getChannelsByUser(userId);
            int listSize = retValue.size();
            for (int cIndex = 0;cIndex<listSize;cIndex++)
            {
                userChannel = retValue.get(cIndex);
                // Each row is changed in place, so the returned list is the same one the plain
                // query built.
                setChannelDescriptionMessage(userChannel, language);
            }

            return retValue;
        }
        catch (SQLException se)   { throw se; }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
    }             

    @Override
    public ArrayList<UsersData> getChannelsByUser(String userId, String language, OrderByClause orderBy) throws SQLException
    {
        ArrayList<UsersData> retValue = null;
        UsersData userChannel = null;
        try
        {
            retValue = getChannelsByUser(userId, orderBy);
            int listSize = retValue.size();
            for (int cIndex = 0;cIndex<listSize;cIndex++)
            {
                userChannel = retValue.get(cIndex);
                setChannelDescriptionMessage(userChannel, language);
            }

            return retValue;
        }
        catch (SQLException se)   { throw se; }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
    }             
    
    @Override
    public long getChannelsByUserCount(String userId) throws SQLException 
    {
    	long retValue = 0;
    	Connection cn = null;
    	PreparedStatement st = null;
    	ResultSet rs = null;
     	try 
     	{
     		cn = DataUtil.getRepositoryConnection();
			st = cn.prepareCall(Q_GET_CHANNELS_BY_USER_COUNT);
			st.setLong(1, Long.parseLong(userId));
			rs = st.executeQuery();
			
			// count(*) without grouping returns one row even for zero matches, so a user with no
			// channels yields 0 rather than an exception.
			if ( rs.next() )
			{
				retValue = rs.getLong("userChannelsCount");
			} else {
				// Reached only if the driver returns no row at all.
				throw new SQLException("Incorrect number of records returned from query. Expected one result.");
			}
       		return retValue;
        }
     	finally
     	{
    		try { st.close(); } catch (Throwable e1) {}
			try { cn.close(); } catch (Throwable e2) {}
		}
     }

    @Override
    public ArrayList<UsersData> getInvalidChannelsByUser(String userId) throws SQLException 
    {				
     	ArrayList<UsersData> retValue = new ArrayList<UsersData>();
     	Connection cn = null;
     	PreparedStatement st = null;
     	ResultSet rs = null;         
     	try 
     	{
     		cn = DataUtil.getRepositoryConnection();
			st = cn.prepareCall(Q_GET_INVALID_CHANNELS_BY_USER);
			st.setLong(1, Long.parseLong(userId));
			rs = st.executeQuery();          
			while (rs.next()) 
			{
				retValue.add(curRowData(rs, DATA_OBJECT_CLASS));
			}
			return  retValue;         
     	}
     	finally                   
     	{           
    		try { st.close(); } catch (Throwable e1) {}
			try { cn.close(); } catch (Throwable e2) {}
		}
    }             

    @Override
    public ArrayList<UsersData> getInvalidChannelsByUser(String userId, String language) throws SQLException 
    {				
        ArrayList<UsersData> retValue = null;
        UsersData userChannel = null;
        try
        {
            // The description is filled for the invalid rows only, using the same lookup as the
            // other language overloads.
            retValue = getInvalidChannelsByUser(userId);
            int listSize = retValue.size();
            for (int cIndex = 0;cIndex<listSize;cIndex++)
            {
                userChannel = retValue.get(cIndex);
                setChannelDescriptionMessage(userChannel, language);
            }

            return retValue;
        }
        catch (SQLException se)   { throw se; }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
    }             
    
    @Override
    public UsersData getUserChannel(String userId, String channelId) throws SQLException 
    {				
     	UsersData retValue = null;
     	Connection cn = null;
     	PreparedStatement st = null;
     	ResultSet rs = null;         
     	try 
     	{
     		cn = DataUtil.getRepositoryConnection();
			st = cn.prepareCall(Q_GET_USER_CHANNEL);
			st.setLong(1, Long.parseLong(userId));
			// Both ids form the key, so at most the first matching row is returned; null when the
			// pair is absent.
			st.setLong(2, Long.parseLong(channelId));
			rs = st.executeQuery();          
			if (rs.next()) { retValue = curRowData(rs, DATA_OBJECT_CLASS); }
			return  retValue;         
     	}
     	finally                   
     	{           
    		try { st.close(); } catch (Throwable e1) {}
			try { cn.close(); } catch (Throwable e2) {}
		}
    }             

    @Override
    public UsersData getUserChannel(String userId, String channelId, String language) throws SQLException 
    {
        UsersData retValue = null;
        try
        {
            retValue = getUserChannel(userId, channelId);
            // A null result from the lookup passes through, because setChannelDescriptionMessage
            // skips null, so the method returns null.
            setChannelDescriptionMessage(retValue, language);
            return retValue;
        }
        catch (SQLException se)   { throw se; }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
    }             

    @Override
    public long getValidatedChannelsByUserCount(String userId) throws SQLException 
    {
    	long retValue = 0;
    	Connection cn = null;
    	PreparedStatement st = null;
    	ResultSet rs = null;
     	try 
     	{
     		cn = DataUtil.getRepositoryConnection();
			st = cn.prepareCall(Q_GET_CHANNELS_BY_USER_VALIDATION_COUNT);
			st.setLong(1, Long.parseLong(userId));
			// Bound to true, so only validated rows are counted.
			st.setBoolean(2, true);
			rs = st.executeQuery();
			
			if ( rs.next() )
			{
				retValue = rs.getLong("userChannelsCount");
			} else {
				throw new SQLException("Incorrect number of records returned from query. Expected one result.");
			}
       		return retValue;
        }
     	finally
     	{
    		try { st.close(); } catch (Throwable e1) {}
			try { cn.close(); } catch (Throwable e2) {}
		}
     }
    
    @Override
    public void insertChannelRegistry(
    		String userId, 
    		String channelId, 
    		String channelIdentifier, 
    		String pinCode, 
    		String channelValidated) throws SQLException 
    {
    	Connection cn = null;
    	PreparedStatement st = null;
    	boolean auto = true;
    	try 
    	{
    		cn = DataUtil.getRepositoryConnection();
    		auto = cn.getAutoCommit();
    		cn.setAutoCommit(false);
    		st = cn.prepareCall(I_INSERT_CHANNEL_REGISTRY);
    		
    		st.setLong(1, Long.parseLong(userId));
    		st.setLong(2, Long.parseLong(channelId));
    		// A null or empty identifier is stored as SQL NULL rather than as an empty string.
    		if ( channelIdentifier != null && channelIdentifier.length() > 0 ) {
    			st.setString(3, channelIdentifier);
    		} else {
    			st.setNull(3, Types.VARCHAR);
    		}
			st.setString(4, pinCode);
    		// Every new row starts with status true; only updateChannelRegistry can change it.
    		st.setBoolean(5, true);
    		// Boolean.valueOf returns true only for "true" ignoring case; for example "yes" or
    		// null is stored as false.
    		st.setBoolean(6, Boolean.valueOf(channelValidated));
    		
    		int cnt = st.executeUpdate();
    		if ( cnt != 1 ) {
    			cn.rollback(); throw new SQLException("Incorrect number of records returned from insert");
    		}
    		cn.commit();
        	return;
        }
    	finally
    	{
    		try { st.close(); } catch (Throwable e1) {}
    		try { cn.setAutoCommit(auto); cn.close(); } catch (Throwable e2) {}
    	}
    }

	/**
	 * Looks up the channel by the row's channel id and asks AlertMessagesHome for a message using
	 * the channel's provider and the given language. The message key is the channel's message when
	 * it is non-empty; otherwise it is the channel name plus "Name", so a channel named "Sms" with
	 * no message uses key "SmsName".
	 */
	private void setChannelDescriptionMessage(UsersData userChannel, String language) throws SQLException, NamingException, CreateException {
		if (userChannel != null)
		{
			ChannelData channel = ChannelFactoryHome.getFactory().getChannelById(userChannel.getChannelId());
			userChannel.setChannelDescription(AlertMessagesHome.getInstance().getMessage(channel.getProvider(), language,
					channel.getMessage()!=null && !"".equals(channel.getMessage())? channel.getMessage() : channel.getName() + "Name"));
		}    
	}

	@Override
	public void updateChannelRegistry(String userId, String channelId, String channelIdentifier, String pinCode, String status,
			String channelValidated) throws SQLException {
		Connection cn = null;
    	PreparedStatement st = null;
    	boolean auto = true;
    	try 
    	{
    		cn = DataUtil.getRepositoryConnection();
    		auto = cn.getAutoCommit();
    		cn.setAutoCommit(false);
    		st = cn.prepareCall(U_UPDATE_CHANNEL_REGISTRY);
    		// Unlike insert, an empty identifier is written as is, not mapped to NULL.
    		st.setString(1, channelIdentifier);
    		st.setString(2, pinCode);
    		// status and channelValidated are read with Boolean.valueOf, so text other than "true"
    		// sets the flag false.
    		st.setBoolean(3, Boolean.valueOf(status));
    		st.setBoolean(4, Boolean.valueOf(channelValidated));
			st.setLong(5, Long.parseLong(userId));
			st.setLong(6, Long.parseLong(channelId));
			int cnt = st.executeUpdate();

			// Zero rows means the user and channel pair does not exist; the update is rolled back
			// and reported as an SQLException.
			if ( cnt != 1 ) 
			{
				cn.rollback(); throw new SQLException("Incorrect number of records returned from update");			
			}
			cn.commit();		
    	}
    	finally
    	{
    		try { st.close(); } catch (Throwable e1) {}
    		try { cn.setAutoCommit(auto); cn.close(); } catch (Throwable e2) {}
    	}
		
	}

}
