/*
 * Stand-in for the store's billing library (obfuscated b.d.a.a): an owned purchase (e is its sku,
 * d its token) and, nested, the answer of a purchase query.
 */
package b.d.a.a;

import java.util.List;

public class j {

	String sku;
	String token;

	public String e() {
		return sku;
	}

	public String d() {
		return token;
	}

	public static class a_2 {
		public List<j> a;
		public g_2 b;
	}
}
