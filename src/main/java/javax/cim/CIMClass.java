package javax.cim;

import com.ws.cim.mof.MOFStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Objects of this class represent the defining identifier and characteristics of a CIM Entity.
 * <P>
 * 
 * Classes are defined in terms of: Qualifiers, Methods, and Properties.
 */
public class CIMClass
    extends CIMElement
    implements CIMQualifiedElementInterface, CIMNamedElementInterface, Serializable
{
    /** Constant used to indicate an association class. */
    private static final String ASSOCIATION = "Association"; //$NON-NLS-1$

    /** Constant used to indicate a key property. */
    private static final String KEY = "Key"; //$NON-NLS-1$

    /** The serial version identifier for this class. */
    private static final long serialVersionUID = -5634561913210025100L;

	/** true if this class is an association. */
    private final boolean mIsAssociation;

    /** true if the class has key properties */
    private final boolean mIsKeyed;
	
    /** The methods for this class. */
    private final CIMMethod<?>[] mMethods;

    /** The object path for this class. */
    private final CIMObjectPath mObjectPath;

    /** The properties for this Class */
    private final CIMClassProperty<?>[] mProperties;

	/** The qualifiers on this class. */
    private final CIMQualifier<?>[] mQualifiers;

	/** The name of the superclass */
    private final String mSuperClass;

    /**
     * Takes the association and keyed flags as given rather than deriving them. Null arrays become
     * empty, so the array getters never return null. Non-null arrays are kept as passed, not
     * copied.
     */
    public CIMClass(final CIMObjectPath name, final String superName, final CIMQualifier<?>[] quals,
        CIMClassProperty<?>[] props, CIMMethod<?>[] methods, boolean isAssociation, boolean isKeyed)
    {
        // name must not be null.
        super(name.getObjectName());
        mObjectPath = name;
        mSuperClass = superName;
        mMethods = (methods != null) ? methods : new CIMMethod[0];
        mQualifiers = (quals != null) ? quals : new CIMQualifier[0];
        mProperties = (props != null) ? props : new CIMClassProperty[0];
        mIsKeyed = isKeyed;
        mIsAssociation = isAssociation;
    }

    /**
     * Derives the association flag from the qualifiers and the keyed flag from the properties' Key
     * qualifiers.
     */
    public CIMClass(final String name, final String superName, final CIMQualifier<?>[] quals,
        CIMClassProperty<?>[] props, CIMMethod<?>[] methods)
    {
        super(name);
        mObjectPath = new CIMObjectPath(name);
        mSuperClass = superName;
        mMethods = (methods != null) ? methods : new CIMMethod[0];
        mQualifiers = (quals != null) ? quals : new CIMQualifier[0];
        mProperties = (props != null) ? props : new CIMClassProperty[0];

        boolean sawIsAssociation = false;
        for (CIMQualifier<?> cimQualifier : mQualifiers)
		{
        	// Matches the qualifier name ignoring case; the qualifier's value is not read.
        	if (ASSOCIATION.equalsIgnoreCase(cimQualifier.getName()))
			{
        		sawIsAssociation = true;
			}
		}
        mIsAssociation = sawIsAssociation;
        boolean isKeyed = false;
        for (CIMClassProperty<?> prop : mProperties)
        {
        	// A property whose Key lookup throws is treated as not a key.
        	try
			{
        		Object value = prop.getQualifierValue(KEY);
        		// Only a Boolean TRUE counts; a string "true" does not.
        		if (null != value && value.equals(Boolean.TRUE))
				{
        			isKeyed = true;
        			break;
				}
			}
			catch (Throwable ignored)
			{
			}
        }
        
        mIsKeyed = isKeyed;
    }


	/**
	 * Compares the object path, the superclass name ignoring case and the association and keyed
	 * flags. It then compares methods, properties and qualifiers regardless of their order in the
	 * arrays.
	 */
	@Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj instanceof CIMClass && super.equals(obj))
        {
            CIMClass objCIMC = (CIMClass) obj;
            result = (mObjectPath.equals(objCIMC.getObjectPath()))
                && ((mSuperClass == null) ? objCIMC.mSuperClass == null : mSuperClass
                    .equalsIgnoreCase(objCIMC.mSuperClass)) && mIsAssociation == objCIMC.mIsAssociation
                && mIsKeyed == objCIMC.mIsKeyed;
            if (result)
            {
                // Sorts copies so that neither class's arrays are reordered. The sort needs
                // mutually comparable elements.
                CIMMethod<?>[] m1 = mMethods.clone();
                CIMMethod<?>[] m2 = objCIMC.mMethods.clone();
                Arrays.sort(m1);
                Arrays.sort(m2);
                result = Arrays.equals(m1, m2);
                if (result)
                {
                    CIMProperty<?>[] prop1 = mProperties.clone();
                    CIMProperty<?>[] prop2 = objCIMC.mProperties.clone();
                    Arrays.sort(prop1);
                    Arrays.sort(prop2);
                    result = Arrays.equals(prop1, prop2);
                    if (result)
                    {
                        CIMQualifier<?>[] qual1 = mQualifiers.clone();
                        CIMQualifier<?>[] qual2 = objCIMC.mQualifiers.clone();
                        Arrays.sort(qual1);
                        Arrays.sort(qual2);
                        result = Arrays.equals(qual1, qual2);
                    }
                }
            }
        }
        return result;
    }

    
    
    /**
     * Return a "filtered" version of this class.
     * 
     * @param localOnly Only the local properties should be returned.
     * @param includeQualifiers All qualifiers should be returned.
     * @param includeClassOrigin All class origin information should be returned.
     * @param propertyNames The list of properties to return.
     * @return The filtered class.
     */
    public CIMClass filterProperties(boolean localOnly, boolean includeQualifiers,
        boolean includeClassOrigin, String[] propertyNames)
    {
        // Without localOnly, with both includes set and no name list, nothing would be removed, so
        // this class itself is returned.
        if (localOnly || !includeClassOrigin || !includeQualifiers || propertyNames != null)
        {
            // Left null when qualifiers are excluded; the constructor turns null into an empty
            // array.
            CIMQualifier<?>[] qualifiers = null;
            if (includeQualifiers)
            {
                qualifiers = SharedMethods.getFilteredQualifiers(localOnly, mQualifiers);
            }
            CIMClassProperty<?>[] props = getFilteredProperties(localOnly, includeQualifiers,
                includeClassOrigin, propertyNames);
            // Methods survive only when no property list is given. Any list, even an empty one,
            // drops them all.
            CIMMethod<?>[] meths = getFilteredMethods(localOnly, includeQualifiers, includeClassOrigin, propertyNames);

            // Path, superclass and both flags are copied unchanged rather than recomputed from the
            // filtered members.
            return new CIMClass(getObjectPath(), mSuperClass, qualifiers, props, meths, mIsAssociation, mIsKeyed);
        }
        return this;
    }

    /**
     * This routine is used by filterProperties to filter all methods of the class.
     * 
     * @param localOnly Whether to only return locally set methods.
     * @param includeQualifiers Whether to include qualifiers.
     * @param includeClassOrigin Whether to include class origin information.
     * @param propertyNames The list of properties to include.
     * @return A filtered array of methods.
     */
    private CIMMethod<?>[] getFilteredMethods(boolean localOnly, boolean includeQualifiers,
        boolean includeClassOrigin, String[] propertyNames)
    {
        ArrayList<CIMMethod<?>> filteredMethList = new ArrayList<CIMMethod<?>>();
        if ((propertyNames == null) && (mMethods != null) && (mMethods.length > 0))
        {
            for (CIMMethod<?> method : mMethods)
            {
                // Same as !localOnly || !method.isPropagated(). With localOnly, only
                // non-propagated methods are kept.
                if ((localOnly && !method.isPropagated()) || (!localOnly))
                {
                    filteredMethList.add(method.filter(includeQualifiers, includeClassOrigin));
                }
            }
        }
        CIMMethod<?>[] filteredMethods = null;
        // An empty result is returned as null; the constructor maps it back to an empty array.
        if (!filteredMethList.isEmpty())
        {
            filteredMethods = filteredMethList.toArray(new CIMMethod[filteredMethList.size()]);
        }
        return filteredMethods;
    }

    /**
     * This routine is used by filterProperties to filter all properties of the class.
     * 
     * @param localOnly Whether to only return locally set properties.
     * @param includeQualifiers Whether to include qualifiers.
     * @param includeClassOrigin Whether to include class origin information.
     * @param propertyNames The list of properties to include.
     * @return A filtered array of properties.
     */
    private CIMClassProperty<?>[] getFilteredProperties(boolean localOnly,
        boolean includeQualifiers, boolean includeClassOrigin, String[] propertyNames)
    {
        ArrayList<CIMClassProperty<?>> filteredPropertyList = new ArrayList<CIMClassProperty<?>>();
        if (propertyNames == null)
        {
            if (mProperties != null && mProperties.length > 0)
            {
                for (CIMClassProperty<?> prop : mProperties)
                {
                    if ((localOnly && !prop.isPropagated()) || (!localOnly))
                    {
                        filteredPropertyList.add(prop.filter(includeQualifiers, includeClassOrigin, localOnly));
                    }
                }
            }
        }
        else
        {
            // Names are resolved through getProperty(String), so matching ignores case and accepts
            // "Origin.Name". Unknown names are skipped, and output order follows the list.
            Set<String> seen = new HashSet<String>();
            for (String propName : propertyNames)
            {
                CIMClassProperty<?> prop = getProperty(propName);
                if (prop != null)
                {
                    // Keyed by origin and name, so "Name", "NAME" and "CIM_X.Name" resolving to
                    // the same property yield one entry.
                    String qualifiedName = prop.getOriginClass() + "." + prop.getName(); //$NON-NLS-1$
                    if (!seen.contains(qualifiedName))
                    {
                        seen.add(qualifiedName);
                        if ((localOnly && !prop.isPropagated()) || (!localOnly))
                        {
                            filteredPropertyList.add(prop.filter(includeQualifiers, includeClassOrigin));
                        }
                    }
                }
            }
        }
        CIMClassProperty<?>[] filteredProperties = null;
        if (!filteredPropertyList.isEmpty())
        {
            filteredProperties
            	      = filteredPropertyList.toArray(new CIMClassProperty[filteredPropertyList.size()]);
        }
        return filteredProperties;
    }

    /**
     * this method returns an array of Key Properties.
     * 
     * @return array of the key properties of this class
     */
    public CIMClassProperty<?>[] getKeys()
    {
        // Built from each property's isKey flag, independently of mIsKeyed. A class with no keys
        // gives an empty array.
        ArrayList<CIMClassProperty<?>> keys = new ArrayList<CIMClassProperty<?>>();

        for (CIMClassProperty<?> element : mProperties)
        {
            if (element.isKey())
            {
                keys.add(element);
            }
        }
        return keys.toArray(new CIMClassProperty[keys.size()]);
    }

    /**
     * Gets the CIMMethod object specified by the given ID.
     * 
     * @param index The ID of the CIMMethod to retrieve.
     * @return The CIMMethod with the specified ID.
     * @throws ArrayIndexOutOfBoundsException if the ID is out of range.
     */
    public CIMMethod<?> getMethod(int index)
        throws ArrayIndexOutOfBoundsException
    {
        return mMethods[index];
    }

    /**
     * Gets the CIMMethod with the specified name.
     * 
     * @param methodName The name of the CIMMethod of interest.
     * @return The CIMMethod with the specified qualifier name.
     */
    public CIMMethod<?> getMethod(String methodName)
    {
        if (mMethods != null && methodName != null)
        {
            // Splits at the first dot, so "CIM_A.Reset" looks up Reset with origin CIM_A. A
            // leading dot leaves an empty origin, which falls back here on the shorter name, so
            // the recursion ends.
            int i = methodName.indexOf('.');
            if (i != -1)
            {
                return getMethod(methodName.substring(i + 1, methodName.length()), methodName
                    .substring(0, i));
            }

            for (CIMMethod<?> method : mMethods)
            {
                // The first match ignoring case wins, whatever its origin.
                if (method.getName().equalsIgnoreCase(methodName))
                {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Gets the CIMMethod object specified by the given name and originClass and propagated
     * attributes.
     * 
     * @param methodName The name of the CIMMethod.
     * @param originClass The originClass of the CIMMethod.
     * @return The CIMMethod with the specified name, originClass and propagated attributes, if
     * found, or null.
     */
    public CIMMethod<?> getMethod(String methodName, String originClass)
    {
        if (mMethods != null && methodName != null)
        {
            if (originClass == null || originClass.length() == 0)
            {
                return getMethod(methodName);
            }
            else
            {
                for (CIMMethod<?> method : mMethods)
                {
                    // Both name and origin are compared ignoring case.
                    if (method.getName().equalsIgnoreCase(methodName)
                        && method.getOriginClass().equalsIgnoreCase(originClass))
                    {
                        return method;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the number of CIMMethod objects defined in this CIMClass.
     * 
     * @return Number of CIMMethod objects in this CIMClass.
     */
    public int getMethodCount()
    {
        return mMethods.length;
    }

    /**
     * Gets all the CIMMethod objects contained in this CIMClass.
     * 
     * @return All the CIMMethod objects in this CIMClass.
     */
    public CIMMethod<?>[] getMethods()
    {
        return mMethods;
    }

    @Override
    public CIMObjectPath getObjectPath()
    {
        return mObjectPath;
    }

    /**
     * Returns all the CIMProperty objects contained in this CIMObject.
     * 
     * @return All the CIMProperty objects in this CIMObject.
     */
    public CIMClassProperty<?>[] getProperties()
    {
        return mProperties;
    }

    /**
     * Gets the CIMClassProperty object specified by the given ID.
     * 
     * @param index The ID of the CIMClassProperty to retrieve.
     * @return The CIMClassProperty object with the specified ID.
     * @throws ArrayIndexOutOfBoundsException if the ID is out of range.
     */
    public CIMClassProperty<?> getProperty(int index)
        throws ArrayIndexOutOfBoundsException
    {
        return mProperties[index];
    }

    /**
     * Gets the CIMClassProperty with the specified name.
     * 
     * @param propertyName The name of the CIMClassProperty of interest.
     * @return The CIMClassProperty with the specified property name.
     */
    public CIMClassProperty<?> getProperty(String propertyName)
    {
        if (mProperties != null && propertyName != null)
        {
            // Same split as getMethod: "CIM_A.Name" looks up Name with origin CIM_A, and an empty
            // origin falls back to a plain name lookup.
            int i = propertyName.indexOf('.');
            if (i != -1)
            {
                return getProperty(propertyName.substring(i + 1, propertyName.length()),
                    propertyName.substring(0, i));
            }

            for (CIMClassProperty<?> element : mProperties)
            {
                // The first match ignoring case wins, whatever its origin.
                if (element.getName().equalsIgnoreCase(propertyName))
                {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * Gets the CIMClassProperty object specified by the given name and originClass and propagated
     * attributes.
     * 
     * @param propertyName The name of the CIMClassProperty.
     * @param originClass The originClass of the CIMClassProperty.
     * @return The CIMClassProperty with the specified name, originClass and propagated attributes,
     * if found, or null.
     */
    public CIMClassProperty<?> getProperty(String propertyName, String originClass)
    {
        if (mProperties != null && propertyName != null)
        {
            if (originClass == null || originClass.length() == 0)
            {
                return getProperty(propertyName);
            }
            else
            {
                for (CIMClassProperty<?> element : mProperties)
                {
                    if (element.getName().equalsIgnoreCase(propertyName)
                        && element.getOriginClass().equalsIgnoreCase(originClass))
                    {
                        return element;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the number of CIMClassProperty objects defined in this CIMObject.
     * 
     * @return Number of CIMClassProperty objects in this CIMObject.
     */
    public int getPropertyCount()
    {
        return mProperties.length;
    }

    /**
     * Gets the CIMQualifier object specified by the given ID.
     * 
     * @param index The ID of the CIMQualifier to retrieve.
     * @return The CIMQualifier with the specified ID.
     * @throws ArrayIndexOutOfBoundsException if the ID is out of range.
     */
    @Override
    public CIMQualifier<?> getQualifier(int index)
        throws ArrayIndexOutOfBoundsException
    {
        return mQualifiers[index];
    }

    /**
     * Gets the CIMQualifier object with the specified name.
     * 
     * @param qualifierName The name of the CIMQualifier of interest.
     * @return The CIMQualifier with the specified qualifier name.
     */
    @Override
    public CIMQualifier<?> getQualifier(String qualifierName)
    {
        // A null name yields null. Names are compared ignoring case, and the first match wins.
        if (qualifierName != null)
        {
            for (CIMQualifier<?> element : mQualifiers)
            {
                if (element.getName().equalsIgnoreCase(qualifierName))
                {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * Returns the number of CIMQualifier objects defined in this CIMObject.
     * 
     * @return Number of CIMQualifier objects in this CIMObject.
     */
    @Override
    public int getQualifierCount()
    {
        return mQualifiers.length;
    }

    /**
     * Gets an array of all the CIMQualifier objects contained in this CIMObject.
     * 
     * @return All the CIMQualifier objects in this CIMObject.
     */
    @Override
    public CIMQualifier<?>[] getQualifiers()
    {
        return mQualifiers;
    }

    /**
     * Gets the value for the specified qualifier.
     * 
     * @param name The name of the qualifier to retrieve.
     * @return the value for the specified qualifier, or null.
     */
    @Override
    public Object getQualifierValue(String name)
    {
        CIMQualifier<?> qual = getQualifier(name);
        return qual != null ? qual.getValue() : null;
    }

    /**
     * Gets the name of the superclass of this class.
     * 
     * @return This class's superclass name.
     */
    public String getSuperClassName()
    {
        return mSuperClass;
    }

    /**
     * XOR of the element hashes does not depend on array order, matching the order-free comparison
     * in equals.
     */
    @Override
    public int hashCode()
    {
        int result = super.hashCode();

        result ^= (mSuperClass == null) ? 0 : mSuperClass.toLowerCase(Locale.ROOT).hashCode();
        // Each flag contributes 1 when false and 0 when true.
        result ^= (mIsAssociation) ? 0 : 1;
        result ^= (mIsKeyed) ? 0 : 1;
        result ^= mObjectPath.hashCode();

        for (CIMMethod<?> element : mMethods)
        {
            result ^= element.hashCode();
        }

        for (CIMClassProperty<?> element : mProperties)
        {
            result ^= element.hashCode();
        }

        for (CIMQualifier<?> element : mQualifiers)
        {
            result ^= element.hashCode();
        }

        return result;
    }

    @Override
    public boolean hasQualifier(final String name)
    {
        return getQualifier(name) != null;
    }

    /**
     * Determines if the CIMClass has a qualifier with a value equal to the one supplied.
     * 
     * @param qualName The qualifier to search for.
     * @param qualValue An object defining the value comparison criteria.
     * @return TRUE if this class has a qualifier whose value is equal to one supplied.
     * @see #getQualifier(String)
     */
    @Override
    public boolean hasQualifierValue(String qualName, Object qualValue)
    {
        CIMQualifier<?> qual = getQualifier(qualName);
        // A qualifier with a null value never matches, not even a null qualValue.
        if (qual != null && qual.getValue() != null && qual.getValue().equals(qualValue))
        {
            return true;
        }
        return false;
    }

    /**
     * Determines if this CIMClass is an association.
     * 
     * @return TRUE if this class is an Association.
     */
    public boolean isAssociation()
    {
        return mIsAssociation;
    }

    /**
     * Determines if any of the properties on this CIMClass are key properties.
     * @return TRUE if any of the properties on this CIMClass are key properties.
     */
    public boolean isKeyed()
    {
        return mIsKeyed;
    }

    /**
     * Creates a new empty instance of this class.
     * 
     * @return a new empty instance of this class.
     */
    public CIMInstance newInstance()
    {
        // Each property carries over its name, type, key flag and class value as the instance's
        // starting value. Qualifiers and origin are not copied.
        CIMProperty<?>[] props = new CIMProperty[mProperties.length];
        for (int i = 0; i < mProperties.length; i++)
        {
        	CIMClassProperty<?> prop = mProperties[i];
            props[i] = new CIMProperty(prop.getName(), prop.getDataType(), prop.getValue(), prop.isKey());
        }
        // The instance takes the class's object path.
        return new CIMInstance(getObjectPath(), props);
    }

    @Override
    public String toString()
    {
        // Rendered as MOF text.
        return new MOFStyle().generateMOF(this);
    }
}
