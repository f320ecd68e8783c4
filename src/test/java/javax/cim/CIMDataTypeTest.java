/*
 * Tests CIMDataType: the type getDataType picks for each kind of value, error messages read from
 * the resource bundle, and equality among scalar, array, sized-array and reference types. It also
 * tests the ranges the unsigned integer wrappers accept.
 */
package javax.cim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class CIMDataTypeTest {

	@Test
	void getDataTypeMapsEachValueKind() {
		// A class with no members, whose instance stands for the embedded-object case.
		CIMClass cls = new CIMClass("CIM_X", null, null, null, null);
		CIMInstance instance = cls.newInstance();
		Object[][] cases = { { "s", CIMDataType.STRING_T }, { new UnsignedInteger8((short) 1), CIMDataType.UINT8_T },
				{ (byte) 1, CIMDataType.SINT8_T }, { new UnsignedInteger16(1), CIMDataType.UINT16_T },
				{ (short) 1, CIMDataType.SINT16_T }, { new UnsignedInteger32(1), CIMDataType.UINT32_T },
				{ 1, CIMDataType.SINT32_T }, { new UnsignedInteger64(BigInteger.ONE), CIMDataType.UINT64_T },
				{ 1L, CIMDataType.SINT64_T }, { true, CIMDataType.BOOLEAN_T }, { 1f, CIMDataType.REAL32_T },
				{ 1d, CIMDataType.REAL64_T }, { 'c', CIMDataType.CHAR16_T },
				{ new CIMDateTime("20261217231200.000000+000"), CIMDataType.DATETIME_T },
				{ new String[0], CIMDataType.STRING_ARRAY_T }, { new Boolean[0], CIMDataType.BOOLEAN_ARRAY_T },
				{ new Character[0], CIMDataType.CHAR16_ARRAY_T }, { new UnsignedInteger8[0], CIMDataType.UINT8_ARRAY_T },
				{ new Byte[0], CIMDataType.SINT8_ARRAY_T }, { new UnsignedInteger16[0], CIMDataType.UINT16_ARRAY_T },
				{ new Short[0], CIMDataType.SINT16_ARRAY_T }, { new UnsignedInteger32[0], CIMDataType.UINT32_ARRAY_T },
				{ new Integer[0], CIMDataType.SINT32_ARRAY_T }, { new UnsignedInteger64[0], CIMDataType.UINT64_ARRAY_T },
				{ new Long[0], CIMDataType.SINT64_ARRAY_T }, { new Float[0], CIMDataType.REAL32_ARRAY_T },
				{ new Double[0], CIMDataType.REAL64_ARRAY_T }, { new CIMDateTime[0], CIMDataType.DATETIME_ARRAY_T },
				{ instance, CIMDataType.OBJECT_T }, { cls, CIMDataType.CLASS_T },
				{ new CIMInstance[0], CIMDataType.OBJECT_ARRAY_T }, { new CIMClass[0], CIMDataType.CLASS_ARRAY_T } };
		// assertSame requires getDataType to return the shared constant for each kind, not an
		// equal new object, and empty arrays map to the unsized array constants.
		for (Object[] c : cases) {
			assertSame(c[1], CIMDataType.getDataType(c[0]), String.valueOf(c[0]));
		}
	}

	@Test
	void errorsReadTheirMessagesFromTheBundle() {
		// The exact message text is checked, so it must match the resource bundle entry word for
		// word.
		assertEquals("The value x has no CIM data type.", assertThrows(IllegalArgumentException.class,
				() -> CIMDataType.getDataType(new StringBuilder("x"))).getMessage());
		assertEquals("The size of an array data type must be greater than zero.",
				assertThrows(IllegalArgumentException.class, () -> new CIMDataType(CIMDataType.UINT8, 0)).getMessage());
		// An empty reference class name is refused.
		assertThrows(IllegalArgumentException.class, () -> new CIMDataType(""));
	}

	@Test
	void arrayAndReferenceTypesAreEqualOnlyWithTheirLike() {
		// A scalar, an unsized array and a sized array of the same base type are three unequal
		// types, while two sized arrays of equal size are equal.
		assertNotEquals(CIMDataType.UINT8_T, CIMDataType.UINT8_ARRAY_T);
		assertNotEquals(CIMDataType.UINT8_ARRAY_T, new CIMDataType(CIMDataType.UINT8, 4));
		assertEquals(new CIMDataType(CIMDataType.UINT8, 4), new CIMDataType(CIMDataType.UINT8, 4));
		assertNotEquals(new CIMProperty<Object>("P", CIMDataType.UINT8_T, null, false),
				new CIMProperty<Object>("P", CIMDataType.UINT8_ARRAY_T, null, false));

		CIMDataType ref = new CIMDataType("CIM_Disk");
		assertEquals(CIMDataType.REFERENCE, ref.getType());
		assertEquals("CIM_Disk", ref.getRefClassName());
		assertEquals(ref, new CIMDataType("CIM_Disk"));
		assertEquals(ref.hashCode(), new CIMDataType("CIM_Disk").hashCode());
		assertNotEquals(ref, new CIMDataType("CIM_Other"));
		// Unlike a UINT8 array, a reference array may be given size 0, and it is not equal to the
		// scalar reference.
		CIMDataType refs = new CIMDataType("CIM_Disk", 0);
		assertTrue(refs.isArray());
		assertNotEquals(ref, refs);
	}

	@Test
	void unsignedIntegersRefuseValuesOutsideTheirRange() {
		assertEquals("255", new UnsignedInteger8((short) 255).toString());
		// 4294967295 and 0xFFFFFFFF are the same number, the largest an UnsignedInteger32 accepts.
		assertEquals(new UnsignedInteger32(4294967295L), new UnsignedInteger32(0xFFFFFFFFL));
		assertEquals(BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE).toString(),
				new UnsignedInteger64(BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE)).toString());
		// One past the top of each range, or anything below zero, throws NumberFormatException:
		// 256 for 8 bits, 2 to the 32nd for 32 bits and 2 to the 64th for 64 bits.
		assertThrows(NumberFormatException.class, () -> new UnsignedInteger8((short) 256));
		assertThrows(NumberFormatException.class, () -> new UnsignedInteger16(-1));
		assertThrows(NumberFormatException.class, () -> new UnsignedInteger32(1L << 32));
		assertThrows(NumberFormatException.class, () -> new UnsignedInteger64(BigInteger.ONE.shiftLeft(64)));
		// Wrappers of different widths are unequal even when they hold the same number.
		assertNotEquals(new UnsignedInteger16(1), new UnsignedInteger32(1));
	}
}
