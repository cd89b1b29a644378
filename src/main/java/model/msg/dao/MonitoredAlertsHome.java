package model.msg.dao;

import model.dao.Home;
import model.msg.MonitoredAlertsData;

/**
 * Base of the homes of messages.monitoredalerts, whose rows are read into MonitoredAlertsData.
 */
public abstract class MonitoredAlertsHome extends Home
{
    protected static final Class<MonitoredAlertsData> DATA_OBJECT_CLASS = MonitoredAlertsData.class;

} // MonitoredAlertsHome
