package javax.cim;

import java.io.Serializable;

/**
 * An instance of a CIM class: its object path and its properties.
 */
public class CIMInstance implements CIMNamedElementInterface, Serializable
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = 5747931870713401580L;

    /** The object path of this instance. */
    private final CIMObjectPath mObjectPath;

    /** The properties of this instance. */
    private final CIMProperty<?>[] mProperties;

    /**
     * Creates an instance.
     * 
     * @param path The object path of the instance.
     * @param props The properties of the instance.
     */
    public CIMInstance(CIMObjectPath path, CIMProperty<?>[] props)
    {
        mObjectPath = path;
        mProperties = props;
    }

    @Override
    public CIMObjectPath getObjectPath()
    {
        return mObjectPath;
    }

    /**
     * Gets the properties of this instance.
     * 
     * @return The properties.
     */
    public CIMProperty<?>[] getProperties()
    {
        return mProperties;
    }
}
