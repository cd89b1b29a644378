package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.ChannelData;

/**
 * Storage-neutral contract for channel data: channels by id, name and messaging type, and the
 * channels a user has for an alert or a query. The language overloads also fill each channel's
 * description in that language.
 */
public interface ChannelFactory 
{
    ArrayList<ChannelData> getAlertUserChannels( String alertId, String userId ) throws SQLException;
    ArrayList<ChannelData> getAllChannels() throws SQLException;
    ArrayList<ChannelData> getAllChannels( String language ) throws SQLException;
    ChannelData getChannelById( String id ) throws SQLException;
    ChannelData getChannelById( String id, String language ) throws SQLException;
    ChannelData getChannelByName( String channelName ) throws SQLException;
    ArrayList<ChannelData> getChannelsByMessagingType( String messagingType ) throws SQLException;
    ArrayList<ChannelData> getChannelsByMessagingType( String messagingType, String language ) throws SQLException;
    ChannelData getQueryUserChannel( String queryId, String channelId, String userId ) throws SQLException;
    ArrayList<ChannelData> getQueryUserChannels( String queryId, String userId ) throws SQLException;
    boolean isChannelForMessagingType( String channelId, String messagingType ) throws SQLException;

} // ChannelFactory
