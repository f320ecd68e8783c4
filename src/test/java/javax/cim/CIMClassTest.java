/*
 * Tests CIMClass and its members against one fixture: CIM_Disk, derived from CIM_Base, with one
 * local and one propagated item each among its qualifiers, properties and methods. It covers how
 * the keyed and association flags are set, and lookups by index, by case-insensitive name and by
 * origin-qualified name. It also covers filtering by locality, qualifiers, origin and a property
 * list, equality that ignores member order, and the instances newInstance builds.
 */
package javax.cim;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CIMClassTest {

	/**
	 * The last argument marks a qualifier as propagated: the local-only filter keeps key and
	 * version but drops inherited.
	 */
	private final CIMQualifier<Boolean> key = new CIMQualifier<Boolean>("Key", Boolean.TRUE, false);
	private final CIMQualifier<String> inherited = new CIMQualifier<String>("Description", "inherited", true);
	private final CIMQualifier<String> version = new CIMQualifier<String>("Version", "2.0", false);
	/**
	 * Name is the key property and is local to CIM_Disk. Size is a propagated non-key from
	 * CIM_Base with the default 512, which newInstance carries over.
	 */
	private final CIMClassProperty<String> name = new CIMClassProperty<String>("Name", CIMDataType.STRING_T, null,
			new CIMQualifier<?>[] { key, inherited }, true, false, "CIM_Disk");
	private final CIMClassProperty<UnsignedInteger32> size = new CIMClassProperty<UnsignedInteger32>("Size",
			CIMDataType.UINT32_T, new UnsignedInteger32(512), null, false, true, "CIM_Base");
	/**
	 * Reset is local and check is propagated, so only reset survives the local-only filter.
	 */
	private final CIMMethod<UnsignedInteger32> reset = new CIMMethod<UnsignedInteger32>("Reset", CIMDataType.UINT32_T,
			new CIMQualifier<?>[] { inherited }, false, "CIM_Disk");
	private final CIMMethod<Boolean> check = new CIMMethod<Boolean>("Check", CIMDataType.BOOLEAN_T, null, true,
			"CIM_Base");
	private final CIMClass disk = new CIMClass("CIM_Disk", "CIM_Base", new CIMQualifier<?>[] { version, inherited },
			new CIMClassProperty<?>[] { name, size }, new CIMMethod<?>[] { reset, check });

	@Test
	void constructorsDeriveOrTakeTheFlags() {
		assertTrue(disk.isKeyed());
		assertFalse(disk.isAssociation());
		// A Key qualifier holding the string "true" on a property whose key flag is false does not
		// make the class keyed. An ASSOCIATION qualifier makes the class an association even
		// though its value is FALSE.
		CIMClassProperty<String> notKey = new CIMClassProperty<String>("Ref", CIMDataType.STRING_T, null,
				new CIMQualifier<?>[] { new CIMQualifier<String>("Key", "true", false) }, false, false, "CIM_Link");
		CIMClass link = new CIMClass("CIM_Link", null,
				new CIMQualifier<?>[] { new CIMQualifier<Boolean>("ASSOCIATION", Boolean.FALSE, false) },
				new CIMClassProperty<?>[] { notKey }, null);
		assertTrue(link.isAssociation());
		assertFalse(link.isKeyed());
		assertEquals(0, link.getMethodCount());

		// This constructor takes both flags as given, and null member arrays give zero counts and
		// an empty method array.
		CIMClass given = new CIMClass(new CIMObjectPath("CIM_Given"), null, null, null, null, true, true);
		assertTrue(given.isAssociation() && given.isKeyed());
		assertEquals(0, given.getPropertyCount() + given.getQualifierCount() + given.getMethods().length);
	}

	@Test
	void membersAreFoundByIndexNameAndOrigin() {
		assertSame(size, disk.getProperty(1));
		// Names match regardless of case. An origin prefix must name the member's own origin
		// class, also regardless of case, or the lookup returns null.
		assertSame(name, disk.getProperty("nAME"));
		assertSame(size, disk.getProperty("cim_base.Size"));
		assertNull(disk.getProperty("CIM_Disk.Size"));
		assertSame(check, disk.getMethod(1));
		assertSame(reset, disk.getMethod("RESET"));
		assertSame(check, disk.getMethod("CIM_Base.Check"));
		assertNull(disk.getMethod("CIM_Disk.Check"));
		assertSame(version, disk.getQualifier(0));
		assertEquals("2.0", disk.getQualifierValue("version"));
		assertTrue(disk.hasQualifierValue("Version", "2.0"));
		assertFalse(disk.hasQualifierValue("Version", "1.0"));
		assertFalse(disk.hasQualifier("Abstract"));
		assertArrayEquals(new CIMClassProperty<?>[] { name }, disk.getKeys());
		assertEquals(Boolean.TRUE, name.getQualifierValue("KEY"));
		assertTrue(name.hasQualifier("description"));
		assertNull(size.getQualifier("Key"));
	}

	@Test
	void filterPropertiesDropsWhatIsNotAskedFor() {
		// Local only, with qualifiers and origin kept: every propagated qualifier, property and
		// method is dropped, while the origin classes survive.
		CIMClass local = disk.filterProperties(true, true, true, null);
		assertArrayEquals(new CIMQualifier<?>[] { version }, local.getQualifiers());
		assertEquals(1, local.getPropertyCount());
		assertArrayEquals(new CIMQualifier<?>[] { key }, local.getProperty(0).getQualifiers());
		assertEquals("CIM_Disk", local.getProperty(0).getOriginClass());
		assertEquals(1, local.getMethodCount());
		assertEquals("Reset", local.getMethod(0).getName());

		// With qualifiers and origin excluded, no qualifier remains on the class or on any member,
		// and every origin class is null.
		CIMClass bare = disk.filterProperties(false, false, false, null);
		assertEquals(0, bare.getQualifierCount());
		for (CIMClassProperty<?> prop : bare.getProperties()) {
			assertEquals(0, prop.getQualifierCount());
			assertNull(prop.getOriginClass());
		}
		for (CIMMethod<?> method : bare.getMethods()) {
			assertEquals(0, method.getQualifiers().length);
			assertNull(method.getOriginClass());
		}

		// A property list keeps the listed properties in list order and skips names the class
		// lacks as well as repeats in another case. The result has no methods.
		CIMClass listed = disk.filterProperties(false, true, true, new String[] { "Size", "Unknown", "name", "NAME" });
		assertEquals("Size", listed.getProperty(0).getName());
		assertEquals("Name", listed.getProperty(1).getName());
		assertEquals(2, listed.getPropertyCount());
		assertEquals(0, listed.getMethodCount());

		// When the filter would remove nothing, the class itself is returned rather than a copy.
		assertSame(disk, disk.filterProperties(false, true, true, null));
	}

	@Test
	void equalityIgnoresMemberOrder() {
		// This property differs from name in case, qualifier order, propagated flag and origin
		// class, yet the two classes still compare equal and the hash codes agree.
		CIMClassProperty<String> sameName = new CIMClassProperty<String>("NAME", CIMDataType.STRING_T, null,
				new CIMQualifier<?>[] { inherited, key }, true, true, "CIM_Other");
		CIMMethod<UnsignedInteger32> sameReset = new CIMMethod<UnsignedInteger32>("reset", CIMDataType.UINT32_T,
				new CIMQualifier<?>[] { inherited }, false, "CIM_Disk");
		CIMClass reordered = new CIMClass("cim_disk", "cim_base", new CIMQualifier<?>[] { inherited, version },
				new CIMClassProperty<?>[] { size, sameName }, new CIMMethod<?>[] { check, sameReset });
		assertEquals(disk, reordered);
		assertEquals(disk.hashCode(), reordered.hashCode());
		assertEquals(name.hashCode(), sameName.hashCode());
		CIMObjectPath path = new CIMObjectPath("CIM_Given");
		// Two classes that differ only in the last constructor flag are not equal.
		assertNotEquals(new CIMClass(path, null, null, null, null, false, true),
				new CIMClass(path, null, null, null, null, false, false));

		CIMClassProperty<UnsignedInteger32> otherSize = new CIMClassProperty<UnsignedInteger32>("Size",
				CIMDataType.UINT32_T, new UnsignedInteger32(1024), null, false, true, "CIM_Base");
		// A different default value makes otherSize unequal to size, and so makes the class
		// holding it unequal to disk.
		assertNotEquals(size, otherSize);
		assertNotEquals(disk, new CIMClass("CIM_Disk", "CIM_Base", new CIMQualifier<?>[] { version, inherited },
				new CIMClassProperty<?>[] { name, otherSize }, new CIMMethod<?>[] { reset, check }));
		assertNotEquals(reset, reset.filter(false, true));
	}

	@Test
	void newInstanceHasThePathAndAPropertyForEachClassProperty() {
		// The instance takes the class's object path and gets one property per class property, in
		// class order, carrying over the type, default value and key flag.
		CIMInstance instance = disk.newInstance();
		assertEquals(disk.getObjectPath(), instance.getObjectPath());
		CIMProperty<?>[] props = instance.getProperties();
		assertEquals(2, props.length);
		assertEquals(new CIMProperty<String>("Name", CIMDataType.STRING_T, null, true), props[0]);
		assertEquals(new CIMProperty<UnsignedInteger32>("Size", CIMDataType.UINT32_T, new UnsignedInteger32(512), false),
				props[1]);
	}
}
