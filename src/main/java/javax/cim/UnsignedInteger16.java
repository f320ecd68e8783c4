package javax.cim;

import java.math.BigInteger;

/**
 * An unsigned 16 bit integer, the value of a CIM uint16: 0 to 65535.
 */
public class UnsignedInteger16 extends UnsignedInteger
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = 16L;

    /**
     * Creates an unsigned 16 bit integer.
     * 
     * @param value The value, from 0 to 65535.
     * @throws NumberFormatException if the value is outside that range.
     */
    public UnsignedInteger16(int value)
    {
        super(BigInteger.valueOf(value), 16);
    }
}
