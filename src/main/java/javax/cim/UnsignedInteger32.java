package javax.cim;

import java.math.BigInteger;

/**
 * An unsigned 32 bit integer, the value of a CIM uint32: 0 to 4294967295.
 */
public class UnsignedInteger32 extends UnsignedInteger
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = 32L;

    /**
     * Creates an unsigned 32 bit integer.
     * 
     * @param value The value, from 0 to 4294967295.
     * @throws NumberFormatException if the value is outside that range.
     */
    public UnsignedInteger32(long value)
    {
        super(BigInteger.valueOf(value), 32);
    }
}
