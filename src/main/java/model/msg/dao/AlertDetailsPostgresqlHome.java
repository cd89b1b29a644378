/*
 * Reads alert detail rows (alert id, key, value) from the messages.alertsdetails table. A single
 * shared instance is reached through getHome. Each lookup opens its own connection from DataUtil,
 * binds the alert id as a long and maps rows with the inherited curRowData. It then closes the
 * statement and the connection in a finally block, so no state is kept between calls.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import model.dao.DataUtil;
import model.msg.AlertDetailsData;

public class AlertDetailsPostgresqlHome extends AlertDetailsHome 
{
    // ========================================================================
    // Attributes
    //
    private static AlertDetailsPostgresqlHome instance = new AlertDetailsPostgresqlHome();


    // ========================================================================
    // Queries
    //
    private static final String Q_BASE_GET = 
    	"select alrtdts.alertid as AlertId, " +
    		"alrtdts.key as Key, " +
    		"alrtdts.value as Value " +
    	"from messages.alertsdetails alrtdts ";

    /**
     * Both lookups add their where clause to the shared select, so a change to the columns belongs
     * in Q_BASE_GET only.
     */
    private static final String Q_GET_BY_ALERTID_KEY =
    	Q_BASE_GET + 
    	" where alrtdts.alertid = ? " +
    	" and alrtdts.key = ? "; 

    private static final String Q_GET_BY_ALERTID =
    	Q_BASE_GET + 
    	" where alrtdts.alertid = ? "; 


    // ========================================================================
    // Methods
    //
    public static AlertDetailsPostgresqlHome getHome() 
	{
		return instance;
	}

	
	public AlertDetailsData getAlertDetail( String alertId, String key ) 
		throws SQLException 
	{
		AlertDetailsData retValue = null;
		Connection connection = null;	
		PreparedStatement st = null;
		
		try 
		{
			connection = DataUtil.getRepositoryConnection();
			st = connection.prepareCall( Q_GET_BY_ALERTID_KEY );
			// Long.parseLong throws NumberFormatException for a null or non-numeric alertId before
			// any query runs; for example "12" binds 12, but "12a" fails.
			st.setLong( 1, Long.parseLong( alertId ) );
			st.setString( 2, key );
			ResultSet result = st.executeQuery();
			// Only the first matching row is used; if there is no row, the method returns null.
			if ( result.next() ) 
			{
				retValue = curRowData( result, DATA_OBJECT_CLASS );
			}	
		}
		finally 
		{
			// Errors from closing are swallowed, so they cannot replace an exception thrown inside
			// the try block.
			try { st.close(); } catch (Throwable t) {} 
			try { connection.close(); } catch (Throwable t) {} 
		}
		
		return retValue;
	} // getAlertDetail


	public HashMap<String, AlertDetailsData> getAlertDetails( String alertId ) 
		throws SQLException
	{
		HashMap<String, AlertDetailsData> retValue = new HashMap<String, AlertDetailsData>();
		Connection connection = null;	
		PreparedStatement st = null;
		
		try 
		{
			connection = DataUtil.getRepositoryConnection();
			st = connection.prepareCall( Q_GET_BY_ALERTID );
			st.setLong( 1, Long.parseLong( alertId ) );
			ResultSet result = st.executeQuery();
			while ( result.next() ) 
			{
				AlertDetailsData detail = curRowData( result, DATA_OBJECT_CLASS );
				// Keyed by the detail key, so if two rows share a key the later row replaces the
				// earlier one; no rows gives an empty map, never null.
				retValue.put( detail.getKey(), detail );
			}	
		}
		finally 
		{
			try { st.close(); } catch (Throwable t) {} 
			try { connection.close(); } catch (Throwable t) {} 
		}
		
		return retValue;
	} // getAlertDetails
	
} // AlertDetailsPostgresqlHome
