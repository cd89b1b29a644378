/*
 * Carries one alert-to-channel link as text. Home.curRowData fills alertId, channelId, startDate,
 * endDate and status from the AlertId, ChannelId, StartDate, EndDate and Status labels of
 * AlertChannelPostgresqlHome's queries, matching setter names to labels ignoring case. The three
 * display fields are filled afterwards by setAlertChannelsMessages.
 */
package model.msg;

/**
 * Holds one link of an alert to a channel with its validity window and status, and the names
 * and descriptions shown alongside it. Every field is a String and stays null until set.
 */
public class AlertsChannelsData 
{
    // ========================================================================
    // Attributes
    //
    private String alertId;
    private String channelId;
    /**
     * Dates arrive as the driver's getString text of the timestamp and are not parsed.
     */
    private String startDate;
    private String endDate;
    /**
     * Read from a boolean column, so it is "true", "false" or null.
     */
    private String status;
    /**
     * Set from getAlertTexts only by the language variants of getValidAlertChannels; the other
     * lookups leave these three fields null.
     */
    private String alertName;
    private String alertDescription;
    private String channelDescription;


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


    public String getChannelId() 
    {
        return channelId;
    }


    public void setChannelId(String channelId) 
    {
        this.channelId = channelId;
    }


    public String getStartDate() 
    {
        return startDate;
    }


    public void setStartDate(String startDate) 
    {
        this.startDate = startDate;
    }


    public String getEndDate() 
    {
        return endDate;
    }


    public void setEndDate(String endDate) 
    {
        this.endDate = endDate;
    }


    public String getStatus() 
    {
        return status;
    }


    public void setStatus(String status) 
    {
        this.status = status;
    }


    public String getAlertName() 
    {
        return alertName;
    }


    public void setAlertName(String alertName) 
    {
        this.alertName = alertName;
    }


    public String getAlertDescription() 
    {
        return alertDescription;
    }


    public void setAlertDescription(String alertDescription) 
    {
        this.alertDescription = alertDescription;
    }


    public String getChannelDescription() 
    {
        return channelDescription;
    }


    public void setChannelDescription(String channelDescription) 
    {
        this.channelDescription = channelDescription;
    }

} // AlertsChannelsData
