/*
 * Reads messaging channels from the PostgreSQL repository and returns them as ChannelData objects,
 * either as lists or as a single channel. Each query method takes a fresh connection from
 * DataUtil, binds its arguments, maps each matching row through the inherited curRowData, and
 * closes the statement and connection in a finally block. The overloads that take a language first
 * run the plain lookup and then fill each channel's description through
 * setChannelDescriptionMessage, which asks AlertMessagesHome for a localized message. Callers
 * reach the shared instance through getHome.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import model.dao.DataUtil;
import model.msg.ChannelData;

/**
 * Holds no per-call state beyond the static queries, so the one eager instance can be shared;
 * every method opens and closes its own connection.
 */
public class ChannelPostgresqlHome  extends ChannelHome {

    /**
     * Created when the class loads, so getHome never returns null and needs no locking.
     */
    private static ChannelPostgresqlHome instance = new ChannelPostgresqlHome();

    //Queries
    private static final String Q_GET_ALERT_USER_CHANNELS = "select chns.channelid as Id, chns.name as Name,chns.messageid as Message,chns.providerid as Provider,chns.status as Status,chns.pluginclass as PluginClass,chns.validate as Validate, chns.identifierMessageId as IdentifierMessageId from messages.channels chns, messages.alertsubscriptions alrtSubs, messages.alertschannels alrtChnls   where alrtSubs.userid = ?  and   alrtSubs.alertid = ?  and   " +
            "chns.channelid = alrtSubs.channelid  and   chns.channelid = alrtChnls.channelid  and   alrtChnls.alertid = alrtSubs.alertid  and   current_timestamp between alrtChnls.startdate and alrtChnls.enddate  and   alrtChnls.status = true ";
    /**
     * Every channel query selects the same eight aliased columns (Id, Name, Message, Provider,
     * Status, PluginClass, Validate, IdentifierMessageId), so all result rows have one shape for
     * curRowData.
     */
    private static final String Q_GET_ALL_CHANNELS = "select chnls.channelid as Id, chnls.name as Name, chnls.messageid as Message, chnls.providerid as Provider, chnls.status as Status, chnls.pluginclass as PluginClass, chnls.validate as Validate, chnls.identifierMessageId as IdentifierMessageId from messages.channels chnls ";
    /**
     * Ends in a where clause, which is why the by-id and by-name queries can simply append an "
     * and ..." condition to it.
     */
    private static final String Q_GET_ALL_CHANNELS_ACTIVE = "select chnls.channelid as Id, chnls.name as Name, chnls.messageid as Message, chnls.providerid as Provider, chnls.status as Status, chnls.pluginclass as PluginClass, chnls.validate as Validate, chnls.identifierMessageId as IdentifierMessageId from messages.channels chnls  where chnls.status = true ";
    private static final String Q_GET_CHANNEL_BY_ID = Q_GET_ALL_CHANNELS_ACTIVE + " and chnls.channelid = ? ";
    private static final String Q_GET_CHANNEL_BY_NAME = Q_GET_ALL_CHANNELS_ACTIVE + " and chnls.name = ? ";
    /**
     * Joins channels to the channel and messaging-type link table and keeps only active channels
     * linked to the bound messaging type id.
     */
    private static final String Q_GET_CHANNELS_BY_MESSAGING_TYPE = "select chnls.channelid as Id, chnls.name as Name, chnls.messageid as Message, chnls.providerid as Provider, chnls.status as Status, chnls.pluginclass as PluginClass, chnls.validate as Validate, chnls.identifierMessageId as IdentifierMessageId from messages.channels chnls , messages.channelmessagingtypes msgtypes  where chnls.channelid = msgtypes.channelid  and   msgtypes.messagingtypeid = ?  and chnls.status = true ";
    /**
     * Takes three parameters in the order user, query, channel, and only matches while the
     * query-channel link has status true and the current time lies between its start and end
     * dates.
     */
    private static final String Q_GET_QUERY_USER_CHANNEL = "select chns.channelid as Id, chns.name as Name,chns.messageid as Message,chns.providerid as Provider,chns.status as Status,chns.pluginclass as PluginClass,chns.validate as Validate, chns.identifierMessageId as IdentifierMessageId from messages.channels chns, messages.querysubscriptions qrsSubs, messages.querieschannels qrsChnls " +
            " where qrsSubs.userid = ?  and   qrsSubs.queryid = ?  and   " +
            "qrsSubs.channelid = ?  and   chns.channelid = qrsSubs.channelid and   chns.channelid = qrsChnls.channelid and   qrsChnls.queryid = qrsSubs.queryid  and   current_timestamp between qrsChnls.startdate and qrsChnls.enddate  and   qrsChnls.status = true ";
    /**
     * Same join as the single-channel query without the channel filter, so it binds only user then
     * query; link rows outside their date window or with status false are still excluded.
     */
    private static final String Q_GET_QUERY_USER_CHANNELS = "select chns.channelid as Id, chns.name as Name,chns.messageid as Message,chns.providerid as Provider,chns.status as Status,chns.pluginclass as PluginClass,chns.validate as Validate, chns.identifierMessageId as IdentifierMessageId from messages.channels chns, messages.querysubscriptions qrsSubs, messages.querieschannels qrsChnls " +
            " where qrsSubs.userid = ?  and   qrsSubs.queryid = ?  and   chns.channelid = qrsSubs.channelid and   chns.channelid = qrsChnls.channelid and   qrsChnls.queryid = qrsSubs.queryid  and   current_timestamp between qrsChnls.startdate and qrsChnls.enddate  and   qrsChnls.status = true ";

    /**
     * count(*) without grouping yields one row even when nothing matches, so the caller reads a
     * count of zero rather than an empty result.
     */
    private static final String Q_IS_CHANNEL_FOR_MESSAGING_TYPE = "select count(*) from messages.channelmessagingtypes msgtypes  where   msgtypes.messagingtypeid = ? and msgtypes.channelid = ? ";

    public static ChannelPostgresqlHome getHome(){
        return instance;
    }

    /**
     * Retorna los canales a los que está suscrito un usuario para recibir las
     * alertas de un tipo dado
     *
     * @param alertId tipo de alerta
     * @param userId identificador del usuario
     */
    public ArrayList<ChannelData> getAlertUserChannels(String alertId, String userId) throws SQLException {
        // Starts empty, so a user with no matching subscription gets an empty list, not null.
        ArrayList<ChannelData> retValue = new ArrayList<ChannelData>();

        Connection connection = null;
        PreparedStatement st = null;
        try {
                // If getting the connection fails, st and connection stay null; the close calls in
                // finally then throw NullPointerException, which the Throwable catches swallow, so
                // the original exception still reaches the caller.
                connection = DataUtil.getRepositoryConnection();
            // prepareCall returns a CallableStatement, which is a PreparedStatement, so positional
            // binding works as with prepareStatement.
            st = connection.prepareCall(Q_GET_ALERT_USER_CHANNELS);
            // The user id binds first and the alert id second, matching the placeholder order in
            // the query, not the order of the method's parameters. Non-numeric ids make
            // Long.parseLong throw NumberFormatException, which escapes unwrapped.
            st.setLong(1, Long.parseLong(userId));
            st.setLong(2, Long.parseLong(alertId));
            ResultSet result = st.executeQuery();
            while (result.next()) {
                // Only the alert link is checked for status and date window; the channel's own
                // status column is not filtered in this query.
                retValue.add(curRowData(result,DATA_OBJECT_CLASS));
            }

        } finally {
            try {
                // Under JDBC, closing the statement also closes its ResultSet, so the result is
                // never closed separately.
                st.close();
            } catch (Throwable ignored) {
            }
            try {
                connection.close();
            } catch (Throwable ignored) {
            }
        }

        return retValue;
    }

    public ArrayList<ChannelData> getAllChannels() throws SQLException {
        ArrayList<ChannelData> retValue = new ArrayList<ChannelData>();

        Connection connection = null;
        PreparedStatement st = null;
        try {
                connection = DataUtil.getRepositoryConnection();
            // Uses the active-only query, so channels whose status is false never appear in the
            // list.
            st = connection.prepareCall(ChannelPostgresqlHome.Q_GET_ALL_CHANNELS_ACTIVE);

            ResultSet result = st.executeQuery();
            while (result.next()) {
                retValue.add(curRowData(result,DATA_OBJECT_CLASS));
            }

        } finally {
            try {
                st.close();
            } catch (Throwable ignored) {
            }
            try {
                connection.close();
            } catch (Throwable ignored) {
            }
        }

        return retValue;

    }

    /**
        * Returns the active channels of the channels table, with their
        * descriptions in the given language
        *
        * @return  A List containing the ChannelData objects for each result set row.
        * */
    public ArrayList<ChannelData> getAllChannels(String language) throws SQLException {
        // Stays null only if the inner lookup throws; otherwise it holds the list, possibly empty.
        ArrayList<ChannelData> retValue = null;
        try {
            retValue = getAllChannels();
            ChannelData channel;
            for (int cIndex=0, listSize=retValue.size(); cIndex < listSize; cIndex++){
                channel = retValue.get(cIndex);
                // Mutates the ChannelData objects already in the list, so the returned list
                // carries the localized descriptions.
                setChannelDescriptionMessage(channel,language);
            }
        }catch(SQLException se){
            // SQL errors pass through unchanged; any other exception, such as NamingException or
            // CreateException from the message lookup or a NumberFormatException, is printed and
            // rewrapped as SQLException with only its message.
            throw se;
        }catch(Exception e){
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
        return retValue;
    }

    /**
        * Returns all  the channels information of the channels table given the channelId
        *
        * @return  ChannelData object for the given channelId.
        * */
    public ChannelData getChannelById(String id) throws SQLException {
        ChannelData retValue = null;

        Connection connection = null;
        PreparedStatement st = null;
        try {
            connection = DataUtil.getRepositoryConnection();
            st = connection.prepareCall(Q_GET_CHANNEL_BY_ID);
            // A non-numeric id throws NumberFormatException out of this overload; the language
            // overload converts it to SQLException.
            st.setLong(1, Long.parseLong(id));
            ResultSet result = st.executeQuery();
            // Reads at most one row; if none matches, the method returns null.
            if (result.next()) {
                retValue = curRowData(result,DATA_OBJECT_CLASS);
            }

        } finally {
            try {
                st.close();
            } catch (Throwable ignored) {
            }
            try {
                connection.close();
            } catch (Throwable ignored) {
            }
        }

        return retValue;

    }

    /**
        * Returns all  the channels information of the channels table given the channelId
        *
        * @return  ChannelData object for the given channelId.
        * */
    public ChannelData getChannelById(String id, String language) throws SQLException {
        ChannelData retValue = null;
        try {
           // When no channel matches, retValue is null and setChannelDescriptionMessage skips it,
           // so the caller gets null without an error.
           retValue = getChannelById(id);
           setChannelDescriptionMessage(retValue,language);
        }catch(SQLException se){
            throw se;
        }catch(Exception e){
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
        return retValue;

    }
    /**
        * Returns all  the channels information of the channels table given the channelName
        *
        * @return  ChannelData object for the given channelName.
        * */
    public ChannelData getChannelByName(String channelName) throws SQLException {
        ChannelData retValue = null;

        Connection connection = null;
        PreparedStatement st = null;
        try {
                connection = DataUtil.getRepositoryConnection();
            st = connection.prepareCall(Q_GET_CHANNEL_BY_NAME);
            // Binds the name as text, so the match is exact and limited to active channels; the
            // first matching row is returned if several share the name.
            st.setString(1, channelName);
            ResultSet result = st.executeQuery();
            if (result.next()) {
                retValue = curRowData(result,DATA_OBJECT_CLASS);
            }

        } finally {
            try {
                st.close();
            } catch (Throwable ignored) {
            }
            try {
                connection.close();
            } catch (Throwable ignored) {
            }
        }

        return retValue;

    }
    /**
        * Returns the channels information of the channels table given a messaging type.
        *
        * @return ArrayList of ChannelData objects.
        * */
    public ArrayList<ChannelData> getChannelsByMessagingType(String messagingType) throws SQLException {
        ArrayList<ChannelData> retValue = new ArrayList<ChannelData>();

        Connection connection = null;
        PreparedStatement st = null;
        try {
              connection = DataUtil.getRepositoryConnection();
            st = connection.prepareCall(Q_GET_CHANNELS_BY_MESSAGING_TYPE);
            // The messaging type is bound as a number, so it must be a decimal long string such as
            // "3".
            st.setLong(1, Long.parseLong(messagingType));
            ResultSet result = st.executeQuery();
            while (result.next()) {
                retValue.add(curRowData(result,DATA_OBJECT_CLASS));
            }

        } finally {
            try {
                st.close();
            } catch (Throwable ignored) {
            }
            try {
                connection.close();
            } catch (Throwable ignored) {
            }
        }

        return retValue;

    }
    /**
        * Returns the channels information of the channels table given a messaging type.
        *
        * @return  ArrayList of ChannelData objects.
        * */
    public ArrayList<ChannelData> getChannelsByMessagingType(String messagingType, String language) throws SQLException{
        ArrayList<ChannelData> retValue = null;
        try {
            // Returns an empty list, not null, when the type has no active channels, and the loop
            // then does nothing.
            retValue = getChannelsByMessagingType(messagingType);
            ChannelData channel;
            for (int cIndex=0, listSize=retValue.size(); cIndex < listSize; cIndex++){
                channel = retValue.get(cIndex);
                setChannelDescriptionMessage(channel,language);
            }
        }catch(SQLException se){
            throw se;
        }catch(Exception e){
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        }
        return retValue;
    }

    /**
     * Obtiene un canal con base a su id para un usuario que se haya suscrito
     * a una query determinada.
     * @param queryId identificador de la query
     * @param channelId identificador del canal
     * @param userId identificador del usuario
     * @return ChannelData con el resultado
     * @throws SQLException
     */
    public ChannelData getQueryUserChannel(String queryId, String channelId,  String userId ) throws SQLException {
        ChannelData retValue = null;

        Connection connection = null;
        PreparedStatement st = null;
        try {
                connection = DataUtil.getRepositoryConnection();
            st = connection.prepareCall(Q_GET_QUERY_USER_CHANNEL);

            // Binding order must follow the query's placeholders: user id, then query id, then
            // channel id, though the parameters arrive as query, channel, user.
            st.setLong(1, Long.parseLong(userId));
            st.setLong(2, Long.parseLong(queryId));
            st.setLong(3, Long.parseLong(channelId));
            ResultSet result = st.executeQuery();
            // Only the first matching row is used; the else branch keeps the no-match result at
            // null explicitly.
            if (result.next()) {
                retValue = curRowData(result,DATA_OBJECT_CLASS);
            }else{
                retValue = null;
            }

        } finally {
            try {
                st.close();
            } catch (Throwable ignored) {
            }
            try {
                connection.close();
            } catch (Throwable ignored) {
            }
        }

        return retValue;
    }

    /**
     * Obtiene los canales relacionados a los usuarios que han asociado una query
     * dada, sin importar el estado de la consulta.
     *
     * @param userId identificador del usuario
     * @param queryId identificador de la query
     * @return la lista con los canales
     */
    public ArrayList<ChannelData> getQueryUserChannels(String queryId, String userId) throws SQLException {
        ArrayList<ChannelData> retValue = new ArrayList<ChannelData>();

        Connection connection = null;
        PreparedStatement st = null;
        try {
                connection = DataUtil.getRepositoryConnection();
            st = connection.prepareCall(Q_GET_QUERY_USER_CHANNELS);
            // User id binds before query id to match the placeholders, reversed from the method's
            // parameter order.
            st.setLong(1, Long.parseLong(userId));
            st.setLong(2, Long.parseLong(queryId));
            ResultSet result = st.executeQuery();
            while (result.next()) {
                retValue.add(curRowData(result,DATA_OBJECT_CLASS));
            }

        } finally {
            try {
                st.close();
            } catch (Throwable ignored) {
            }
            try {
                connection.close();
            } catch (Throwable ignored) {
            }
        }

        return retValue;

    }
    /**
        * Returns true if exists the case of ChannelId - MessagingTypeId
        *
        * @return  return true if exists the ChannelId - MessagingTypeId.
        * */
    public boolean isChannelForMessagingType(String channelId, String messagingType) throws SQLException {
        boolean retValue = false;

        Connection connection = null;
        PreparedStatement st = null;
        try {
                connection = DataUtil.getRepositoryConnection();
            st = connection.prepareCall(Q_IS_CHANNEL_FOR_MESSAGING_TYPE);
            // Messaging type binds first and channel id second, the reverse of the method's
            // parameters, to follow the placeholder order.
            st.setLong(1, Long.parseLong(messagingType));
            st.setLong(2, Long.parseLong(channelId));
            ResultSet result = st.executeQuery();
            if (result.next()) {
                    // Reads the count by the label count, which is the name PostgreSQL gives an
                    // unaliased count(*) column.
                    int count = result.getInt("count");
                    // Any positive count means at least one link row exists, for example a count
                    // of 2 still yields true.
                    retValue =  (count > 0) ? true: false;
            }else{
                // Only reached if no row comes back, which the count(*) query does not produce, so
                // false is the fallback.
                retValue = false;
            }

        } finally {
            try {
                st.close();
            } catch (Throwable ignored) {
            }
            try {
                connection.close();
            } catch (Throwable ignored) {
            }
        }

        return retValue;
    }




            /**
             * Throws the naming and creation exceptions from the message lookup; the public
             * callers turn those into SQLException.
             */
            private void setChannelDescriptionMessage(ChannelData channel, String language)throws SQLException,
                            NamingException, CreateException{
                    // Skips null so single-channel lookups that found nothing can pass their
                    // result straight in.
                    if (channel != null){
                        // The message key is the channel's message id when it is non-null and
                        // non-empty, otherwise the channel name with "Name" appended; for a
                        // channel named Email with no message id the key is EmailName, looked up
                        // under the channel's provider and the given language.
                        channel.setChannelDescription(AlertMessagesHome.getInstance().getMessage(channel.getProvider(), language,
                                                                                        channel.getMessage() != null && !"".equals(channel.getMessage())?
                                                                                        channel.getMessage(): (channel.getName()+"Name")));
                    }
            }
}
