/*
 * Checks that CIMClass and CIMDataType render as MOF through toString. The cases cover qualifiers,
 * string escaping, arrays, char16, references, sized arrays and the invalid type.
 */
package com.ws.cim.mof;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMQualifier;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger8;

import org.junit.jupiter.api.Test;

class MOFStyleTest {

	@Test
	void classToStringGivesItsMOF() {
		CIMClassProperty<String> name = new CIMClassProperty<String>("Name", CIMDataType.STRING_T, null,
				new CIMQualifier<?>[] { new CIMQualifier<Boolean>("Key", Boolean.TRUE, false) }, true, false, "CIM_Disk");
		// value() writes the array as {1, 2}, and UINT8_ARRAY_T has no size, so the brackets
		// follow the name as Levels[].
		CIMClassProperty<UnsignedInteger8[]> levels = new CIMClassProperty<UnsignedInteger8[]>("Levels",
				CIMDataType.UINT8_ARRAY_T, new UnsignedInteger8[] { new UnsignedInteger8((short) 1),
						new UnsignedInteger8((short) 2) }, null, false, false, "CIM_Disk");
		CIMClassProperty<Character> letter = new CIMClassProperty<Character>("Letter", CIMDataType.CHAR16_T, 'C',
				null, false, false, "CIM_Disk");
		CIMMethod<UnsignedInteger32> reset = new CIMMethod<UnsignedInteger32>("Reset", CIMDataType.UINT32_T,
				new CIMQualifier<?>[] { new CIMQualifier<String[]>("Values", new String[] { "OK", "Failed" }, false) },
				false, "CIM_Disk");
		CIMClass disk = new CIMClass("CIM_Disk", "CIM_Device",
				new CIMQualifier<?>[] { new CIMQualifier<String>("Description", "A \"disk\" at C:\\", false) },
				new CIMClassProperty<?>[] { name, levels, letter }, new CIMMethod<?>[] { reset });
		// The Description string A "disk" at C:\ must come out with each quote as \" and the
		// backslash doubled, so the expected literal escapes these once more.
		assertEquals("[Description(\"A \\\"disk\\\" at C:\\\\\")]\n"
				+ "class CIM_Disk : CIM_Device\n"
				+ "{\n"
				+ "\t[Key] string Name;\n"
				+ "\tuint8 Levels[] = {1, 2};\n"
				+ "\tchar16 Letter = 'C';\n"
				+ "\t[Values({\"OK\", \"Failed\"})] uint32 Reset();\n"
				+ "};\n", disk.toString());
		// With every part null, the output has no qualifier line and no superclass, only the name
		// and an empty body.
		assertEquals("class CIM_Base\n{\n};\n", new CIMClass("CIM_Base", null, null, null, null).toString());
	}

	@Test
	void dataTypeToStringGivesItsMOF() {
		assertEquals("sint64", CIMDataType.SINT64_T.toString());
		assertEquals("datetime[]", CIMDataType.DATETIME_ARRAY_T.toString());
		// A positive size gives [4]; an array type without a size, such as DATETIME_ARRAY_T, gives
		// [].
		assertEquals("real32[4]", new CIMDataType(CIMDataType.REAL32, 4).toString());
		// A reference is named by its class followed by REF, not from the TYPE_NAMES table.
		assertEquals("CIM_Disk REF", new CIMDataType("CIM_Disk").toString());
		assertEquals("invalid", CIMDataType.INVALID_T.toString());
		assertEquals("object", CIMDataType.OBJECT_T.toString());
	}
}
