package javax.cim;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This class is to hold the declared properties for CIMClass, together with
 * their qualifiers, origin class and propagation flag.
 */

public class CIMClassProperty<E> extends CIMProperty<E> implements CIMQualifiedElementInterface, Serializable {

	static final long serialVersionUID = -1455588144409014311L;

	/**
	 * Never null after construction, because a null argument becomes an empty array. The caller's
	 * array is stored as given, and getQualifiers returns that same array.
	 */
	private final CIMQualifier<?>[] mQualifiers;

    private final String mOriginClass;

    private final boolean mPropagated;

    /**
     * Constructor method for this class
     * 
     * @param name
     * @param type
     * @param value
     * @param qualifiers
     * @param isKey
     *            this flag is set to indicate that this is a key property
     * @param isPropagated
     * @param originClass
     */
    public CIMClassProperty(String name, CIMDataType type, E value, CIMQualifier<?>[] qualifiers, boolean isKey,
            boolean isPropagated, String originClass) {
        super(name, type, value, isKey);
        // Replacing null with an empty array lets getQualifier, getQualifierCount and hashCode
        // loop over the qualifiers without null checks.
        this.mQualifiers = (qualifiers != null) ? qualifiers : new CIMQualifier[0];
        this.mOriginClass = originClass;
        this.mPropagated = isPropagated;
    }

    /**
     * Method to find whether the specified object is equal to this object. It
     * does the following checks.
     * 
     * 1) if the other is not a CIMClassProperty, return false. 2) Check the
     * equality of super classes, return false if not equal. 3) Sort the
     * qualifiers of both and compare them, return false if they differ.
     * Any exception during the comparison results in false.
     * 
     * @return boolean status of the evaluation
     */
    public boolean equals(Object obj) {
        // Any Throwable raised while comparing, including one from sorting, is turned into false
        // instead of reaching the caller.
        try {
            // is not an instance of CIMClassProperty (or extension), return false
            if (!(obj instanceof CIMClassProperty) || !super.equals(obj)) {
                return false;
            }
            CIMClassProperty<?> other = (CIMClassProperty<?>) obj;
            // Sorting works on clones, so neither object's stored qualifier order changes. After
            // sorting, two properties holding the same qualifiers in a different order compare
            // equal. Arrays.sort needs mutually comparable, non-null elements; otherwise it throws
            // and the catch returns false.
            CIMQualifier<?>[] qualifiers = mQualifiers.clone();
            CIMQualifier<?>[] otherQualifiers = other.mQualifiers.clone();
            Arrays.sort(otherQualifiers);
            Arrays.sort(qualifiers);
            if (!Arrays.equals(otherQualifiers, qualifiers)) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            // eat the exception and return false
            return false;
        }
    }

    /**
     * This method filter the qualifiers and origin class from the property and
     * creates a new CIMClassProperty
     * 
     * @param includeQualifiers
     * @param includeClassOrigins
     * @return CIMClassProperty The filtered property
     */
    public CIMClassProperty<E> filter(boolean includeQualifiers, boolean includeClassOrigins) {
        // Same as the three-argument form with localOnly set to false.
        return filter(includeQualifiers, includeClassOrigins, false);
    }

    /**
     * This method filter the qualifiers and origin class from the property and
     * creates a new CIMClassProperty
     * 
     * @param includeQualifiers
     * @param includeClassOrigins
     * @param localOnly
     * @return CIMClassProperty The filtered property
     */
    public CIMClassProperty<E> filter(boolean includeQualifiers, boolean includeClassOrigins, boolean localOnly) {
        String originClass = (includeClassOrigins) ? getOriginClass() : null;
        // Excluded qualifiers are passed as null, which the constructor turns into an empty array.
        // Name, type, value, key flag and propagation flag are always carried over.
        return new CIMClassProperty<E>(getName(), getDataType(), getValue(), 
        		(includeQualifiers) ? SharedMethods.getFilteredQualifiers(localOnly, this.mQualifiers) : null, isKey(),
                isPropagated(), originClass);
    }

    /**
     * getter method for mOriginClass property
     * 
     * @return String origin class name
     */
    public String getOriginClass() {
        return mOriginClass;
    }

    /**
     * getter method for mQualifiers property
     * 
     * @return CIMQualifier the qualifier at the given index
     */
    public CIMQualifier<?> getQualifier(int index) throws ArrayIndexOutOfBoundsException {
        // Valid indexes run from 0 to getQualifierCount() - 1; anything else throws.
        return this.mQualifiers[index];
    }

    /**
     * getter method for mQualifiers property. Comparison of qualifier names is
     * case insensitive.
     * 
     * @param name
     *            the name to use
     * @return CIMQualifier the qualifier for the given name
     */
    public CIMQualifier<?> getQualifier(String name) {
        // A null name returns null. If several qualifier names differ only in case, the first one
        // in array order wins.
        if (name != null) {
            for (CIMQualifier<?> q : this.mQualifiers) {
                if (q.getName().equalsIgnoreCase(name)) {
                    return q;
                }
            }
        }
        return null;
    }

    /**
     * getter method for mQualifiers property
     * 
     * @return int the number of qualifiers.
     */
    public int getQualifierCount() {
        return mQualifiers.length;
    }

    /**
     * getter method for mQualifiers property
     * 
     * @return CIMQualifier[] all the qualifiers associated with this property.
     */
    public CIMQualifier<?>[] getQualifiers() {
        return mQualifiers;
    }

    /**
     * getter method for the value of specified qualifier
     * 
     * @return Object value of the specified qualifier or null if the qualifier
     *         is not found
     */
    public Object getQualifierValue(String qualifierName) {
        CIMQualifier<?> q = getQualifier(qualifierName);
        if (q != null) {
            // null is also returned when the qualifier exists but holds a null value, so use
            // hasQualifier to tell the two cases apart.
            return q.getValue();
        } else {
            return null;
        }
    }

    /**
     * method to return the hashcode for this Object
     * 
     * @return int hashcode value
     */
    public int hashCode() {
        // XOR makes the result independent of qualifier order, and two qualifiers with equal hash
        // codes cancel each other out. The origin class and propagated flag are left out, as
        // equals does not compare them.
        int rt = super.hashCode();
        for (CIMQualifier<?> qual : mQualifiers) {
            rt ^= qual.hashCode();
        }
        return rt;
    }

    /**
     * boolean method to find whether the specified qualifier is associated with
     * this property
     * 
     * @param qualifierName
     *            name of the qualifier
     * @return boolean found indicator
     */
    public boolean hasQualifier(String qualifierName) {
        return (getQualifier(qualifierName) != null);
    }

    /**
     * boolean method to find whether the specified qualifier is associated with
     * this property and has the specified value.
     * 
     * @param qualifierName
     *            name of the qualifier
     * @param value
     *            value of the qualifier to check. This can be null.
     * @return boolean status of the qualifier validation
     */
    public boolean hasQualifierValue(String qualifierName, Object value) {
        CIMQualifier<?> q = this.getQualifier(qualifierName);
        // A qualifier holding a null value never matches, so passing null as the value always
        // gives false.
        if ((q != null) && (q.getValue() != null) && (q.getValue().equals(value))) {
            return true;
        }
        return false;
    }

    /**
     * boolean method to return true is this class is propagated by super class
     * 
     * @return true if the mPropagated data member is set to true
     */
    public boolean isPropagated() {
        return mPropagated;
    }
}
