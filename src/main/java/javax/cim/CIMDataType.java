package javax.cim;

import com.ws.cim.mof.MOFStyle;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * This class represents the data type of CIMProperty, CIMQualifier and
 * CIMMethodParameter. The Data types supported by JSR48 are listed at the
 * constants.
 * */
public class CIMDataType implements Serializable {

	private static final long serialVersionUID = -4117670221008320188L;

	/**
     * This method will return an instance of CIMDataType with the correct type
     * for the value.
     * 
     * @param value
     *            value
     * @return CIMDataType the correct type of the value.
     * @throws IllegalArgumentException
     *             when the type of the value is not a valid java datatype.
     */
    public final static CIMDataType getDataType(Object value) {
        // Checks run top to bottom and the first match wins. Only wrapper arrays are matched: a
        // primitive array such as int[] matches no branch. REFERENCE and NULL are never produced
        // here.
        if (value instanceof String) {
            return STRING_T;
        } else if (value instanceof UnsignedInteger8) {
            return UINT8_T;
        } else if (value instanceof Byte) {
            return SINT8_T;
        } else if (value instanceof UnsignedInteger16) {
            return UINT16_T;
        } else if (value instanceof Short) {
            return SINT16_T;
        } else if (value instanceof UnsignedInteger32) {
            return UINT32_T;
        } else if (value instanceof Integer) {
            return SINT32_T;
        } else if (value instanceof UnsignedInteger64) {
            return UINT64_T;
        } else if (value instanceof Long) {
            return SINT64_T;
        } else if (value instanceof Boolean) {
            return BOOLEAN_T;
        } else if (value instanceof Float) {
            return REAL32_T;
        } else if (value instanceof Double) {
            return REAL64_T;
        } else if (value instanceof Character) {
            return CHAR16_T;
        } else if (value instanceof CIMDateTime) {
            return DATETIME_T;
        } else if (value instanceof String[]) {
            return STRING_ARRAY_T;
        } else if (value instanceof Boolean[]) {
            return BOOLEAN_ARRAY_T;
        } else if (value instanceof Character[]) {
            return CHAR16_ARRAY_T;
        } else if (value instanceof UnsignedInteger8[]) {
            return UINT8_ARRAY_T;
        } else if (value instanceof Byte[]) {
            return SINT8_ARRAY_T;
        } else if (value instanceof UnsignedInteger16[]) {
            return UINT16_ARRAY_T;
        } else if (value instanceof Short[]) {
            return SINT16_ARRAY_T;
        } else if (value instanceof UnsignedInteger32[]) {
            return UINT32_ARRAY_T;
        } else if (value instanceof Integer[]) {
            return SINT32_ARRAY_T;
        } else if (value instanceof UnsignedInteger64[]) {
            return UINT64_ARRAY_T;
        } else if (value instanceof Long[]) {
            return SINT64_ARRAY_T;
        } else if (value instanceof Float[]) {
            return REAL32_ARRAY_T;
        } else if (value instanceof Double[]) {
            return REAL64_ARRAY_T;
        } else if (value instanceof CIMDateTime[]) {
            return DATETIME_ARRAY_T;
        } else if (value instanceof CIMInstance) {
            return OBJECT_T;
        } else if (value instanceof CIMClass) {
            return CLASS_T;
        } else if (value instanceof CIMInstance[]) {
            return OBJECT_ARRAY_T;
        } else if (value instanceof CIMClass[]) {
            return CLASS_ARRAY_T;
        }
        // A null value and any type not listed above, including primitive arrays, end up here.
        throw new IllegalArgumentException(MessageFormat.format(Messages.getString("CIMDataType.INVALID_DATATYPE"),
                new Object[] { value }));
    }

    /**
     * constants to indicate the data types
     */
    public static final int INVALID = -1, UINT8 = 0, SINT8 = 1, UINT16 = 2,
                                SINT16 = 3, UINT32 = 4, SINT32 = 5, UINT64 = 6, SINT64 = 7, STRING = 8, BOOLEAN = 9,
                                REAL32 = 10, REAL64 = 11, DATETIME = 12, CHAR16 = 13, REFERENCE = 14, OBJECT = 15,
                                NULL = 16, CLASS = 17;

    /**
     * instance of CIMDataType with UINT8 as data type
     */
    public static final CIMDataType UINT8_T = new CIMDataType(UINT8);

    /**
     * instance of CIMDataType with UINT16 as data type
     */
    public static final CIMDataType UINT16_T = new CIMDataType(UINT16);

    /**
     * instance of CIMDataType with UINT32 as data type
     */
    public static final CIMDataType UINT32_T = new CIMDataType(UINT32);

    /**
     * instance of CIMDataType with UINT64 as data type
     */
    public static final CIMDataType UINT64_T = new CIMDataType(UINT64);

    /**
     * instance of CIMDataType with SINT8 as data type
     */
    public static final CIMDataType SINT8_T = new CIMDataType(SINT8);

    /**
     * instance of CIMDataType with SINT16 as data type
     */
    public static final CIMDataType SINT16_T = new CIMDataType(SINT16);

    /**
     * instance of CIMDataType with SINT32 as data type
     */
    public static final CIMDataType SINT32_T = new CIMDataType(SINT32);

    /**
     * instance of CIMDataType with SINT64 as data type
     */
    public static final CIMDataType SINT64_T = new CIMDataType(SINT64);

    /**
     * instance of CIMDataType with STRING as data type
     */
    public static final CIMDataType STRING_T = new CIMDataType(STRING);

    /**
     * instance of CIMDataType with BOOLEAN as data type
     */
    public static final CIMDataType BOOLEAN_T = new CIMDataType(BOOLEAN);

    /**
     * instance of CIMDataType with REAL32 as data type
     */
    public static final CIMDataType REAL32_T = new CIMDataType(REAL32);

    /**
     * instance of CIMDataType with REAL64 as data type
     */
    public static final CIMDataType REAL64_T = new CIMDataType(REAL64);

    /**
     * instance of CIMDataType with DATETIME as data type
     */
    public static final CIMDataType DATETIME_T = new CIMDataType(DATETIME);

    /**
     * instance of CIMDataType with CHAR16 as data type
     */
    public static final CIMDataType CHAR16_T = new CIMDataType(CHAR16);

    /**
     * instance of CIMDataType with CLASS as data type
     */
    public static final CIMDataType CLASS_T = new CIMDataType(CLASS);
    /**
     * instance of CIMDataType with OBJECT as data type
     */
    public static final CIMDataType OBJECT_T = new CIMDataType(OBJECT);

    /**
     * instance of CIMDataType with INVALID as data type
     */
    public static final CIMDataType INVALID_T = new CIMDataType(INVALID);

    /**
     * instance of CIMDataType with UINT8 Array as data type
     */
    public static final CIMDataType UINT8_ARRAY_T = new CIMDataType(UINT8, true, 0);

    /**
     * instance of CIMDataType with UINT16 Array as data type
     */
    public static final CIMDataType UINT16_ARRAY_T = new CIMDataType(UINT16, true, 0);

    /**
     * instance of CIMDataType with UINT32 Array as data type
     */
    public static final CIMDataType UINT32_ARRAY_T = new CIMDataType(UINT32, true, 0);

    /**
     * instance of CIMDataType with UINT64 Array as data type
     */
    public static final CIMDataType UINT64_ARRAY_T = new CIMDataType(UINT64, true, 0);

    /**
     * instance of CIMDataType with SINT8 Array as data type
     */
    public static final CIMDataType SINT8_ARRAY_T = new CIMDataType(SINT8, true, 0);

    /**
     * instance of CIMDataType with SINT16 Array as data type
     */
    public static final CIMDataType SINT16_ARRAY_T = new CIMDataType(SINT16, true, 0);

    /**
     * instance of CIMDataType with SINT32 Array as data type
     */
    public static final CIMDataType SINT32_ARRAY_T = new CIMDataType(SINT32, true, 0);

    /**
     * instance of CIMDataType with SINT64 Array as data type
     */
    public static final CIMDataType SINT64_ARRAY_T = new CIMDataType(SINT64, true, 0);

    /**
     * instance of CIMDataType with STRING Array as data type
     */
    public static final CIMDataType STRING_ARRAY_T = new CIMDataType(STRING, true, 0);

    /**
     * instance of CIMDataType with BOOLEAN Array as data type
     */
    public static final CIMDataType BOOLEAN_ARRAY_T = new CIMDataType(BOOLEAN, true, 0);

    /**
     * instance of CIMDataType with REAL32 Array as data type
     */
    public static final CIMDataType REAL32_ARRAY_T = new CIMDataType(REAL32, true, 0);

    /**
     * instance of CIMDataType with REAL64 Array as data type
     */
    public static final CIMDataType REAL64_ARRAY_T = new CIMDataType(REAL64, true, 0);

    /**
     * instance of CIMDataType with DATETIME Array as data type
     */
    public static final CIMDataType DATETIME_ARRAY_T = new CIMDataType(DATETIME, true, 0);

    /**
     * instance of CIMDataType with CHAR16 Array as data type
     */
    public static final CIMDataType CHAR16_ARRAY_T = new CIMDataType(CHAR16, true, 0);

    /**
     * instance of CIMDataType with OBJECT Array as data type
     */
    public static final CIMDataType OBJECT_ARRAY_T = new CIMDataType(OBJECT, true, 0);
    /**
     * instance of CIMDataType with Class Array as data type
     */
    public static final CIMDataType CLASS_ARRAY_T = new CIMDataType(CLASS, true, 0);

    /**
     * Set together with mSize. The predefined array constants use a size of 0.
     */
    private final boolean mIsArray;

    /**
     * Non-null only for REFERENCE types, and set only by the String constructors.
     */
    private final String mClassName;

    /**
     * Indicates the type of the data of this CIMProperty. This filed has one of
     * the constant data type values
     * 
     * @see CIMDataType
     */
    private final int mType;

    /**
     * Indicates the maximum size for the array property. This value is
     * valid only if the isArray is set to be true.
     */
    private final int mSize;

    /**
     * This is a private constructor for the CIMDataType class.
     * 
     * @param type
     *            the type of the data type
     */
    private CIMDataType(int type) {
        // Scalar types are built as non-arrays with size 0.
        this(type, false, 0);
    }

    /**
     * This is a private constructor for the CIMDataType class.
     * 
     * @param type
     *            the type of the data type
     */
    private CIMDataType(int type, boolean isArray, int size) {
        // Reference types must be created with a class name
        if (type == REFERENCE || type > CLASS || type < INVALID) {
            // Thrown for REFERENCE (14) and for anything outside INVALID (-1) to CLASS (17).
            // INVALID and NULL (16) pass. REFERENCE has to go through a String constructor, which
            // supplies the class name.
            throw new IllegalArgumentException();
        }
        this.mType = type;
        this.mClassName = null;
        this.mSize = size;
        this.mIsArray = isArray;
    }

    /**
     * This is the constructor for data types that has the type of Array. The
     * element type for the array is an intrinsic data type.
     * 
     * @param type
     *            the data type of the elements of the array.
     * @param size
     *            the size of the array. It must be greater than zero.
     */
    public CIMDataType(int type, int size) {
        // this(...) must be the first statement, so the size check can only run after the fields
        // are set. A size of 0 or less always throws, which leaves the predefined constants as the
        // only intrinsic arrays with size 0.
        this(type, true, size);
        if (size <= 0) {
            throw new IllegalArgumentException(Messages.getString("CIMDataType.INVALIDSIZE"));
        }
    }

    /**
     * This is the constructor for a reference type
     * 
     * @param cls
     *            the name of the class to which this data type refers to.
     */
    public CIMDataType(String cls) {
        this(cls, false, 0);
    }

    /**
     * This is a protected constructor to create a reference data type.
     * 
     * @param cls
     *            The name of the class to which this data type refers to.
     * @param isArray
     *            Indicates whether the data type is an array
     * @param size
     *            The size of the array
     */
    protected CIMDataType(String cls, boolean isArray, int size) {
        // Both null and empty names are rejected. Every type built here has mType REFERENCE.
        if (cls == null || cls.length() == 0) {
            throw new IllegalArgumentException("The class name can not be null for a reference.");
        }
        this.mClassName = cls;
        this.mIsArray = isArray;
        this.mSize = size;
        this.mType = REFERENCE;
    }

    /**
     * This is the constructor for Arrays that contain a reference.
     * 
     * @param cls
     *            the name of the class to which this data type refers to.
     * @param size
     *            the size of the array
     */
    public CIMDataType(String cls, int size) {
        // There is no size check here, unlike CIMDataType(int, int), so a size of 0 is accepted
        // for reference arrays.
        this(cls, true, size);
    }

    /**
     * Method to check this datatype with another Object for equality
     * 
     * @param object
     *            the Object instance with which to compare
     * @return boolean true if the passed in object is also a CIMDataType and
     *         the type, array flag, size and class name of this object are
     *         the same as those of "object"
     */
    public boolean equals(Object object) {
        if (null == object || !(object instanceof CIMDataType)) {
            return false;
        }
        CIMDataType dType = (CIMDataType) object;
        // Two types with null class names pass this step and fall through to the type comparison.
        if (mClassName == null && dType.mClassName != null) {
            return false;
        } else if (mClassName != null && !(mClassName.equals(dType.mClassName))) {
            return false;
        }
        if (this.mType != dType.mType || this.mIsArray != dType.mIsArray || this.mSize != dType.mSize) {
            return false;
        }
        return true;
    }

    /**
     * If the data type is a reference to a class, this metohd returns the class
     * name associated with this data type.
     * 
     * @return the reference class name for this data type if this type is a
     *         reference datatype or null if the type is not a reference type.
     */
    public String getRefClassName() {
        return mClassName;
    }

    /**
     * method to return hash code for this object
     * 
     * @return int hash code for this object
     */
    public int hashCode() {
        // Worked example: UINT32_T gives 4 ^ 1 ^ 0 ^ 0 = 5, and UINT32_ARRAY_T gives 4 ^ 0 ^ 0 ^ 0
        // = 4.
        return mType ^ (mIsArray ? 0 : 1) ^ mSize ^ (mClassName != null ? mClassName.hashCode() : 0);
    }

    /**
     * Returns the size of the array if this data type is an Array. If the data
     * type is not an Array, this method returns 0. This method also returns 0
     * if the size of this Array is unlimited.
     * 
     * @return the size of the array
     */
    public int getSize() {
        // Returns 0 both for scalars and for the predefined array constants, since those carry
        // size 0.
        return mSize;
    }

    /**
     * Returns the type of this data type. The integer value of the type is one
     * of the CIMDataType constants.
     * 
     * @return the type of this data type
     */
    public int getType() {
        return mType;
    }

    /**
     * Determines if the data type is an Array. The method returns true if the
     * data type is an Array, otherwise it returns false.
     * 
     * @return a boolean indicating whether this data type is an Array. True if
     *         the data type is an Array, otherwise false.
     */
    public boolean isArray() {
        return mIsArray;
    }

    /**
     * Return the MOF string for this datatype
     */
    public String toString() {
        // A new MOFStyle is created on every call.
        return new MOFStyle().generateMOF(this);
    }

}
