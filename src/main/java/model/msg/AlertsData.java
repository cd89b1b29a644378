package model.msg;

/**
 * Holds one alert row. Equality and hashing rest on alertId alone, so the other fields may differ
 * between instances treated as the same alert. alertCount is kept as text, not a number.
 */
public class AlertsData 
{
    // =================================================================================================================
    // Attributes
    //
    private String alertId;
    private String notifierMessageId;
    private String messageId;
    private String alertCount;
    private String delegateServiceConfigurationId;
    private String delegateTargetStageId;
    private String alertName;
    private String alertPriorityId;
    private String providerId;
    private String groupId;
    private String alertEvent;


    // =================================================================================================================
    // Methods
    //
    public boolean equals( Object obj ) 
    {
        // Two alerts are equal only when both alertIds are non-null and hold the same characters;
        // every other field is ignored.
        boolean retValue = false;
        
        if ( obj != null ) 
        {
            // Any non-null argument is cast to AlertsData, so this may only be compared with
            // AlertsData instances; another type throws ClassCastException.
            AlertsData alert = (AlertsData) obj;
            retValue = alert.getAlertId( ) != null && this.alertId != null && this.alertId.compareTo( alert.getAlertId( ) ) == 0;
        }
        else 
        {
            retValue = false;
        }
        
        return retValue;
    } // equals
    
    
    public String getAlertCount( ) 
    {
        return alertCount;
    } // getAlertCount


    public String getAlertEvent( ) 
    {
        return alertEvent;
    } // getAlertEvent


    public String getAlertId( ) 
    {
        return alertId;
    } // getAlertId


    public String getAlertName( ) 
    {
        return alertName;
    } // getAlertName


    public String getAlertPriorityId( ) 
    {
        return alertPriorityId;
    } // getAlertPriorityId


    public String getDelegateServiceConfigurationId( ) 
    {
        return delegateServiceConfigurationId;
    } // getDelegateServiceConfigurationId


    public String getDelegateTargetStageId( ) 
    {
        return delegateTargetStageId;
    } // getDelegateTargetStageId


    public String getGroupId( ) 
    {
        return groupId;
    } // getGroupId


    public String getMessageId( ) 
    {
        return messageId;
    } // getMessageId


    public String getNotifierMessageId( ) 
    {
        return notifierMessageId;
    } // getNotifierMessageId


    public String getProviderId( ) 
    {
        return providerId;
    } // getProviderId


    public int hashCode( ) 
    {
        int retValue = -1;

        // A numeric alertId is its own hash, e.g. "42" hashes to 42, which keeps the hash in step
        // with equals. The id must be a decimal integer within int range, or parseInt throws
        // NumberFormatException; "3000000000" fails.
        if ( this.alertId != null && this.alertId.length( ) > 0 ) 
        {
            retValue = Integer.parseInt( this.alertId );
        }
        else 
        {
            retValue = super.hashCode( );
        }
        
        return retValue;
    } // hashCode


    /**
     * @param alertCount The alertCount to set.
     */
    public void setAlertCount( String alertCount ) 
    {
        this.alertCount = alertCount;
    } // setAlertCount


    /**
     * @param alertEvent The alertEvent to set.
     */
    public void setAlertEvent( String alertEvent ) 
    {
        this.alertEvent = alertEvent;
    } // setAlertEvent


    /**
     * @param alertId The alertId to set.
     */
    public void setAlertId( String alertId ) 
    {
        this.alertId = alertId;
    } // setAlertId


    /**
     * @param alertName The alertName to set.
     */
    public void setAlertName( String alertName ) 
    {
        this.alertName = alertName;
    } // setAlertName


    /**
     * @param alertPriorityId The alertPriorityId to set.
     */
    public void setAlertPriorityId( String alertPriorityId ) 
    {
        this.alertPriorityId = alertPriorityId;
    } // setAlertPriorityId


    /**
     * @param delegateServiceConfigurationId The delegateServiceConfigurationId to set.
     */
    public void setDelegateServiceConfigurationId( String delegateServiceConfigurationId ) 
    {
        this.delegateServiceConfigurationId = delegateServiceConfigurationId;
    } // setDelegateServiceConfigurationId


    /**
     * @param delegateTargetStageId The delegateTargetStageId to set.
     */
    public void setDelegateTargetStageId( String delegateTargetStageId ) 
    {
        this.delegateTargetStageId = delegateTargetStageId;
    } // setDelegateTargetStageId


    /**
     * @param groupId The groupId to set.
     */
    public void setGroupId( String groupId ) 
    {
        this.groupId = groupId;
    } // setGroupId


    /**
     * @param messageId The messageId to set.
     */
    public void setMessageId( String messageId ) 
    {
        this.messageId = messageId;
    } // setMessageId


    /**
     * @param notifierMessageId The notifierMessageId to set.
     */
    public void setNotifierMessageId( String notifierMessageId ) 
    {
        this.notifierMessageId = notifierMessageId;
    } // setNotifierMessageId


    /**
     * @param providerId The providerId to set.
     */
    public void setProviderId( String providerId ) 
    {
        this.providerId = providerId;
    } // setProviderId

} // AlertsData
