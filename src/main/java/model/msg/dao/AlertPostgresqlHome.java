/*
 * Runs the alert queries of AlertHome against the messages.alerts, messages.alertschannels and
 * messages.processedalerts tables, with one instance built in the static initializer. Each method
 * opens a repository connection from DataUtil and prepares one statement. It binds any user id or
 * alert id parsed as a long, then maps rows with the inherited curRowData or curListRowsData into
 * DATA_OBJECT_CLASS. Statement and connection are closed in finally, and any close error is
 * swallowed. The personal count queries group one user's unpurged processed alerts per alert; the
 * count variant counts those groups, for paging.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DataUtil;
import model.msg.AlertsData;

import util.sql.OrderByClause;

/**
 * This class provides data access and manipulation services for
 * <code>AlertsData</code> in a <code>PostgreSQL</code> database.
 */
public class AlertPostgresqlHome extends AlertHome {
  private static AlertPostgresqlHome instance;
  /**
   * Counts alert-channel rows whose start/end window contains the current time, for an alert name
   * compared case-insensitively.
   */
  private static String Q_GET_ALERT_ACTIVE = " select count(*) as numberAlerts " +
  		"from messages.alerts a , " +
  		      "messages.alertschannels ac  " +
  		   "where a.alertid = ac.alertid " +
  		    "and current_timestamp between ac.startdate and ac.enddate " +
  		    "and LOWER(NAME) = LOWER(?) ";
  /**
   * The name is matched case-insensitively; if several alerts match, the caller reads only the
   * first row.
   */
  private static final String Q_GET_ALERT_BY_NAME = "SELECT ALERTID " +
  		"FROM MESSAGES.ALERTS " +
  		"WHERE LOWER(NAME) = LOWER(?) ";
  /**
   * The column aliases are the names under which the row-mapping helpers read each field.
   */
  private static final String Q_GET_ALL_ALERTS =
    "select alrts.alertid as AlertId, alrts.name as AlertName," +
			"alrts.messageid as MessageId,alrts.providerid as ProviderId," +
			"alrts.event as AlertEvent,alrts.groupid as GroupId," +
			"alrts.delegateserviceconfigurationid as DelegateServiceConfigurationId," +
			"alrts.delegatetargetstageid as DelegateTargetStageId," +
			"alrts.notifiermessageid as NotifierMessageId," +
			"alrts.alertpriorityid as AlertPriorityId from messages.alerts alrts";
  /**
   * Same column list as Q_GET_ALL_ALERTS, restricted to one alertid.
   */
  private static final String Q_GET_BY_ID =
    "select alrts.alertid as AlertId, alrts.name as AlertName," +
			"alrts.messageid as MessageId,alrts.providerid as ProviderId," +
			"alrts.event as AlertEvent,alrts.groupid as GroupId," +
			"alrts.delegateserviceconfigurationid as DelegateServiceConfigurationId," +
			"alrts.delegatetargetstageid as DelegateTargetStageId," +
			"alrts.notifiermessageid as NotifierMessageId," +
			"alrts.alertpriorityid as AlertPriorityId from messages.alerts alrts where alrts.alertid = ?";
  /**
   * The inner query joins alerts to the user's processed alerts whose purge flag is 'false'. The
   * outer query groups by every alert column, so AlertCount is the number of such rows per alert.
   * Example: three unpurged rows for alert 5 and one for alert 7 give two rows, with AlertCount 3
   * and 1.
   */
  private static final String Q_GET_PERSONAL_ALERT_COUNTS =
    "select *, count(alertid) as AlertCount from ( select alrts.alertid as AlertId, alrts.name as AlertName," +
	  "alrts.messageid as MessageId,alrts.providerid as ProviderId," +
	  "alrts.event as AlertEvent,alrts.groupid as GroupId," +
	  "alrts.delegateserviceconfigurationid as DelegateServiceConfigurationId," +
	  "alrts.delegatetargetstageid as DelegateTargetStageId," +
	  "alrts.notifiermessageid as NotifierMessageId," +
	  "alrts.alertpriorityid as AlertPriorityId from messages.alerts alrts, " +
	  "messages.processedalerts as palrts " +
	  " where alrts.alertid = palrts.alertid " +
	  " and palrts.purge = 'false' " +
	  " and palrts.userid = ? " +
	  ") as alertList " +
		" group by AlertId,AlertName,MessageId,ProviderId,AlertEvent,GroupId," +
		"DelegateServiceConfigurationId,DelegateTargetStageId,NotifierMessageId," +
		"AlertPriorityId " ;
  /**
   * Wraps Q_GET_PERSONAL_ALERT_COUNTS and counts its groups, so the example above yields 2; the
   * inner text must stay identical to that query and to baseQuery below.
   */
  private static final String Q_GET_PERSONAL_ALERT_COUNTS_COUNT =
    "select count(*) as personnalAlertsCounts from (select *, count(alertid) as AlertCount from ( select alrts.alertid as AlertId, alrts.name as AlertName," +
		"alrts.messageid as MessageId,alrts.providerid as ProviderId," +
		"alrts.event as AlertEvent,alrts.groupid as GroupId," +
		"alrts.delegateserviceconfigurationid as DelegateServiceConfigurationId," +
		"alrts.delegatetargetstageid as DelegateTargetStageId," +
		"alrts.notifiermessageid as NotifierMessageId," +
		"alrts.alertpriorityid as AlertPriorityId from messages.alerts alrts, " +
		"messages.processedalerts as palrts " +
		" where alrts.alertid = palrts.alertid " +
		" and palrts.purge = 'false' " +
		" and palrts.userid = ? " +
		") as alertList " +
		" group by AlertId,AlertName,MessageId,ProviderId,AlertEvent,GroupId," +
		"DelegateServiceConfigurationId,DelegateTargetStageId,NotifierMessageId," +
		"AlertPriorityId " +
		") as alertCountList";

  
  static {
    // Created eagerly at class load, so getHome never returns null.
    instance = new AlertPostgresqlHome();
  }

  /**
   * Returns the class' single instance.
   * 
   * @return the class' single instance
   */
  public static AlertPostgresqlHome getHome() {
    return instance;
  }

  /**
   * @see model.msg.dao.AlertHome#getAlertById(String)
   */
  @Override
  public AlertsData getAlertById(String alertId) throws SQLException {
    // Stays null when no alert has the id.
    AlertsData retValue=null;
    Connection connection=null;
    PreparedStatement st=null;
    try{
      connection = DataUtil.getRepositoryConnection();
      // prepareCall returns a CallableStatement, which is also a PreparedStatement, and is used
      // here for a plain select.
      st = connection.prepareCall(Q_GET_BY_ID);
      // A non-numeric alertId throws NumberFormatException before the query runs; finally still
      // closes the resources.
      st.setLong(1, Long.parseLong(alertId));
      ResultSet result = st.executeQuery();
      if(result.next()) {
        //There is data for the key
        retValue= curRowData(result, 
            DATA_OBJECT_CLASS);
      } 
    } finally {
      try{
        // If getting the connection failed, st is still null; the NullPointerException from this
        // call is swallowed by the catch.
        st.close();
      } catch(Throwable th){}
      try{
        // Closed separately so that a failure closing the statement does not leave the connection
        // open.
        connection.close();
      } catch(Throwable th){}
    }
    return retValue;
  }

  /**
   * @see model.msg.dao.AlertHome#getAlertIdByName(String)
   */
  @Override
  public long getAlertIdByName(String alertName) throws SQLException {
    Connection connection=null;
    PreparedStatement st=null;
    long retValue;
    try {
      connection = DataUtil.getRepositoryConnection();
      st = connection.prepareCall(Q_GET_ALERT_BY_NAME);
      st.setString(1, alertName);
      ResultSet result = st.executeQuery();
      if (result.next()) {
        // There is data for the key
        retValue = result.getLong("ALERTID");
      } else {
        // An unknown name raises SQLException instead of returning a sentinel id.
        throw new SQLException("Incorrect number of records returned from query. Expected one result.");
      }
    } finally {
      try {
        st.close();
      } catch (Throwable th) {
      }
      try {
        connection.close();
      } catch (Throwable th) {
      }
    }
    return retValue;
  }



  /**
   * @see model.msg.dao.AlertHome#getAllAlerts()
   */
  @Override
  public ArrayList<AlertsData> getAllAlerts() throws SQLException {
    ArrayList<AlertsData> retValue = new ArrayList<AlertsData>();
    Connection connection=null;
    PreparedStatement st=null;
    try{
      connection = DataUtil.getRepositoryConnection();
      st = connection.prepareCall(Q_GET_ALL_ALERTS);
      ResultSet result = st.executeQuery();
      // The helper's list replaces the initial empty one.
      retValue=curListRowsData(result,DATA_OBJECT_CLASS);
      
    } finally {
      try{
        st.close();
      } catch(Throwable th){}
      try{
        connection.close();
      } catch(Throwable th){}
    }
    return retValue;
  }

  /**
   * @see model.msg.dao.AlertHome#getPersonnalAlertCounts(String)
   */
  @Override
  public ArrayList<AlertsData> getPersonnalAlertCounts(String userId) throws SQLException {
    ArrayList<AlertsData> retValue = new ArrayList<AlertsData>();
    Connection connection=null;
    PreparedStatement st=null;
    try{
      connection = DataUtil.getRepositoryConnection();
      st = connection.prepareCall(Q_GET_PERSONAL_ALERT_COUNTS);
      // userId must parse as a long, otherwise NumberFormatException propagates.
      st.setLong(1, Long.parseLong(userId));
      ResultSet result = st.executeQuery();
      retValue=curListRowsData(result, DATA_OBJECT_CLASS);
    } finally {
      try{
        st.close();
      } catch(Throwable th){}
      try{
        connection.close();
      } catch(Throwable th){}
    }
    return retValue;
  }
  
  /**
   * @see model.msg.dao.AlertHome#getPersonnalAlertCounts(String userId,OrderByClause orderBy)
   */
  @Override
  public ArrayList<AlertsData> getPersonnalAlertCounts(String userId,OrderByClause orderBy) throws SQLException {
    ArrayList<AlertsData> retValue = new ArrayList<AlertsData>();
    Connection connection=null;
    PreparedStatement st=null;
    try{
      connection = DataUtil.getRepositoryConnection();
      // The query
      String baseQuery=
		    "select *, count(alertid) as AlertCount from ( select alrts.alertid as AlertId, alrts.name as AlertName," +
				"alrts.messageid as MessageId,alrts.providerid as ProviderId," +
				"alrts.event as AlertEvent,alrts.groupid as GroupId," +
				"alrts.delegateserviceconfigurationid as DelegateServiceConfigurationId," +
				"alrts.delegatetargetstageid as DelegateTargetStageId," +
				"alrts.notifiermessageid as NotifierMessageId," + 
				"alrts.alertpriorityid as AlertPriorityId from messages.alerts alrts, " +
				"messages.processedalerts as palrts " +
				" where alrts.alertid = palrts.alertid " +
	  				" and palrts.purge = 'false' " +
	  				" and palrts.userid = ? " +
				") as alertList " +
				" group by AlertId,AlertName,MessageId,ProviderId,AlertEvent,GroupId," +
					"DelegateServiceConfigurationId,DelegateTargetStageId,NotifierMessageId," +
					"AlertPriorityId " ;
      // A null orderBy throws here before any statement exists; st stays null and finally swallows
      // the resulting close error.
      st = connection.prepareCall(orderBy.prepareQuery(baseQuery));
      // Binding at index 1 relies on the user id placeholder still being the first one in the
      // query that prepareQuery returns.
      st.setLong(1, Long.parseLong(userId));
      ResultSet result = st.executeQuery();
      retValue=curListRowsData(result, DATA_OBJECT_CLASS);
    } finally {
      try{
        st.close();
      } catch(Throwable th){}
      try{
        connection.close();
      } catch(Throwable th){}
    }
    return retValue;
  }  

  /**
   * @see model.msg.dao.AlertHome#getPersonnalAlertCountsCount(String userId)
   */
  @Override
  public long getPersonnalAlertCountsCount(String userId)
      throws SQLException {
    long retValue = 0;
    Connection connection=null;
    PreparedStatement st=null;
    try{
      connection = DataUtil.getRepositoryConnection();
      st = connection.prepareCall(Q_GET_PERSONAL_ALERT_COUNTS_COUNT);
      st.setLong(1, Long.parseLong(userId));
      ResultSet result = st.executeQuery();
      // A count(*) without GROUP BY returns exactly one row, so the else branch is reached only if
      // no row comes back.
      if(result.next()) {
        //There is data for the key
        retValue= result.getLong("personnalAlertsCounts");
      } else {
        throw new SQLException(
            "Incorrect number of records returned from query. Expected one result.");
      }
    } finally {
      try{
        st.close();
      } catch(Throwable th){}
      try{
        connection.close();
      } catch(Throwable th){}
    }
    return retValue;
  }

  /* (non-Javadoc)
   * @see model.msg.dao.AlertHome#isAlertActive(java.lang.String)
   */
  @Override
  public boolean isAlertActive(String alertName) throws SQLException {
    // Stays false when the count is zero or no row is read.
    boolean result=false;
    Connection connection=null;
    PreparedStatement st=null;
    try{
      connection = DataUtil.getRepositoryConnection();
    st = connection.prepareCall(Q_GET_ALERT_ACTIVE);
    st.setString(1, alertName);
    ResultSet rs = st.executeQuery();    
	
	if(rs.next()) {
      long retValue = rs.getLong("numberAlerts");
      // The count is per active channel row, so an alert with two active channels gives 2, and the
      // result is still just true.
      if (retValue > 0)
        result = true;
	}
  } finally {
    try{
      st.close();
    } catch(Throwable th){}
    try{
      connection.close();
    } catch(Throwable th){}
  }
	
	return result;
  }
}
