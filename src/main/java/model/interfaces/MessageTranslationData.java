package model.interfaces;

/**
 * One translated message text, as the message session returns it.
 */
public class MessageTranslationData 
{
    // ========================================================================
    // Attributes
    //
    private String messageText;


    // ========================================================================
    // Methods
    //
    public String getMessageText() 
    {
        return messageText;
    }


    public void setMessageText(String messageText) 
    {
        this.messageText = messageText;
    }

} // MessageTranslationData
