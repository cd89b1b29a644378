/*
 * Looks up one message text by provider, language and message id on a fresh repository connection
 * and wraps it in MessageTranslationData, returning null when no row matches.
 */
package model.ejb.session;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.dao.DataUtil;
import model.interfaces.MessageTranslationData;

/**
 * In-process message session: reads message texts from messages.messagetranslations.
 */
public class MessageSessionLocal
{
    private static final String Q_GET_MESSAGE =
        "select msgs.messagetext as MessageText from messages.messagetranslations msgs " +
        "where msgs.providerid = ? and msgs.language = ? and msgs.messageid = ? ";

    /**
     * Returns the text of the message for the provider and language, or null when there is none.
     */
    public MessageTranslationData getMessage( Short providerId, String language, Long messageId ) throws SQLException
    {
        MessageTranslationData retValue = null;
        Connection connection = null;
        PreparedStatement st = null;
        try
        {
            connection = DataUtil.getRepositoryConnection();
            st = connection.prepareStatement( Q_GET_MESSAGE );
            // Unboxing throws NullPointerException when providerId or messageId is null, before
            // any query runs.
            st.setShort( 1, providerId.shortValue() );
            st.setString( 2, language );
            st.setLong( 3, messageId.longValue() );
            ResultSet result = st.executeQuery();
            // Only the first matching row is read; any further rows are ignored.
            if ( result.next() )
            {
                retValue = new MessageTranslationData();
                retValue.setMessageText( result.getString( "MessageText" ) );
            }
        }
        finally
        {
            // If opening the connection or preparing the statement failed, st or connection is
            // null. Its close then throws and is swallowed, so the first exception is the one that
            // propagates.
            try { st.close(); } catch (Throwable t) {}
            try { connection.close(); } catch (Throwable t) {}
        }
        return retValue;
    }

} // MessageSessionLocal
