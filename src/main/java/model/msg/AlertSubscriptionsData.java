/*
 * A plain mutable holder for one alert subscription row, with a getter and setter per field and no
 * checks, so any field may be null; AlertFactory's getAlertSubscriptions overloads return lists of
 * it.
 */
package model.msg;

public class AlertSubscriptionsData 
{
    // ========================================================================
    // Attributes
    //
    private String channelId;
    /**
     * Together with channelId and userId, this identifies the subscription; AlertFactory takes
     * these same three values to insert, delete or test a subscription.
     */
    private String alertId;
    private String userId;
    /**
     * Text fields carried for display; none of them is an argument of AlertFactory's subscription
     * operations.
     */
    private String channelDescription;
    private String alertDescription;
    private String alertName;


    // ========================================================================
    // Methods
    //
    public String getChannelId() 
    {
        return channelId;
    }


    public void setChannelId(String channelId) 
    {
        this.channelId = channelId;
    }


    public String getAlertId() 
    {
        return alertId;
    }


    public void setAlertId(String alertId) 
    {
        this.alertId = alertId;
    }


    public String getUserId() 
    {
        return userId;
    }


    public void setUserId(String userId) 
    {
        this.userId = userId;
    }


    public String getChannelDescription() 
    {
        return channelDescription;
    }


    public void setChannelDescription(String channelDescription) 
    {
        this.channelDescription = channelDescription;
    }


    public String getAlertDescription() 
    {
        return alertDescription;
    }


    public void setAlertDescription(String alertDescription) 
    {
        this.alertDescription = alertDescription;
    }


    public String getAlertName() 
    {
        return alertName;
    }


    public void setAlertName(String alertName) 
    {
        this.alertName = alertName;
    }

} // AlertSubscriptionsData
