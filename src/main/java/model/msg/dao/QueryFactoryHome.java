package model.msg.dao;

/**
 * Hands out the one shared QueryFactory, the PostgreSQL one.
 */
public class QueryFactoryHome
{
    private static final QueryFactory factory = new QueryFactoryPostgresql();

    public static QueryFactory getFactory()
    {
        return factory;
    }

} // QueryFactoryHome
