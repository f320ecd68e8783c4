package com.ws.cim.mof;

import java.util.StringJoiner;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMQualifier;

/**
 * Writes the elements of the CIM class model as MOF text.
 */
public class MOFStyle
{
    /** The MOF keywords of the types, indexed by the CIMDataType constants UINT8 to CLASS. */
    private static final String[] TYPE_NAMES = { "uint8", "sint8", "uint16", "sint16", "uint32", "sint32",
        "uint64", "sint64", "string", "boolean", "real32", "real64", "datetime", "char16", "ref", "object",
        "null", "class" };

    /**
     * Writes a class declaration: its qualifiers, its name and superclass, then its properties and
     * methods.
     * 
     * @param cimClass The class.
     * @return The MOF text of the class.
     */
    public String generateMOF(CIMClass cimClass)
    {
        StringBuilder mof = new StringBuilder(qualifiers(cimClass.getQualifiers(), "\n"));
        mof.append("class ").append(cimClass.getName());
        if (cimClass.getSuperClassName() != null)
        {
            mof.append(" : ").append(cimClass.getSuperClassName());
        }
        mof.append("\n{\n");
        for (CIMClassProperty<?> prop : cimClass.getProperties())
        {
            mof.append('\t').append(qualifiers(prop.getQualifiers(), " ")).append(typeName(prop.getDataType()))
                .append(' ').append(prop.getName()).append(arrayBrackets(prop.getDataType()));
            if (prop.getValue() != null)
            {
                mof.append(" = ").append(value(prop.getValue()));
            }
            mof.append(";\n");
        }
        for (CIMMethod<?> method : cimClass.getMethods())
        {
            mof.append('\t').append(qualifiers(method.getQualifiers(), " ")).append(typeName(method.getDataType()))
                .append(' ').append(method.getName()).append("();\n");
        }
        return mof.append("};\n").toString();
    }

    /**
     * Writes a data type: its keyword, or "ClassName REF" for a reference, and "[]" or "[size]"
     * for an array.
     * 
     * @param type The data type.
     * @return The MOF text of the data type.
     */
    public String generateMOF(CIMDataType type)
    {
        return typeName(type) + arrayBrackets(type);
    }

    /**
     * The array brackets of a type: none for a scalar, "[size]" for an array with a size, else
     * "[]".
     */
    private String arrayBrackets(CIMDataType type)
    {
        if (!type.isArray())
        {
            return "";
        }
        return (type.getSize() > 0) ? "[" + type.getSize() + "]" : "[]";
    }

    /**
     * The qualifiers in brackets followed by the separator, or nothing when there are none. A
     * qualifier whose value is TRUE is written by its name alone.
     */
    private String qualifiers(CIMQualifier<?>[] qualifiers, String separator)
    {
        if (qualifiers.length == 0)
        {
            return "";
        }
        StringJoiner mof = new StringJoiner(", ", "[", "]" + separator);
        for (CIMQualifier<?> qualifier : qualifiers)
        {
            mof.add(Boolean.TRUE.equals(qualifier.getValue()) ? qualifier.getName()
                : qualifier.getName() + "(" + value(qualifier.getValue()) + ")");
        }
        return mof.toString();
    }

    /**
     * The type keyword without array brackets.
     */
    private String typeName(CIMDataType type)
    {
        if (type.getType() == CIMDataType.REFERENCE)
        {
            return type.getRefClassName() + " REF";
        }
        return (type.getType() == CIMDataType.INVALID) ? "invalid" : TYPE_NAMES[type.getType()];
    }

    /**
     * A value: a string in double quotes with '"' and '\' escaped, a char16 in single quotes, an
     * array as "{a, b}", anything else by toString.
     */
    private String value(Object value)
    {
        if (value instanceof Object[])
        {
            StringJoiner mof = new StringJoiner(", ", "{", "}");
            for (Object element : (Object[]) value)
            {
                mof.add(value(element));
            }
            return mof.toString();
        }
        if (value instanceof String)
        {
            return '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
        if (value instanceof Character)
        {
            return "'" + value + "'";
        }
        return String.valueOf(value);
    }
}
