package javax.cim;

import java.util.Arrays;
import java.util.Objects;

/**
 * A named and typed value of a CIM class or instance.
 * 
 * @param <E> The type of the value.
 */
public class CIMProperty<E> extends CIMElement
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = -6553346587613447312L;

    /** The data type of this property. */
    private final CIMDataType mDataType;

    /** The value of this property. */
    private final E mValue;

    /** true if this property is a key. */
    private final boolean mIsKey;

    /**
     * Creates a property.
     * 
     * @param name The name of the property.
     * @param type The data type of the property.
     * @param value The value of the property.
     * @param isKey true if the property is a key.
     */
    public CIMProperty(String name, CIMDataType type, E value, boolean isKey)
    {
        super(name);
        mDataType = type;
        mValue = value;
        mIsKey = isKey;
    }

    /**
     * Two properties are equal when their names, ignoring case, data types, values (arrays by
     * content) and key flags are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof CIMProperty) || !super.equals(obj))
        {
            return false;
        }
        CIMProperty<?> other = (CIMProperty<?>) obj;
        return Objects.equals(mDataType, other.mDataType) && Objects.deepEquals(mValue, other.mValue)
            && mIsKey == other.mIsKey;
    }

    /**
     * Gets the data type of this property.
     * 
     * @return The data type.
     */
    public CIMDataType getDataType()
    {
        return mDataType;
    }

    /**
     * Gets the value of this property.
     * 
     * @return The value.
     */
    public E getValue()
    {
        return mValue;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode() ^ Objects.hashCode(mDataType) ^ Arrays.deepHashCode(new Object[] { mValue })
            ^ (mIsKey ? 0 : 1);
    }

    /**
     * Determines if this property is a key.
     * 
     * @return true if this property is a key.
     */
    public boolean isKey()
    {
        return mIsKey;
    }
}
