/*
 * Stand-in for the store's billing library (obfuscated b.d.a.a): the result of a billing call,
 * a response code (0 OK, 1 user cancelled, 5 developer error, 8 not owned, -1 disconnected)
 * and a debug message.
 */
package b.d.a.a;

public class g_2 {

	public int a;
	public String b;

	public g_2(int responseCode, String debugMessage) {
		a = responseCode;
		b = debugMessage;
	}
}
