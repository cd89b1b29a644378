package model.msg.dao;

/**
 * Hands out the one shared ChannelFactory, the PostgreSQL one.
 */
public class ChannelFactoryHome
{
    private static final ChannelFactory factory = new ChannelFactoryPostgresql();

    public static ChannelFactory getFactory()
    {
        return factory;
    }

} // ChannelFactoryHome
