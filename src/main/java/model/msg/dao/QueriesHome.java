package model.msg.dao;

import model.dao.Home;
import model.msg.QueriesData;

/**
 * Base of the query homes: rows of messages.queries are read into QueriesData.
 */
public abstract class QueriesHome extends Home
{
    protected static final Class<QueriesData> DATA_OBJECT_CLASS = QueriesData.class;

} // QueriesHome
