/*
 * Carries one query row as text: queryId, queryName, queryCode, messageId, providerId,
 * queryHandler, groupId and pinRequired. Home.curRowData fills each field from the column whose
 * label equals the setter's property name ignoring case, and leaves fields with no matching column
 * null.
 */
package model.msg;

/**
 * Holds one query row. Every field is a String and stays null until set.
 */
public class QueriesData 
{
    // ========================================================================
    // Attributes
    //
    private String queryId;
    private String queryName;
    private String queryCode;
    private String messageId;
    private String providerId;
    private String queryHandler;
    /**
     * Held as text even when the column is numeric, so comparing group ids here is string
     * comparison, where "10" sorts before "9".
     */
    private String groupId;
    /**
     * A boolean column read through Home.curRowData gives "true" or "false", or null for SQL NULL,
     * so the field holds text, not a boolean.
     */
    private String pinRequired;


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


    public String getQueryName() 
    {
        return queryName;
    }


    public void setQueryName(String queryName) 
    {
        this.queryName = queryName;
    }


    public String getQueryCode() 
    {
        return queryCode;
    }


    public void setQueryCode(String queryCode) 
    {
        this.queryCode = queryCode;
    }


    public String getMessageId() 
    {
        return messageId;
    }


    public void setMessageId(String messageId) 
    {
        this.messageId = messageId;
    }


    public String getProviderId() 
    {
        return providerId;
    }


    public void setProviderId(String providerId) 
    {
        this.providerId = providerId;
    }


    public String getQueryHandler() 
    {
        return queryHandler;
    }


    public void setQueryHandler(String queryHandler) 
    {
        this.queryHandler = queryHandler;
    }


    public String getGroupId() 
    {
        return groupId;
    }


    public void setGroupId(String groupId) 
    {
        this.groupId = groupId;
    }


    public String getPinRequired() 
    {
        return pinRequired;
    }


    public void setPinRequired(String pinRequired) 
    {
        this.pinRequired = pinRequired;
    }

} // QueriesData
