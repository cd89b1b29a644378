package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.ProcessedAlertsData;

/**
 *
 * Factory used to load and save data for 
 * ProcessedAlerts table from repository PostgreSQL database.
 */
public class ProcessedAlertsFactoryPostgresql implements ProcessedAlertsFactory {

    /**
     * Removes all invalid alerts which creation date is older than the
     * given number of days
     *
     * @param days
     * @throws java.sql.SQLException if an error occurs trying to reach the
     * database
     */
    public void deleteAllInvalidAlerts(String days) throws SQLException {
        // days is passed on as a string without change; parsing it and deciding what it means is
        // left to the home.
        ProcessedAlertsPostgresqlHome.getHome().deletePurgedInvalidAlerts(days);
    }

    /**
     * Returns a list of ProcessedAlertsData objects of a certain user
     *
     * @param userId
     * @return list of ProcessedAlertsData
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     */
    public ArrayList<ProcessedAlertsData> getUserProcessedAlerts(String userId) throws SQLException {
        // Pure delegation to the shared home instance. Connection handling and empty results are
        // the home's.
        return ProcessedAlertsPostgresqlHome.getHome().getUserProcessedAlerts(userId);
    }

    /**
     * Returns a list of ProcessedAlertsData objects of a certain user for a
     * certain alert
     *
     * @param userId
     * @param alertId
     * @return list of ProcessedAlertsData
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     */
    public ArrayList<ProcessedAlertsData> getUserProcessedAlerts(String userId, String alertId) throws SQLException {
        return ProcessedAlertsPostgresqlHome.getHome().getUserProcessedAlerts(userId, alertId);
    }

    /**
     * Remove an alert for a given user
     */
    
    public void ignoreAlert(String alertId, String userId) throws SQLException {
       // Argument order is alertId then userId, the same order as the home method.
       ProcessedAlertsPostgresqlHome.getHome().ignoreAlert(alertId,userId);
    }

    /**
     * The date and the list are passed through unchanged. Null or empty input is handled by the
     * home.
     */
    public void setFirstAccessDateForProcessedAlerts(Date firstAccessDate, ArrayList<ProcessedAlertsData> processedAlerts) 
    throws SQLException {
        ProcessedAlertsPostgresqlHome.getHome().setFirstAccessDateForProcessedAlerts(firstAccessDate, processedAlerts);
    }

}
