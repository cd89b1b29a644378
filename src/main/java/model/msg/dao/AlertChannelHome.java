package model.msg.dao;

import model.dao.Home;
import model.msg.AlertsChannelsData;

/**
 * Base of the homes of messages.alertschannels, whose rows are read into AlertsChannelsData.
 */
public abstract class AlertChannelHome extends Home
{
    protected static final Class<AlertsChannelsData> DATA_OBJECT_CLASS = AlertsChannelsData.class;

} // AlertChannelHome
