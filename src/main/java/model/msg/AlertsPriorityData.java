/*
 * A mutable holder for one alert priority, with get/set pairs and no validation; AlertFactory
 * returns it singly from getAlertPriority and as a list from getAlertsPriorities.
 */
package model.msg;

public class AlertsPriorityData 
{
    // =================================================
    // Attributes
    //
    private String alertPriorityId;
    private String descriptionMessageId;
    private String providerId;
    /**
     * Held as a String like every field here, and nothing in this class interprets it, so callers
     * compare or parse the value themselves.
     */
    private String automaticPurge;


    // =================================================
    // Methods
    //
    public String getAlertPriorityId( ) 
    {
        return alertPriorityId;
    } // getAlertPriorityId


    public String getAutomaticPurge( ) 
    {
        return automaticPurge;
    } // getAutomaticPurge


    public String getDescriptionMessageId( ) 
    {
        return descriptionMessageId;
    } // getDescriptionMessageId


    public String getProviderId( ) 
    {
        return providerId;
    } // getProviderId


    public void setAlertPriorityId( String alertPriorityId ) 
    {
        this.alertPriorityId = alertPriorityId;
    } // setAlertPriorityId


    public void setAutomaticPurge( String automaticPurge ) 
    {
        this.automaticPurge = automaticPurge;
    } // setAutomaticPurge


    public void setDescriptionMessageId( String descriptionMessageId ) 
    {
        this.descriptionMessageId = descriptionMessageId;
    } // setDescriptionMessageId


    public void setProviderId( String providerId ) 
    {
        this.providerId = providerId;
    } // setProviderId

} // AlertsPriorityData
