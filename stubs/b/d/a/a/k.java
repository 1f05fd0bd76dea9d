/*
 * Stand-in for the store's billing library (obfuscated b.d.a.a): told the outcome of a purchase
 * flow, with the purchases made (null when none).
 */
package b.d.a.a;

import java.util.List;

public interface k {

	void a(g_2 billingResult, List<j> purchases);
}
