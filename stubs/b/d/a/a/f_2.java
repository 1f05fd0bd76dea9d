/*
 * Stand-in for the store's billing library (obfuscated b.d.a.a): the parameters of a purchase
 * flow, built by the nested a_2 from the product's details (b) and the old sku and token (a, b).
 */
package b.d.a.a;

public class f_2 {

	final n details;
	final String oldSku;
	final String oldToken;

	f_2(n details, String oldSku, String oldToken) {
		this.details = details;
		this.oldSku = oldSku;
		this.oldToken = oldToken;
	}

	public static class a_2 {
		public String a;
		public String b;
		n details;

		public a_2 b(n skuDetails) {
			details = skuDetails;
			return this;
		}

		public f_2 a() {
			return new f_2(details, a, b);
		}
	}
}
