package model.msg.dao;

import model.dao.Home;
import model.msg.AlertSubscriptionsData;

/**
 * Base of the homes of messages.alertsubscriptions, whose rows are read into AlertSubscriptionsData.
 */
public abstract class AlertSubscriptionsHome extends Home
{
    protected static final Class<AlertSubscriptionsData> DATA_OBJECT_CLASS = AlertSubscriptionsData.class;

} // AlertSubscriptionsHome
