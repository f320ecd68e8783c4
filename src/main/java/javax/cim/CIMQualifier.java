package javax.cim;

import java.util.Arrays;
import java.util.Objects;

/**
 * A named value that qualifies a class, a property or a method.
 * 
 * @param <E> The type of the value.
 */
public class CIMQualifier<E> extends CIMElement
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = 7154383367516358871L;

    /** The value of this qualifier. */
    private final E mValue;

    /** true if this qualifier is inherited from a superclass. */
    private final boolean mPropagated;

    /**
     * Creates a qualifier.
     * 
     * @param name The name of the qualifier.
     * @param value The value of the qualifier.
     * @param isPropagated true if the qualifier is inherited from a superclass.
     */
    public CIMQualifier(String name, E value, boolean isPropagated)
    {
        super(name);
        mValue = value;
        mPropagated = isPropagated;
    }

    /**
     * Two qualifiers are equal when their names, ignoring case, and their values are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof CIMQualifier && super.equals(obj)
            && Objects.deepEquals(mValue, ((CIMQualifier<?>) obj).mValue);
    }

    /**
     * Gets the value of this qualifier.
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
        return super.hashCode() ^ Arrays.deepHashCode(new Object[] { mValue });
    }

    /**
     * Determines if this qualifier is inherited from a superclass.
     * 
     * @return true if this qualifier is propagated.
     */
    public boolean isPropagated()
    {
        return mPropagated;
    }
}
