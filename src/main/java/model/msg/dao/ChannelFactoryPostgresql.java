package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.ChannelData;

/**
 * Stateless facade: every method hands its arguments unchanged to the shared ChannelPostgresqlHome
 * instance, and any SQLException or unchecked exception from it reaches the caller as is.
 */
public class ChannelFactoryPostgresql implements ChannelFactory{

    /**
     * Retorna los canales a los que está suscrito un usuario para recibir las
     * alertas de un tipo dado
     *
     * @param alertId tipo de alerta
     * @param userId identificador del usuario
     */
    public ArrayList<ChannelData> getAlertUserChannels(String alertId, String userId) throws SQLException {
        // Arguments go in the same order as the home method takes them. The home binds userId to
        // the first placeholder and alertId to the second.
        return ChannelPostgresqlHome.getHome().getAlertUserChannels( alertId, userId);
    }

    public ArrayList<ChannelData> getAllChannels() throws SQLException {
          // Returns only channels whose status is true, despite the name.
          return ChannelPostgresqlHome.getHome().getAllChannels();
    }
    /**
        * Returns the active channels of the channels table, with their
        * descriptions in the given language
        *
        * @return  A List containing the ChannelData objects for each result set row.
        * */
    public ArrayList<ChannelData> getAllChannels(String language) throws SQLException {
        return ChannelPostgresqlHome.getHome().getAllChannels(language);
    }

    /**
        * Returns all  the channels information of the channels table given the channelId
        *
        * @return  ChannelData object for the given channelId.
        * */
    public ChannelData getChannelById(String id) throws SQLException{
        // Returns null when no active channel has this id. A non-numeric id fails with
        // NumberFormatException before any query runs.
        return ChannelPostgresqlHome.getHome().getChannelById(id);
    }

    /**
        * Returns all  the channels information of the channels table given the channelId
        *
        * @return  ChannelData object for the given channelId.
        * */
    public ChannelData getChannelById(String id, String language) throws SQLException{
            // A missing channel still comes back as null; the description lookup is skipped for
            // it.
            return ChannelPostgresqlHome.getHome().getChannelById(id,language);
    }

    /**
        * Returns all  the channels information of the channels table given the channelName
        *
        * @return  ChannelData object for the given channelName.
        * */
    public ChannelData getChannelByName(String channelName) throws SQLException{
        return ChannelPostgresqlHome.getHome().getChannelByName( channelName);
    }
    /**
        * Returns the channels information of the channels table given a messaging type.
        *
        * @return ArrayList of ChannelData objects.
        * */
    public ArrayList<ChannelData> getChannelsByMessagingType(String messagingType) throws SQLException{
        return ChannelPostgresqlHome.getHome().getChannelsByMessagingType( messagingType);
    }
    /**
        * Returns the channels information of the channels table given a messaging type.
        *
        * @return  ArrayList of ChannelData objects.
        * */
    public ArrayList<ChannelData> getChannelsByMessagingType(String messagingType, String language) throws SQLException{
            return ChannelPostgresqlHome.getHome().getChannelsByMessagingType(messagingType, language);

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
    public ChannelData getQueryUserChannel(String queryId, String channelId, String userId) throws SQLException{
            // Returns null when the user has no live subscription to this query on this channel.
            return ChannelPostgresqlHome.getHome().getQueryUserChannel( queryId,  channelId,  userId);
    }

    /**
     * Obtiene los canales relacionados a los usuarios que han asociado una query
     * dada, sin importar el estado de la consulta.
     *
     * @param userId identificador del usuario
     * @param queryId identificador de la query
     * @return la lista con los canales
     */
    public ArrayList<ChannelData> getQueryUserChannels(String queryId, String userId) throws SQLException{
            return ChannelPostgresqlHome.getHome().getQueryUserChannels(queryId,userId);
    }
    /**
        * Returns true if exists the case of ChannelId - MessagingTypeId
        *
        * @return  return true if exists the ChannelId - MessagingTypeId.
        * */
    public boolean isChannelForMessagingType(String channelId, String messagingType) throws SQLException{
                    // True when at least one channel/messaging-type link row exists.
                    return ChannelPostgresqlHome.getHome().isChannelForMessagingType( channelId,  messagingType);
            }



}
