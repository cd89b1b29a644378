package model.dao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens connections to the repository database. The URL, user and password come from
 * database.properties on the classpath; a system property of the same name (repository.url,
 * repository.user, repository.password) overrides each of them.
 */
public class DataUtil
{
    private static final String SETTINGS = "/database.properties";

    private static final Properties settings = new Properties();

    static
    {
        try ( InputStream stream = DataUtil.class.getResourceAsStream( SETTINGS ) )
        {
            if ( stream != null )
                settings.load( stream );
        }
        catch ( IOException e )
        {
            throw new ExceptionInInitializerError( e );
        }
    }


    private static String getSetting( String name )
    {
        return System.getProperty( name, settings.getProperty( name ) );
    }


    /**
     * Returns a new connection in auto-commit mode; the caller closes it.
     */
    public static Connection getRepositoryConnection() throws SQLException
    {
        return DriverManager.getConnection( getSetting( "repository.url" ),
                                            getSetting( "repository.user" ),
                                            getSetting( "repository.password" ) );
    }

} // DataUtil
