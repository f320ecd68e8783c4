package javax.cim;

import java.util.Arrays;
import java.util.Objects;

/**
 * A method of a CIM class, with its return data type, qualifiers, origin class and propagation
 * flag.
 * 
 * @param <E> The type of the return value.
 */
public class CIMMethod<E> extends CIMElement
{
    /** The serial version identifier for this class. */
    private static final long serialVersionUID = 2081373928477519826L;

    /** The data type of the return value. */
    private final CIMDataType mDataType;

    /** The qualifiers of this method, never null. */
    private final CIMQualifier<?>[] mQualifiers;

    /** true if this method is inherited from a superclass. */
    private final boolean mPropagated;

    /** The class that declares this method. */
    private final String mOriginClass;

    /**
     * Creates a method.
     * 
     * @param name The name of the method.
     * @param type The data type of the return value.
     * @param qualifiers The qualifiers of the method; null for none.
     * @param isPropagated true if the method is inherited from a superclass.
     * @param originClass The class that declares the method.
     */
    public CIMMethod(String name, CIMDataType type, CIMQualifier<?>[] qualifiers, boolean isPropagated,
        String originClass)
    {
        super(name);
        mDataType = type;
        mQualifiers = (qualifiers != null) ? qualifiers : new CIMQualifier[0];
        mPropagated = isPropagated;
        mOriginClass = originClass;
    }

    /**
     * Two methods are equal when their names, ignoring case, data types, propagation flags, origin
     * classes and qualifiers, in any order, are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof CIMMethod) || !super.equals(obj))
        {
            return false;
        }
        CIMMethod<?> other = (CIMMethod<?>) obj;
        CIMQualifier<?>[] qualifiers = mQualifiers.clone();
        CIMQualifier<?>[] otherQualifiers = other.mQualifiers.clone();
        Arrays.sort(qualifiers);
        Arrays.sort(otherQualifiers);
        return Objects.equals(mDataType, other.mDataType) && mPropagated == other.mPropagated
            && Objects.equals(mOriginClass, other.mOriginClass) && Arrays.equals(qualifiers, otherQualifiers);
    }

    /**
     * Returns a copy of this method without the qualifiers or the origin class, as asked.
     * 
     * @param includeQualifiers Whether the copy keeps the qualifiers.
     * @param includeClassOrigin Whether the copy keeps the origin class.
     * @return The filtered method.
     */
    public CIMMethod<E> filter(boolean includeQualifiers, boolean includeClassOrigin)
    {
        return new CIMMethod<E>(getName(), mDataType, includeQualifiers ? mQualifiers : null, mPropagated,
            includeClassOrigin ? mOriginClass : null);
    }

    /**
     * Gets the data type of the return value.
     * 
     * @return The data type.
     */
    public CIMDataType getDataType()
    {
        return mDataType;
    }

    /**
     * Gets the class that declares this method.
     * 
     * @return The origin class name, or null.
     */
    public String getOriginClass()
    {
        return mOriginClass;
    }

    /**
     * Gets the qualifiers of this method.
     * 
     * @return The qualifiers.
     */
    public CIMQualifier<?>[] getQualifiers()
    {
        return mQualifiers;
    }

    /**
     * XOR of the qualifier hashes does not depend on their order, matching equals.
     */
    @Override
    public int hashCode()
    {
        int result = super.hashCode() ^ Objects.hashCode(mDataType) ^ Objects.hashCode(mOriginClass)
            ^ (mPropagated ? 0 : 1);
        for (CIMQualifier<?> qualifier : mQualifiers)
        {
            result ^= qualifier.hashCode();
        }
        return result;
    }

    /**
     * Determines if this method is inherited from a superclass.
     * 
     * @return true if this method is propagated.
     */
    public boolean isPropagated()
    {
        return mPropagated;
    }
}
