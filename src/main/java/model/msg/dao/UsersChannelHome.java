/*
 * Declares, as abstract methods for a storage subclass, every operation of UsersChannelFactory
 * except getNewOrderByClause, with the same names and argument order.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.Home;
import model.msg.UsersData;

import util.sql.OrderByClause;

/**
 * Storage-neutral home for users' registrations on channels; rows are read into UsersData.
 */
public abstract class UsersChannelHome extends Home
{
    /**
     * Class token of UsersData, shared by all subclasses wherever the row type must be named.
     */
    protected static final Class<UsersData> DATA_OBJECT_CLASS = UsersData.class;

    public abstract void deleteChannelRegistry( String userId, String channelId ) throws SQLException;
    public abstract UsersData getChannelByIdentifier( String channelIdentifier ) throws SQLException;
    public abstract ArrayList<UsersData> getChannelsByUser( String userId ) throws SQLException;
    /**
     * This class declares no way to build a clause, so ordered calls need one from elsewhere, for
     * instance UsersChannelFactory.getNewOrderByClause.
     */
    public abstract ArrayList<UsersData> getChannelsByUser( String userId, OrderByClause orderBy ) throws SQLException;
    public abstract ArrayList<UsersData> getChannelsByUser( String userId, String language ) throws SQLException;
    public abstract ArrayList<UsersData> getChannelsByUser( String userId, String language, OrderByClause orderBy ) throws SQLException;
    public abstract long getChannelsByUserCount( String userId ) throws SQLException;
    public abstract ArrayList<UsersData> getInvalidChannelsByUser( String userId ) throws SQLException;
    public abstract ArrayList<UsersData> getInvalidChannelsByUser( String userId, String language ) throws SQLException;
    public abstract UsersData getUserChannel( String userId, String channelId ) throws SQLException;
    public abstract UsersData getUserChannel( String userId, String channelId, String language ) throws SQLException;
    public abstract long getValidatedChannelsByUserCount( String userId ) throws SQLException;
    /**
     * Every argument is a String, the validation flag included, so callers pass its text form.
     */
    public abstract void insertChannelRegistry( String userId, String channelId, String channelIdentifier, String pinCode, String channelValidated ) throws SQLException;
    public abstract void updateChannelRegistry( String userId, String channelId, String channelIdentifier, String pinCode, String status, String channelValidated ) throws SQLException;

} // UsersChannelHome
