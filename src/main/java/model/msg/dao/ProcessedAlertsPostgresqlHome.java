package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.msg.ProcessedAlertsData;

/**
 * JDBC access to messages.processedalerts, the alerts processed for users. A row stays pending
 * until the user ignores it, which marks it purged; purged rows leave the personal alert counts
 * and are deleted once old enough. Each call opens and closes its own connection.
 */
public class ProcessedAlertsPostgresqlHome extends ProcessedAlertsHome {

    private static ProcessedAlertsPostgresqlHome instance = new ProcessedAlertsPostgresqlHome();

    private static final String I_INSERT_PROCESSED_ALERT =
        "insert into messages.processedalerts (creationdate, tablename, tablerowid, alertid, userid, purge) values (?,?,?,?,?,false)";
    private static final String Q_GET_USER_PROCESSED_ALERTS =
        "select prcAlrts.processedalertid as ProcessedAlertId, prcAlrts.alertid as AlertId, prcAlrts.userid as UserId, " +
        "prcAlrts.tablename as TableName, prcAlrts.tablerowid as TableRowId, prcAlrts.creationdate as CreationDate, " +
        "prcAlrts.firstaccessdate as FirstAccessDate, prcAlrts.purge as Purge from messages.processedalerts prcAlrts " +
        "where prcAlrts.userid = ? and prcAlrts.purge = false ";
    private static final String Q_GET_USER_PROCESSED_ALERTS_BY_ALERT = Q_GET_USER_PROCESSED_ALERTS + " and prcAlrts.alertid = ? ";
    private static final String U_IGNORE_ALERT =
        "update messages.processedalerts set purge = true where alertid = ? and userid = ? ";
    private static final String U_SET_FIRST_ACCESS_DATE =
        "update messages.processedalerts set firstaccessdate = ? where processedalertid = ? and firstaccessdate is null ";
    /**
     * Placeholder 1 is the number of days.
     */
    private static final String D_DELETE_PURGED_INVALID_ALERTS =
        "delete from messages.processedalerts where purge = true and creationdate < current_timestamp - ? * interval '1 day' ";

    public static ProcessedAlertsPostgresqlHome getHome() {
        return instance;
    }

    /**
     * Records a pending alert for the user, raised at creationDate for one row of tableName.
     */
    public void insertProcessedAlert(Date creationDate, String tableName, String tableRowId, String alertId, String userId) throws SQLException {
        updateOneRow(I_INSERT_PROCESSED_ALERT, "insert", creationDate, tableName, tableRowId, Long.parseLong(alertId), Long.parseLong(userId));
    }

    /**
     * @return the user's rows that are not purged
     */
    public ArrayList<ProcessedAlertsData> getUserProcessedAlerts(String userId) throws SQLException {
        return queryRows(Q_GET_USER_PROCESSED_ALERTS, DATA_OBJECT_CLASS, Long.parseLong(userId));
    }

    public ArrayList<ProcessedAlertsData> getUserProcessedAlerts(String userId, String alertId) throws SQLException {
        return queryRows(Q_GET_USER_PROCESSED_ALERTS_BY_ALERT, DATA_OBJECT_CLASS, Long.parseLong(userId), Long.parseLong(alertId));
    }

    /**
     * Marks every row of the alert for the user purged.
     */
    public void ignoreAlert(String alertId, String userId) throws SQLException {
        updateRows(U_IGNORE_ALERT, Long.parseLong(alertId), Long.parseLong(userId));
    }

    /**
     * Sets the first access date of each listed row that has none yet; a null or empty list
     * changes nothing.
     */
    public void setFirstAccessDateForProcessedAlerts(Date firstAccessDate, ArrayList<ProcessedAlertsData> processedAlerts) throws SQLException {
        if (processedAlerts == null)
            return;
        for (ProcessedAlertsData processedAlert : processedAlerts) {
            updateRows(U_SET_FIRST_ACCESS_DATE, firstAccessDate, Long.parseLong(processedAlert.getProcessedAlertId()));
        }
    }

    /**
     * Deletes the purged rows created more than the given number of days ago.
     */
    public void deletePurgedInvalidAlerts(String days) throws SQLException {
        updateRows(D_DELETE_PURGED_INVALID_ALERTS, Integer.parseInt(days));
    }
}
