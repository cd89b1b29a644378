/*
 * Lists the alert operations a storage-specific home must supply: lookup by id, id by name, the
 * full list, a user's personal alert counts with optional ordering and their total, and whether a
 * named alert is active.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.Home;
import model.msg.AlertsData;

import util.sql.OrderByClause;

/**
 * Storage-neutral home for alerts; rows of messages.alerts are read into AlertsData.
 */
public abstract class AlertHome extends Home
{
    protected static final Class<AlertsData> DATA_OBJECT_CLASS = AlertsData.class;

    public abstract AlertsData getAlertById( String alertId ) throws SQLException;
    /**
     * Returns the id as a long, while getAlertById takes it as a String, so callers convert
     * between the two.
     */
    public abstract long getAlertIdByName( String alertName ) throws SQLException;
    public abstract ArrayList<AlertsData> getAllAlerts() throws SQLException;
    public abstract ArrayList<AlertsData> getPersonnalAlertCounts( String userId ) throws SQLException;
    public abstract ArrayList<AlertsData> getPersonnalAlertCounts( String userId, OrderByClause orderBy ) throws SQLException;
    public abstract long getPersonnalAlertCountsCount( String userId ) throws SQLException;
    public abstract boolean isAlertActive( String alertName ) throws SQLException;

} // AlertHome
