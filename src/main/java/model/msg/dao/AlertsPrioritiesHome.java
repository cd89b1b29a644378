package model.msg.dao;

import model.dao.Home;
import model.msg.AlertsPriorityData;

/**
 * Base of the homes of messages.alertspriorities, whose rows are read into AlertsPriorityData.
 */
public abstract class AlertsPrioritiesHome extends Home
{
    protected static final Class<AlertsPriorityData> DATA_OBJECT_CLASS = AlertsPriorityData.class;

} // AlertsPrioritiesHome
