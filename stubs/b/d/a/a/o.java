/*
 * Stand-in for the store's billing library (obfuscated b.d.a.a): told the store's details of the
 * products a query asked about.
 */
package b.d.a.a;

import java.util.List;

public interface o {

	void a(g_2 billingResult, List<n> details);
}
