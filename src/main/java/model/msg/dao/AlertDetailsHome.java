package model.msg.dao;

import model.dao.Home;
import model.msg.AlertDetailsData;

/**
 * Base of the homes of messages.alertsdetails, whose rows are read into AlertDetailsData.
 */
public abstract class AlertDetailsHome extends Home
{
    protected static final Class<AlertDetailsData> DATA_OBJECT_CLASS = AlertDetailsData.class;

} // AlertDetailsHome
