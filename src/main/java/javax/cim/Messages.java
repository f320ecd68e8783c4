package javax.cim;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The externalized messages of this package, read from javax/cim/messages.properties.
 */
class Messages
{
    /** The bundle that holds the messages. */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("javax.cim.messages");

    /**
     * Gets the message with the given key.
     * 
     * @param key The key of the message.
     * @return The message, or the key between exclamation marks when the bundle lacks it.
     */
    static String getString(String key)
    {
        try
        {
            return RESOURCE_BUNDLE.getString(key);
        }
        catch (MissingResourceException e)
        {
            return '!' + key + '!';
        }
    }
}
