/*
 * A mutable holder that links an alert to a group, with alertType telling how that alert is
 * monitored.
 */
package model.msg;

public class MonitoredAlertsData 
{
    // ========================================================================
    // Constants
    //
    public static final String TYPE_MANDATORY = "mandatory";
    /**
     * finalizeAlert compares alertType with TYPE_MANDATORY using exact equals; any other value,
     * this one included, also requires a user subscription.
     */
    public static final String TYPE_SUBSCRIPTION = "subscript";


    // ========================================================================
    // Attributes
    //
    private String groupId;
    private String alertId;
    /**
     * A free String: the setter does not limit it to the two constants above.
     */
    private String alertType;


    // ========================================================================
    // Methods
    //
    public String getAlertId() 
    {
        return alertId;
    }


    public String getAlertType() 
    {
        return alertType;
    }


    public String getGroupId() 
    {
        return groupId;
    }


    public void setAlertId( String alertId ) 
    {
        this.alertId = alertId;
    }


    public void setAlertType( String alertType ) 
    {
        this.alertType = alertType;
    }


    public void setGroupId( String groupId ) 
    {
        this.groupId = groupId;
    }

} // MonitoredAlertsData
