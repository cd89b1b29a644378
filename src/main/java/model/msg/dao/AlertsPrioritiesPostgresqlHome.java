/*
 * Read-only lookups of alert priorities: the whole list, or one priority found by appending an id
 * filter to the list query, so both return the same four columns.
 */
package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.AlertsPriorityData;

/**
 * Reads the alert priorities of messages.alertspriorities. Each call opens and closes its own
 * connection.
 */
public class AlertsPrioritiesPostgresqlHome extends AlertsPrioritiesHome {

    /**
     * Shared instance made when the class loads and returned by getHome.
     */
    private static AlertsPrioritiesPostgresqlHome instance = new AlertsPrioritiesPostgresqlHome();

    private static final String Q_GET_ALERTS_PRIORITIES =
        "select alrtPrts.alertpriorityid as AlertPriorityId, alrtPrts.descriptionmessageid as DescriptionMessageId, " +
        "alrtPrts.providerid as ProviderId, alrtPrts.automaticpurge as AutomaticPurge from messages.alertspriorities alrtPrts ";
    private static final String Q_GET_ALERT_PRIORITY = Q_GET_ALERTS_PRIORITIES + " where alrtPrts.alertpriorityid = ? ";

    public static AlertsPrioritiesPostgresqlHome getHome() {
        return instance;
    }

    /**
     * @return the priority with this id, or null if there is none
     */
    public AlertsPriorityData getAlertPriority(String alertPriorityId) throws SQLException {
        // Long.parseLong throws NumberFormatException on a null or non-numeric id before any
        // query; if several rows match, only the first is returned.
        ArrayList<AlertsPriorityData> rows = queryRows(Q_GET_ALERT_PRIORITY, DATA_OBJECT_CLASS, Long.parseLong(alertPriorityId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public ArrayList<AlertsPriorityData> getAlertsPriorities() throws SQLException {
        return queryRows(Q_GET_ALERTS_PRIORITIES, DATA_OBJECT_CLASS);
    }
}
