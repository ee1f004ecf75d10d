/*
 * Tests the annotation-driven entity codecs: a JSON round trip, form-style HTTP encoding and
 * decoding, and EntityProcesser visiting nested objects and arrays. Doc mixes boxed scalars, a
 * nested User and two Array subclasses, so each codec has to handle objects nested inside objects
 * and arrays.
 */
package com.solravia.android.entity;

import static org.junit.Assert.*;

import org.junit.Test;

public class EntityCodecTest {
	@UlfyObject
	static class User {
		@UlfyKey String name;
	}

	@UlfyArray(clazz = String.class)
	static class Tags extends Array {}

	@UlfyArray(clazz = User.class)
	static class Users extends Array {}

	@UlfyObject
	static class Doc {
		@UlfyKey Integer a;
		@UlfyKey String s;
		@UlfyKey Long l;
		@UlfyKey Double d;
		@UlfyKey Boolean b;
		@UlfyKey User user;
		@UlfyKey Tags tags;
		@UlfyKey Users users;
	}

	private static User user(String name) {
		User u = new User();
		u.name = name;
		return u;
	}

	private static Doc doc(String s, String name, String tag) {
		Doc d = new Doc();
		d.a = 1;
		d.s = s;
		d.user = user(name);
		d.tags = new Tags();
		d.tags.add(tag);
		return d;
	}

	@Test
	public void jsonRoundTrip() {
		Doc d = doc("q\"b\\s\n\t", "x", "p");
		d.l = 12345678901L;
		d.d = 1.5;
		d.b = true;
		d.users = new Users();
		d.users.add(user("w"));
		String json = new JsonEncoder().encode(d);
		// Quote, backslash, newline and tab must come out escaped inside the JSON string.
		assertTrue(json, json.contains("\"s\":\"q\\\"b\\\\s\\n\\t\""));
		d.l = null;
		// Null fields are left out of the output, not written as null.
		assertFalse(new JsonEncoder().encode(d).contains("\"l\""));
		Doc r = new JsonDecoder().decode(json, Doc.class);
		assertEquals(Integer.valueOf(1), r.a);
		assertEquals(d.s, r.s);
		assertEquals(Long.valueOf(12345678901L), r.l);
		assertEquals(1.5, r.d, 0);
		assertTrue(r.b);
		assertEquals("x", r.user.name);
		assertEquals("p", r.tags.get(0));
		assertEquals("w", ((User) r.users.get(0)).name);
	}

	@Test
	public void httpEncodeDecode() {
		// Nested fields use bracket keys (user[name]) and array elements use indices (tags[0]).
		// The null s, l, d and b are omitted.
		assertEquals("a=1&user[name]=x&tags[0]=p", new HttpEncoder().encode(doc(null, "x", "p")));
		// "l=1=2" is not a long and "d=" is empty, so both stay null. "bogus" has no '=' and is
		// ignored, and the valid pairs still decode.
		Doc r = new HttpDecoder().decode("a=7&s=hi&b=true&l=1=2&d=&bogus", Doc.class);
		assertEquals(Integer.valueOf(7), r.a);
		assertEquals("hi", r.s);
		assertTrue(r.b);
		assertNull(r.l);
		assertNull(r.d);
		Doc q = new Doc();
		q.s = "http://h/?a=1&b=2";
		// A value holding '&', '=' and '?' must be escaped by the encoder to survive a round trip.
		assertEquals(q.s, new HttpDecoder().decode(new HttpEncoder().encode(q), Doc.class).s);
	}

	@Test
	public void processersRunInOrderThroughNesting() {
		Doc d = doc("s", "x", "p");
		d.users = new Users();
		d.users.add(user("w"));
		// Processes run in the order they were added, on every String reachable through nested
		// objects and array elements. The Integer is returned unchanged.
		new EntityProcesser().addProcess(o -> o instanceof String ? o + "1" : o)
				.addProcess(o -> o instanceof String ? o + "2" : o).process(d);
		assertEquals("s12", d.s);
		assertEquals("x12", d.user.name);
		assertEquals("p12", d.tags.get(0));
		assertEquals("w12", ((User) d.users.get(0)).name);
		assertEquals(Integer.valueOf(1), d.a);
	}
}
