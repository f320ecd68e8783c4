package javax.cim;

import java.util.ArrayList;

/**
 * Routines shared by the classes of the CIM model.
 */
class SharedMethods
{
    /**
     * Filters qualifiers by their propagation flag.
     * 
     * @param localOnly Whether only the qualifiers that are not propagated are kept.
     * @param qualifiers The qualifiers to filter.
     * @return With localOnly, the qualifiers that are not propagated; else all of them.
     */
    static CIMQualifier<?>[] getFilteredQualifiers(boolean localOnly, CIMQualifier<?>[] qualifiers)
    {
        if (!localOnly)
        {
            return qualifiers;
        }
        ArrayList<CIMQualifier<?>> local = new ArrayList<CIMQualifier<?>>();
        for (CIMQualifier<?> qualifier : qualifiers)
        {
            if (!qualifier.isPropagated())
            {
                local.add(qualifier);
            }
        }
        return local.toArray(new CIMQualifier[local.size()]);
    }
}
