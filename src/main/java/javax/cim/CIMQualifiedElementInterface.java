package javax.cim;

/**
 * An element of the CIM model that carries qualifiers. Qualifier names are compared ignoring case.
 */
public interface CIMQualifiedElementInterface
{
    /**
     * Gets the qualifier at the given index.
     * 
     * @param index The index of the qualifier.
     * @return The qualifier at that index.
     * @throws ArrayIndexOutOfBoundsException if the index is out of range.
     */
    CIMQualifier<?> getQualifier(int index) throws ArrayIndexOutOfBoundsException;

    /**
     * Gets the qualifier with the given name.
     * 
     * @param name The name of the qualifier.
     * @return The qualifier, or null.
     */
    CIMQualifier<?> getQualifier(String name);

    /**
     * Gets the number of qualifiers.
     * 
     * @return The number of qualifiers.
     */
    int getQualifierCount();

    /**
     * Gets all the qualifiers.
     * 
     * @return The qualifiers.
     */
    CIMQualifier<?>[] getQualifiers();

    /**
     * Gets the value of the qualifier with the given name.
     * 
     * @param name The name of the qualifier.
     * @return The value of the qualifier, or null.
     */
    Object getQualifierValue(String name);

    /**
     * Determines if there is a qualifier with the given name.
     * 
     * @param name The name of the qualifier.
     * @return true if there is such a qualifier.
     */
    boolean hasQualifier(String name);

    /**
     * Determines if there is a qualifier with the given name whose value equals the given one.
     * 
     * @param name The name of the qualifier.
     * @param value The value to compare with.
     * @return true if there is such a qualifier with that value.
     */
    boolean hasQualifierValue(String name, Object value);
}
