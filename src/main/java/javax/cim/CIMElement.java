package javax.cim;

import java.io.Serializable;
import java.util.Locale;

/**
 * The base of the named elements of the CIM model: classes, properties, methods and qualifiers.
 * Elements are compared, hashed and ordered by name, ignoring case.
 */
public abstract class CIMElement implements Serializable, Comparable<CIMElement>
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = 4217306118398104562L;

    /** The name of this element. */
    private final String mName;

    /**
     * Creates an element with the given name.
     * 
     * @param name The name of the element.
     */
    public CIMElement(String name)
    {
        mName = name;
    }

    /**
     * Orders elements by name, ignoring case.
     * 
     * @param other The element to compare with.
     * @return a negative number, zero or a positive number as this name sorts before, with or
     * after the other one.
     */
    @Override
    public int compareTo(CIMElement other)
    {
        return mName.compareToIgnoreCase(other.mName);
    }

    /**
     * Two elements are equal when their names are equal, ignoring case.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof CIMElement && mName.equalsIgnoreCase(((CIMElement) obj).mName);
    }

    /**
     * Gets the name of this element.
     * 
     * @return The name of this element.
     */
    public String getName()
    {
        return mName;
    }

    /**
     * The hash of the name in lower case, to match equals.
     */
    @Override
    public int hashCode()
    {
        return mName.toLowerCase(Locale.ROOT).hashCode();
    }
}
