package model.msg;

/**
 * Holds one key/value detail of an alert. Every field is a String and stays null until set.
 */
public class AlertDetailsData 
{
    // ========================================================================
    // Attributes
    //
    private String alertId;
    private String key;
    private String value;


    // ========================================================================
    // Methods
    //
    public String getAlertId() 
    {
        return alertId;
    }


    public void setAlertId(String alertId) 
    {
        this.alertId = alertId;
    }


    public String getKey() 
    {
        return key;
    }


    public void setKey(String key) 
    {
        this.key = key;
    }


    public String getValue() 
    {
        return value;
    }


    public void setValue(String value) 
    {
        this.value = value;
    }

} // AlertDetailsData
