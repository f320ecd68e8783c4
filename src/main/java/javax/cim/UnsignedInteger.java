package javax.cim;

import java.math.BigInteger;

/**
 * The base of the unsigned integer values, which hold a number from 0 to 2^bits - 1.
 */
abstract class UnsignedInteger extends Number
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = -2736092812380658343L;

    /** The value. */
    private final BigInteger mValue;

    /**
     * Creates an unsigned value.
     * 
     * @param value The value.
     * @param bits The number of bits of the type.
     * @throws NumberFormatException if the value is outside 0 to 2^bits - 1.
     */
    UnsignedInteger(BigInteger value, int bits)
    {
        if (value.signum() < 0 || value.bitLength() > bits)
        {
            throw new NumberFormatException("The value " + value + " is not an unsigned " + bits + " bit integer.");
        }
        mValue = value;
    }

    @Override
    public double doubleValue()
    {
        return mValue.doubleValue();
    }

    /**
     * Two values are equal when they are of the same type and hold the same number.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj != null && obj.getClass() == getClass() && mValue.equals(((UnsignedInteger) obj).mValue);
    }

    @Override
    public float floatValue()
    {
        return mValue.floatValue();
    }

    @Override
    public int hashCode()
    {
        return mValue.hashCode();
    }

    @Override
    public int intValue()
    {
        return mValue.intValue();
    }

    @Override
    public long longValue()
    {
        return mValue.longValue();
    }

    /**
     * The number in decimal.
     */
    @Override
    public String toString()
    {
        return mValue.toString();
    }
}
