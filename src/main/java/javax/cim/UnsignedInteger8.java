package javax.cim;

import java.math.BigInteger;

/**
 * An unsigned 8 bit integer, the value of a CIM uint8: 0 to 255.
 */
public class UnsignedInteger8 extends UnsignedInteger
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = 8L;

    /**
     * Creates an unsigned 8 bit integer.
     * 
     * @param value The value, from 0 to 255.
     * @throws NumberFormatException if the value is outside that range.
     */
    public UnsignedInteger8(short value)
    {
        super(BigInteger.valueOf(value), 8);
    }
}
