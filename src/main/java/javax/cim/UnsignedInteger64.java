package javax.cim;

import java.math.BigInteger;

/**
 * An unsigned 64 bit integer, the value of a CIM uint64: 0 to 18446744073709551615.
 */
public class UnsignedInteger64 extends UnsignedInteger
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = 64L;

    /**
     * Creates an unsigned 64 bit integer.
     * 
     * @param value The value, from 0 to 18446744073709551615.
     * @throws NumberFormatException if the value is outside that range.
     */
    public UnsignedInteger64(BigInteger value)
    {
        super(value, 64);
    }
}
