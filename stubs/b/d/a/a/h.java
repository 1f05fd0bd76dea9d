/*
 * Stand-in for the store's billing library (obfuscated b.d.a.a): told the outcome of consuming
 * the purchase with the given token.
 */
package b.d.a.a;

public interface h {

	void a(g_2 billingResult, String purchaseToken);
}
