package javax.cim;

/**
 * An element of the CIM model that is named by an object path.
 */
public interface CIMNamedElementInterface
{
    /**
     * Gets the object path of this element.
     * 
     * @return The object path.
     */
    CIMObjectPath getObjectPath();
}
