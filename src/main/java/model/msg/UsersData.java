/*
 * Carries one user's registration on a channel as text: user and channel ids, pincode, channel
 * identifier, the status and validated flags, and a channel description. Home.curRowData fills
 * fields by matching setter names to column labels ignoring case.
 */
package model.msg;

/**
 * Holds one user's registration on a channel, with the channel's description in a language when
 * a lookup has set it. Every field is a String and stays null until set.
 */
public class UsersData 
{
    // ========================================================================
    // Attributes
    //
    private String userId;
    private String pincode;
    private String channelIdentifier;
    /**
     * The valid-link query of AlertChannelPostgresqlHome counts a registration only when
     * channelstatus and channelvalidated in messages.users are both true. Read as text, these
     * flags are "true", "false" or null.
     */
    private String channelStatus;
    private String channelId;
    private String channelValidated;
    /**
     * Filled only when a lookup sets it; a plain row read leaves it null unless the query selects
     * a column with that label.
     */
    private String channelDescription;


    // ========================================================================
    // Methods
    //
    public String getUserId() 
    {
        return userId;
    }


    public void setUserId(String userId) 
    {
        this.userId = userId;
    }


    public String getPincode() 
    {
        return pincode;
    }


    public void setPincode(String pincode) 
    {
        this.pincode = pincode;
    }


    public String getChannelIdentifier() 
    {
        return channelIdentifier;
    }


    public void setChannelIdentifier(String channelIdentifier) 
    {
        this.channelIdentifier = channelIdentifier;
    }


    public String getChannelStatus() 
    {
        return channelStatus;
    }


    public void setChannelStatus(String channelStatus) 
    {
        this.channelStatus = channelStatus;
    }


    public String getChannelId() 
    {
        return channelId;
    }


    public void setChannelId(String channelId) 
    {
        this.channelId = channelId;
    }


    public String getChannelValidated() 
    {
        return channelValidated;
    }


    public void setChannelValidated(String channelValidated) 
    {
        this.channelValidated = channelValidated;
    }


    public String getChannelDescription() 
    {
        return channelDescription;
    }


    public void setChannelDescription(String channelDescription) 
    {
        this.channelDescription = channelDescription;
    }

} // UsersData
