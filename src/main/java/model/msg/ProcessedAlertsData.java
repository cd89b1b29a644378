package model.msg;

/**
 * Holds one alert processed for a user: the row of the table it was raised for, when it was
 * created and first read, and whether it was purged. Every field is a String and stays null
 * until set.
 */
public class ProcessedAlertsData 
{
    // ========================================================================
    // Attributes
    //
    private String processedAlertId;
    private String alertId;
    private String userId;
    private String tableName;
    private String tableRowId;
    private String creationDate;
    private String firstAccessDate;
    private String purge;


    // ========================================================================
    // Methods
    //
    public String getProcessedAlertId() 
    {
        return processedAlertId;
    }


    public void setProcessedAlertId(String processedAlertId) 
    {
        this.processedAlertId = processedAlertId;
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


    public String getTableName() 
    {
        return tableName;
    }


    public void setTableName(String tableName) 
    {
        this.tableName = tableName;
    }


    public String getTableRowId() 
    {
        return tableRowId;
    }


    public void setTableRowId(String tableRowId) 
    {
        this.tableRowId = tableRowId;
    }


    public String getCreationDate() 
    {
        return creationDate;
    }


    public void setCreationDate(String creationDate) 
    {
        this.creationDate = creationDate;
    }


    public String getFirstAccessDate() 
    {
        return firstAccessDate;
    }


    public void setFirstAccessDate(String firstAccessDate) 
    {
        this.firstAccessDate = firstAccessDate;
    }


    public String getPurge() 
    {
        return purge;
    }


    public void setPurge(String purge) 
    {
        this.purge = purge;
    }

} // ProcessedAlertsData
