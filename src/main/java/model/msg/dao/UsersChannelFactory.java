/*
 * Declares the storage operations on a user's registration on a channel, keyed by user id and
 * channel id. Insert writes the identifier, pin code and validation flag, and update writes a
 * status as well.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.UsersData;

import util.sql.OrderByClause;

/**
 * Storage-neutral contract for users' registrations on channels: register, update and remove a
 * user's channel, and look them up, with descriptions in a language where one is given.
 */
public interface UsersChannelFactory 
{
    void deleteChannelRegistry( String userId, String channelId ) throws SQLException;
    /**
     * The lookup takes only the channel identifier, the value that insertChannelRegistry and
     * updateChannelRegistry store, with no user id or channel id.
     */
    UsersData getChannelByIdentifier( String channelIdentifier ) throws SQLException;
    ArrayList<UsersData> getChannelsByUser( String userId ) throws SQLException;
    ArrayList<UsersData> getChannelsByUser( String userId, OrderByClause orderBy ) throws SQLException;
    ArrayList<UsersData> getChannelsByUser( String userId, String language ) throws SQLException;
    ArrayList<UsersData> getChannelsByUser( String userId, String language, OrderByClause orderBy ) throws SQLException;
    long getChannelsByUserCount( String userId ) throws SQLException;
    ArrayList<UsersData> getInvalidChannelsByUser( String userId ) throws SQLException;
    ArrayList<UsersData> getInvalidChannelsByUser( String userId, String language ) throws SQLException;
    /**
     * The same sizing rule as QueryFactory's applies: the clause has room for exactly maxProps
     * properties.
     */
    OrderByClause getNewOrderByClause( int maxProps );
    UsersData getUserChannel( String userId, String channelId ) throws SQLException;
    UsersData getUserChannel( String userId, String channelId, String language ) throws SQLException;
    long getValidatedChannelsByUserCount( String userId ) throws SQLException;
    void insertChannelRegistry( String userId, String channelId, String channelIdentifier, String pinCode, String channelValidated ) throws SQLException;
    /**
     * Besides the insert arguments this takes a status, which insertChannelRegistry does not
     * accept.
     */
    void updateChannelRegistry( String userId, String channelId, String channelIdentifier, String pinCode, String status, String channelValidated ) throws SQLException;

} // UsersChannelFactory
