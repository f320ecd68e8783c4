package javax.cim;

import java.io.Serializable;
import java.util.Locale;

/**
 * The path that names a CIM class or instance. Paths are compared by object name, ignoring case.
 */
public class CIMObjectPath implements Serializable
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = -2380625291227433541L;

    /** The name of the class this path names. */
    private final String mObjectName;

    /**
     * Creates the path of the given class.
     * 
     * @param objectName The name of the class.
     */
    public CIMObjectPath(String objectName)
    {
        mObjectName = objectName;
    }

    /**
     * Two paths are equal when their object names are equal, ignoring case.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof CIMObjectPath
            && mObjectName.equalsIgnoreCase(((CIMObjectPath) obj).mObjectName);
    }

    /**
     * Gets the name of the class this path names.
     * 
     * @return The object name.
     */
    public String getObjectName()
    {
        return mObjectName;
    }

    /**
     * The hash of the object name in lower case, to match equals.
     */
    @Override
    public int hashCode()
    {
        return mObjectName.toLowerCase(Locale.ROOT).hashCode();
    }
}
