/*
 * Stand-in for the store's billing library (obfuscated b.d.a.a): the connection state listener.
 * a gets the setup result, b is told that the connection was lost.
 */
package b.d.a.a;

public interface e_2 {

	void a(g_2 billingResult);

	void b();
}
