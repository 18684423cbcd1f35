package alma.obsprep.bo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.FieldSource;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The properties of a business object class as the introspector finds them, and the test helpers
 * that fill and check business objects through them.
 */
public class BOIntrospectorTest {

	@Test
	public void propertiesAreThoseWithGetterAndSetter() throws Exception {
		BOPropertyDescriptor[] properties = BOIntrospector.getBOInfo(FieldSource.class).getProperties();
		Map<String, BOPropertyDescriptor> byName = Arrays.stream(properties)
				.collect(Collectors.toMap(BOPropertyDescriptor::getName, Function.identity()));
		assertEquals(String.class, byName.get("sourceName").getPropertyType());
		assertFalse(byName.get("sourceName").isPrimitive());
		assertTrue(byName.get("nonSiderealMotion").isPrimitive());
		assertEquals(FieldPattern.class, byName.get("fieldPattern").getPropertyType());
		assertEquals("setFieldPattern", byName.get("fieldPattern").getWriteMethod().getName());
		// read-only (isQuery, reference, castorObject, parent) and write-only (parallax) ones are left out
		for (String left : new String[] { "isQuery", "reference", "castorObject", "parent", "parallax" })
			assertFalse(left, byName.containsKey(left));
		String[] names = byName.keySet().stream().sorted().toArray(String[]::new);
		assertArrayEquals(names, Arrays.stream(properties).map(BOPropertyDescriptor::getName).toArray());
		assertEquals("getKnownSystem", BOPropertyDescriptor.makeMethodName("getKnown", "system"));
	}

	@Test
	public void testUtilitiesFillAndCheckThroughTheProperties() throws Exception {
		FieldSource fs = FieldSource.createFieldSource();
		assertEquals("", fs.getSourceName());
		TestUtilities.populate(fs);
		assertFalse(fs.getSourceName().isEmpty());
		assertNotNull(fs.getName());
		assertEquals(FieldSource.class.getName() + ".getFieldPattern() returned null", TestUtilities.checkCompleteness(fs));
	}
}
