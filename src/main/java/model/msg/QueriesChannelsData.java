/*
 * Carries one query-to-channel link as text, the counterpart of AlertsChannelsData with queryId,
 * queryName and queryDescription in place of the alert fields. When read by Home.curRowData, each
 * column fills the setter whose property matches its label ignoring case, and a column with no
 * match is dropped.
 */
package model.msg;

/**
 * Holds one link of a query to a channel with its validity window and status, and the names
 * and descriptions shown alongside it. Every field is a String and stays null until set.
 */
public class QueriesChannelsData 
{
    // ========================================================================
    // Attributes
    //
    private String queryId;
    private String channelId;
    /**
     * Dates hold whatever text the driver's getString gives; nothing here parses them or checks
     * that startDate precedes endDate.
     */
    private String startDate;
    private String endDate;
    /**
     * From a boolean column this becomes "true", "false" or null.
     */
    private String status;
    /**
     * The name and the two descriptions stay null after a row read unless the query selects
     * columns with those labels or a caller sets them.
     */
    private String queryName;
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

} // QueriesChannelsData
