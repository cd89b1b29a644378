/*
 * Carries one user's subscription to a query on a channel as text, keyed by queryId, channelId and
 * userId, with channelName, queryName and the two descriptions for display. Home.curRowData fills
 * any field whose setter property matches a column label ignoring case.
 */
package model.msg;

/**
 * Holds one user's subscription to a query on a channel, with the names and descriptions shown
 * alongside it. Every field is a String and stays null until set.
 */
public class QuerySubscriptionsData 
{
    // ========================================================================
    // Attributes
    //
    private String queryId;
    /**
     * The ids arrive as the driver's text of their columns. Binding them back as numbers needs a
     * parse, as the homes do with Long.parseLong.
     */
    private String channelId;
    private String userId;
    private String channelName;
    private String queryName;
    /**
     * Descriptions stay null after a row read unless a column carries the same label or a caller
     * sets them.
     */
    private String queryDescription;
    private String channelDescription;


    // ========================================================================
    // Methods
    //
    public String getQueryId() 
    {
        return queryId;
    }


    public void setQueryId(String queryId) 
    {
        this.queryId = queryId;
    }


    public String getChannelId() 
    {
        return channelId;
    }


    public void setChannelId(String channelId) 
    {
        this.channelId = channelId;
    }


    public String getUserId() 
    {
        return userId;
    }


    public void setUserId(String userId) 
    {
        this.userId = userId;
    }


    public String getChannelName() 
    {
        return channelName;
    }


    public void setChannelName(String channelName) 
    {
        this.channelName = channelName;
    }


    public String getQueryName() 
    {
        return queryName;
    }


    public void setQueryName(String queryName) 
    {
        this.queryName = queryName;
    }


    public String getQueryDescription() 
    {
        return queryDescription;
    }


    public void setQueryDescription(String queryDescription) 
    {
        this.queryDescription = queryDescription;
    }


    public String getChannelDescription() 
    {
        return channelDescription;
    }


    public void setChannelDescription(String channelDescription) 
    {
        this.channelDescription = channelDescription;
    }

} // QuerySubscriptionsData
