package model.msg.dao;

import model.dao.Home;
import model.msg.ChannelData;

/**
 * Base of the channel homes: rows of messages.channels are read into ChannelData.
 */
public abstract class ChannelHome extends Home
{
    protected static final Class<ChannelData> DATA_OBJECT_CLASS = ChannelData.class;

} // ChannelHome
