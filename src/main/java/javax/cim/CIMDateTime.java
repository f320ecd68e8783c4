package javax.cim;

import java.io.Serializable;
import java.util.Objects;

/**
 * A CIM datetime value, held as its string: yyyymmddhhmmss.mmmmmmsutc.
 */
public class CIMDateTime implements Serializable
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = 3570418734516279932L;

    /** The CIM datetime string. */
    private final String mDateTime;

    /**
     * Creates a datetime value.
     * 
     * @param dateTime The CIM datetime string.
     */
    public CIMDateTime(String dateTime)
    {
        mDateTime = dateTime;
    }

    /**
     * Two values are equal when their strings are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof CIMDateTime && Objects.equals(mDateTime, ((CIMDateTime) obj).mDateTime);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(mDateTime);
    }

    /**
     * The CIM datetime string.
     */
    @Override
    public String toString()
    {
        return mDateTime;
    }
}
