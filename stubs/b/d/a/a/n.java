/*
 * Stand-in for the store's billing library (obfuscated b.d.a.a): the store's details of one
 * product; a gives its sku.
 */
package b.d.a.a;

public class n {

	final String sku;

	public n(String sku) {
		this.sku = sku;
	}

	public String a() {
		return sku;
	}
}
