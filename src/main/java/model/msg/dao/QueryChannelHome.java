package model.msg.dao;

import model.dao.Home;
import model.msg.QueriesChannelsData;

/**
 * Base of the query-channel homes: rows of messages.querieschannels are read into
 * QueriesChannelsData.
 */
public abstract class QueryChannelHome extends Home
{
    protected static final Class<QueriesChannelsData> DATA_OBJECT_CLASS = QueriesChannelsData.class;

} // QueryChannelHome
