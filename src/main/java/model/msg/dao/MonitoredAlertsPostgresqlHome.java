package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;
import model.msg.MonitoredAlertsData;

import util.sql.OrderByClause;

/**
 *
 * Home used to load and save data for tables 
 * from repository in PostgreSQL database.
 */
public class MonitoredAlertsPostgresqlHome extends MonitoredAlertsHome {
 /**
  * The delete matches on both alertid and groupid, so one call removes only the row for that alert
  * and group pair.
  */
 private static final String D_DELETE_MONITORIZE_ALERT = "delete from messages.monitoredalerts" +
            " where alertid = ? and groupid = ?";

    /**
     * Bind positions used by insertMonitorizeAlert follow this column order: 1 is alertid, 2 is
     * groupid, 3 is alerttype.
     */
    private static final String I_INSERT_MONITORIZE_ALERT = "insert into messages.monitoredalerts" + 
        " (alertid, groupid, alerttype) values(?,?,?)";

    /**
     * A single shared instance is created when the class loads, and callers reach it through
     * getHome.
     */
    private static MonitoredAlertsPostgresqlHome instance = new MonitoredAlertsPostgresqlHome();

    /**
     * Both getAllMonitoredAlerts overloads share this query; the sorted one passes it through
     * orderBy.prepareQuery first.
     */
    private static final String Q_GET_ALL_MONITORED_ALERTS = "select mntdAlrts.alertid as AlertId," +
            "mntdAlrts.groupid as GroupId, mntdAlrts.alerttype as AlertType from messages.monitoredalerts mntdAlrts ";

    /**
     * count(*) always yields exactly one row, with a count of 0 on an empty table.
     */
    private static final String Q_GET_ALL_MONITORED_ALERTS_COUNT = "select count(*) as monitoredAlertsCount  from messages.monitoredalerts mntdAlrts ";

    private static final String Q_GET_MONITORED_ALERT = "select mntdAlrts.alertid as AlertId," +
        "mntdAlrts.groupid as GroupId, mntdAlrts.alerttype as AlertType from messages.monitoredalerts mntdAlrts   where " +
        "mntdAlrts.alertid = ? and mntdAlrts.groupid = ? ";

    /**
     * Counts rows for the alert across all groups, so any group monitoring it is enough.
     */
    private static final String Q_IS_MONITORED_ALERT = "select count(alertid) as count from messages.monitoredalerts where " +
        "alertid = ? ";

    private static final String Q_IS_MONITORED_ALERT_GROUP = "select count(alertid) as count from messages.monitoredalerts where " +
        "alertid = ? and groupid = ?";
    
    /**
     * A row counts only when its alertsChannels entry has channelid 3 and current_timestamp lies
     * between startdate and enddate, both ends included. The time is the database clock's.
     * Parameter 1 is alertId and 2 is groupId.
     */
    private static final String Q_IS_MONITORED_PERSONAL_ALERT_ACTIVE = "select count(m.alertid) as count from messages.monitoredalerts m, "+
    "messages.alertsChannels c where m.alertid = c.alertid and   current_timestamp between c.startdate and c.enddate and channelid = 3 and m.alertid = ? and m.groupid = ?";

    /**
     * @return the instance of home object
     */
    public static MonitoredAlertsPostgresqlHome getHome() {
        return instance;
    }

    /**
     * Deletes the MonitoredAlertsData object from the the database
     *
     * @param alertId
     * @param groupId
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     * @throws java.sql.SQLException - if the number of deleted records is not one
     */
    public void deleteMonitorizeAlert(String alertId, String groupId) throws SQLException {
        Connection connection = null;
        PreparedStatement st = null;
        int deleteResult = -1;
        boolean auto = true;
        try {
            connection = DataUtil.getRepositoryConnection();

            // Keep the connection's autocommit setting so the finally block can put it back before
            // closing.
            auto = connection.getAutoCommit();
            // Autocommit is off so that a delete touching other than one row can still be rolled
            // back below.
            connection.setAutoCommit(false);

            st = connection.prepareCall(D_DELETE_MONITORIZE_ALERT);
            // Long.parseLong throws NumberFormatException for a null or non-numeric id. That
            // exception is unchecked and propagates after the finally block runs.
            st.setLong(1, Long.parseLong(alertId));
            st.setLong(2, Long.parseLong(groupId));

            deleteResult = st.executeUpdate();
            // Exactly one row must be deleted. Zero rows, meaning the pair was not present, is
            // rolled back and reported as SQLException.
            if (deleteResult != 1) {
                connection.rollback();
                throw new SQLException("Incorrect number of records returned from insert");
            }
            connection.commit();
        } finally {
            // If getting the connection or preparing the call failed, st is still null. The
            // NullPointerException from close is swallowed, so the first exception is the one that
            // propagates.
            try {
                st.close();
            } catch (Throwable t) {
            }
            try {
                // Autocommit is restored before close, and any failure in either call is
                // swallowed.
                connection.setAutoCommit(auto);
                connection.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Gets all monitoredAlertsData objects available
     *
     * @return list of MonitoredAlertsData
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     */
    public ArrayList<MonitoredAlertsData> getAllMonitoredAlerts() throws SQLException {
        ArrayList<MonitoredAlertsData> retValue = new ArrayList<MonitoredAlertsData>();
        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();
            st = connection.prepareCall(Q_GET_ALL_MONITORED_ALERTS);
            ResultSet result = st.executeQuery();
            while (result.next()) {
                // Each row is turned into a data object by the inherited curRowData, using
                // DATA_OBJECT_CLASS.
                retValue.add(curRowData(result, DATA_OBJECT_CLASS));
            }
        } finally {
            try {
                st.close();
            } catch (Throwable t) {
            }
            try {
                connection.close();
            } catch (Throwable t) {
            }
        }
        // An empty table gives an empty list, never null.
        return retValue;
    }

    /**
     * Gets all MonitoredAlertsData objects available and returns them sorted by a field
     *
     * @param orderBy specifies sorting order
     * @return list of MonitoredAlertsData
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     */
    public ArrayList<MonitoredAlertsData> getAllMonitoredAlerts(OrderByClause orderBy) throws SQLException {
        ArrayList<MonitoredAlertsData> retValue = new ArrayList<MonitoredAlertsData>();
        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();
            // orderBy must not be null, or a NullPointerException is thrown before any query runs.
            st = connection.prepareCall(
                    orderBy.prepareQuery(Q_GET_ALL_MONITORED_ALERTS));
            ResultSet result = st.executeQuery();
            while (result.next()) {
                retValue.add(curRowData(result, DATA_OBJECT_CLASS));
            }
        } finally {
            try {
                st.close();
            } catch (Throwable t) {
            }
            try {
                connection.close();
            } catch (Throwable t) {
            }
        }
        return retValue;
    }

    /**
     * Returns the number of all the monitoredAlertsData objects available
     *
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     * @throws java.sql.SQLException - if the query returns no result
     * @return number of monitoredAlertsData
     */
    public long getAllMonitoredAlertsCount() throws SQLException {
        long retValue = 0;
        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();

            st = connection.prepareCall(Q_GET_ALL_MONITORED_ALERTS_COUNT);

            ResultSet result = st.executeQuery();
            // The count query always returns one row, so this else branch only guards against a
            // result with no rows.
            if (result.next()) {
                retValue = result.getLong("monitoredAlertsCount");
            } else {
                throw new SQLException("Incorrect number of records returned from query. Expected one result.");
            }
        } finally {
            try {
                st.close();
            } catch (Throwable t) {
            }
            try {
                connection.close();
            } catch (Throwable t) {
            }
        }
        return retValue;
    }

    /**
     * Gets the MonitoredAlertsData object from the the database
     *
     * @param alertId
     * @param groupId
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     * @return the monitoredAlertsData object from the the database, or null if it was not found
     */
    public MonitoredAlertsData getMonitoredAlert(String alertId, String groupId) throws SQLException {
        MonitoredAlertsData retValue = null;
        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();

            st = connection.prepareCall(Q_GET_MONITORED_ALERT);
            st.setLong(1, Long.parseLong(alertId));
            st.setLong(2, Long.parseLong(groupId));

            ResultSet result = st.executeQuery();
            // Only the first matching row is read, and any further rows for the same pair are
            // ignored.
            if (result.next()) {
                retValue = curRowData(result, DATA_OBJECT_CLASS);
            }
        } finally {
            try {
                st.close();
            } catch (Throwable t) {
            }
            try {
                connection.close();
            } catch (Throwable t) {
            }
        }
        return retValue;
    }

    /**
     * Inserts a new MonitoredAlertsData object into the table
     *
     * @param alertId
     * @param groupId
     * @param alertType
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     * @throws java.sql.SQLException - if the number of inserted records is not one
     */
    public void insertMonitorizeAlert(String alertId, String groupId, String alertType) throws SQLException {
        Connection connection = null;
        PreparedStatement st = null;
        int insertResult = -1;
        boolean auto = true;
        try {
            connection = DataUtil.getRepositoryConnection();

            auto = connection.getAutoCommit();
            connection.setAutoCommit(false);

            st = connection.prepareCall(I_INSERT_MONITORIZE_ALERT);
            st.setLong(1, Long.parseLong(alertId));
            st.setLong(2, Long.parseLong(groupId));
            st.setString(3, alertType);

            // Same single-row rule as the delete: any count other than 1 rolls back and throws.
            insertResult = st.executeUpdate();
            if (insertResult != 1) {
                connection.rollback();
                throw new SQLException("Incorrect number of records returned from insert");
            }
            connection.commit();
        } finally {
            try {
                st.close();
            } catch (Throwable t) {
            }
            try {
                connection.setAutoCommit(auto);
                connection.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Checks in the database if a certain alert is monitored
     *
     * @param alertId
     * @return true if the alert is present, else false
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     */
    public boolean isMonitoredAlert(String alertId) throws SQLException {
        boolean retValue = false;
        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();

            st = connection.prepareCall(Q_IS_MONITORED_ALERT);
            st.setLong(1, Long.parseLong(alertId));

            ResultSet result = st.executeQuery();
            if (result.next()) {
                // count(...) always returns one row. Any value above zero means at least one
                // matching row.
                int count = result.getInt("count");
                retValue = count > 0;
            } else {
                retValue = false;
            }
        } finally {
            try {
                st.close();
            } catch (Throwable t) {
            }
            try {
                connection.close();
            } catch (Throwable t) {
            }
        }
        return retValue;
    }

    /**
     * Checks in the database if a certain alert is monitored by a group
     *
     * @param alertId
     * @param groupId
     * @return true if the alert is present, else false
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     */
    public boolean isMonitoredAlert(String alertId, String groupId) throws SQLException {
        boolean retValue = false;
        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();

            st = connection.prepareCall(Q_IS_MONITORED_ALERT_GROUP);
            st.setLong(1, Long.parseLong(alertId));
            st.setLong(2, Long.parseLong(groupId));

            ResultSet result = st.executeQuery();
            if (result.next()) {
                int count = result.getInt("count");
                retValue = count > 0;
            } else {
                retValue = false;
            }
        } finally {
            try {
                st.close();
            } catch (Throwable t) {
            }
            try {
                connection.close();
            } catch (Throwable t) {
            }
        }
        return retValue;
    }

    /**
     * Checks if the alert is monitored by the group and has a channel 3 entry
     * whose date range contains the current time
     */
    public boolean isMonitoredPersonalizedAlert(String alertId, String groupId) throws SQLException {
        boolean retValue = false;
        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();

            st = connection.prepareCall(Q_IS_MONITORED_PERSONAL_ALERT_ACTIVE);
            st.setLong(1, Long.parseLong(alertId));
            st.setLong(2, Long.parseLong(groupId));

            ResultSet result = st.executeQuery();
            if (result.next()) {
                // A value above zero needs both the monitored row and at least one channel row
                // active right now.
                int count = result.getInt("count");
                retValue = count > 0;
            } else {
                retValue = false;
            }
        } finally {
            try {
                st.close();
            } catch (Throwable t) {
            }
            try {
                connection.close();
            } catch (Throwable t) {
            }
        }
        return retValue;
    }
}
