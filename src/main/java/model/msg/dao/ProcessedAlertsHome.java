package model.msg.dao;

import model.dao.Home;
import model.msg.ProcessedAlertsData;

/**
 * Base of the homes of messages.processedalerts, whose rows are read into ProcessedAlertsData.
 */
public abstract class ProcessedAlertsHome extends Home
{
    protected static final Class<ProcessedAlertsData> DATA_OBJECT_CLASS = ProcessedAlertsData.class;

} // ProcessedAlertsHome
