package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.ProcessedAlertsData;

/**
 * Storage-neutral contract for the alerts processed for users: list a user's pending ones,
 * ignore them, stamp their first access, and purge old ignored ones.
 */
public interface ProcessedAlertsFactory 
{
    void deleteAllInvalidAlerts( String days ) throws SQLException;
    ArrayList<ProcessedAlertsData> getUserProcessedAlerts( String userId ) throws SQLException;
    ArrayList<ProcessedAlertsData> getUserProcessedAlerts( String userId, String alertId ) throws SQLException;
    void ignoreAlert( String alertId, String userId ) throws SQLException;
    void setFirstAccessDateForProcessedAlerts( Date firstAccessDate, ArrayList<ProcessedAlertsData> processedAlerts ) throws SQLException;

} // ProcessedAlertsFactory
