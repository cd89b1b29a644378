package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;
import model.msg.QueriesData;

/**
 *
 * Home used to load and save data for tables 
 * from repository in PostgreSQL database.
 */
public class QueriesPostgresqlHome extends QueriesHome {

    /**
     * A single shared instance is created when the class loads and returned by getHome.
     */
    private static QueriesPostgresqlHome instance = new QueriesPostgresqlHome();

    /**
     * The three queries use the same column aliases, so rows map to QueriesData the same way in
     * every method.
     */
    private static final String Q_GET_QUERIES = "select queryid as QueryId, name as QueryName, code as QueryCode,messageid as MessageId,providerid as ProviderId,queryHandler as QueryHandler,groupid as GroupId,pinrequired as PinRequired from messages.queries";

    /**
     * code is compared with =, so only an exact match is found.
     */
    private static final String Q_GET_QUERIES_BY_CODE = "select queryid as QueryId, name as QueryName, code as QueryCode,messageid as MessageId,providerid as ProviderId,queryHandler as QueryHandler,groupid as GroupId,pinrequired as PinRequired from messages.queries where code = ? ";

    private static final String Q_GET_QUERY = "select queryid as QueryId, name as QueryName, code as QueryCode,messageid as MessageId,providerid as ProviderId,queryHandler as QueryHandler,groupid as GroupId,pinrequired as PinRequired from messages.queries where " +
        "queryid = ? ";

    /**
     * @return the instance of home object
     */
    public static QueriesPostgresqlHome getHome() {
        return instance;
    }

    /**
     * Returns a QueriesData object based on its code or null if it was not found
     * @param queryCode
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     * @return QueriesData object based on its code or null if it was not found
     */
    public QueriesData findQueryByCode(String queryCode) throws SQLException {
        QueriesData retValue = null;
        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();

            // The code is bound as text, unlike queryid, which is parsed to a long.
            st = connection.prepareCall(Q_GET_QUERIES_BY_CODE);
            st.setString(1, queryCode);

            ResultSet result = st.executeQuery();
            // Only the first row is used. With no order by, if several queries share a code, which
            // one comes back depends on the row order the database returns.
            if (result.next()) {
                retValue = curRowData(result, DATA_OBJECT_CLASS);
            }
        } finally {
            try {
                // If connecting failed, st is null. The NullPointerException from close is
                // swallowed, so the original exception still propagates.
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
     * Gets all queriesData objects available
     *
     * @return list of queriesData
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     */
    public ArrayList<QueriesData> getQueries() throws SQLException {
        ArrayList<QueriesData> retValue = new ArrayList<QueriesData>();
        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();
            st = connection.prepareCall(Q_GET_QUERIES);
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
        // With no queries stored, this returns an empty list, never null.
        return retValue;
    }

    /**
     * Gets the QueriesData object from the the database
     *
     * @param queryId
     * @throws java.sql.SQLException - if an error occurs trying to reach the database
     * @return the queriesData object from the the database, or null if it was not found
     */
    public QueriesData getQuery(String queryId) throws SQLException {
        QueriesData retValue = null;
        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();

            st = connection.prepareCall(Q_GET_QUERY);
            // A null or non-numeric queryId throws NumberFormatException before the query runs.
            st.setLong(1, Long.parseLong(queryId));

            ResultSet result = st.executeQuery();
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
}
