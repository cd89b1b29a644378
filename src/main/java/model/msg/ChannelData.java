/*
 * Carries one channel as text, filled column by column through its one-String setters when read by
 * Home.curRowData. A column label reaches a field only when it equals the setter's property name
 * ignoring case.
 */
package model.msg;

/**
 * Holds one channel row, with its description in a language when a lookup has set it. Every
 * field is a String and stays null until set.
 */
public class ChannelData 
{
    // ========================================================================
    // Attributes
    //
    private String id;
    private String name;
    /**
     * getAlertTexts uses this as the message key for the channel's description. When it is null or
     * empty, the key falls back to name plus "Name", so a channel named Sms gets the key SmsName.
     */
    private String message;
    /**
     * Passed as the provider to the message lookup in getAlertTexts.
     */
    private String provider;
    private String status;
    private String pluginClass;
    private String validate;
    /**
     * The label "identifierMessageId" maps to this field through setIdentifierMessageId; a label
     * spelled differently is skipped without error.
     */
    private String identifierMessageId;
    private String channelDescription;


    // ========================================================================
    // Methods
    //
    public String getId() 
    {
        return id;
    }


    public void setId(String id) 
    {
        this.id = id;
    }


    public String getName() 
    {
        return name;
    }


    public void setName(String name) 
    {
        this.name = name;
    }


    public String getMessage() 
    {
        return message;
    }


    public void setMessage(String message) 
    {
        this.message = message;
    }


    public String getProvider() 
    {
        return provider;
    }


    public void setProvider(String provider) 
    {
        this.provider = provider;
    }


    public String getStatus() 
    {
        return status;
    }


    public void setStatus(String status) 
    {
        this.status = status;
    }


    public String getPluginClass() 
    {
        return pluginClass;
    }


    public void setPluginClass(String pluginClass) 
    {
        this.pluginClass = pluginClass;
    }


    public String getValidate() 
    {
        return validate;
    }


    public void setValidate(String validate) 
    {
        this.validate = validate;
    }


    public String getIdentifierMessageId() 
    {
        return identifierMessageId;
    }


    public void setIdentifierMessageId(String identifierMessageId) 
    {
        this.identifierMessageId = identifierMessageId;
    }


    public String getChannelDescription() 
    {
        return channelDescription;
    }


    public void setChannelDescription(String channelDescription) 
    {
        this.channelDescription = channelDescription;
    }

} // ChannelData
