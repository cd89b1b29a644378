package model.ejb.session;

/**
 * Entry point to the message session. No EJB container runs this library, so the session lives
 * in-process: getLocalHome() returns this shared local home, and create() a new session.
 */
public class MessageSessionUtil
{
    private static final MessageSessionUtil localHome = new MessageSessionUtil();

    public static MessageSessionUtil getLocalHome()
    {
        return localHome;
    }


    public MessageSessionLocal create()
    {
        return new MessageSessionLocal();
    }

} // MessageSessionUtil
