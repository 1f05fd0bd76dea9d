/*
 * Stand-in for the store's billing library (obfuscated b.d.a.a): the billing client. It connects
 * with setupCode (0 unless a test sets another), knows every product a caller asks about, and
 * never takes money: a purchase flow ends cancelled by the user, a purchase query finds nothing
 * owned and a consume answers not owned. Answers arrive on the main thread.
 */
package b.d.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class c {

	public int setupCode;
	final Handler handler = new Handler(Looper.getMainLooper());
	final k purchasesListener;
	boolean connected;

	public c(Context context, k purchasesListener) {
		this.purchasesListener = purchasesListener;
	}

	/** Starts the connection; the listener gets the setup result. */
	public void f(final e_2 listener) {
		handler.post(() -> {
			connected = setupCode == 0;
			listener.a(new g_2(setupCode, ""));
		});
	}

	/** The owned purchases of a type: none, as nothing is ever paid. */
	public j.a_2 d(String skuType) {
		j.a_2 result = new j.a_2();
		result.b = answer(0, "");
		result.a = new ArrayList<>();
		return result;
	}

	/** Opens the purchase flow; the user cancels it. */
	public g_2 c(Activity activity, f_2 params) {
		if (params.details == null) {
			return new g_2(5, "SkuDetails must be set");
		}
		g_2 result = answer(0, "");
		if (result.a == 0) {
			handler.post(() -> purchasesListener.a(new g_2(1, "User canceled"), null));
		}
		return result;
	}

	/** Asks for the details of the products of a type. */
	public void e(String skuType, List<String> skus, final o listener) {
		final List<n> details = new ArrayList<>();
		for (String sku : skus) {
			details.add(new n(sku));
		}
		final g_2 result = answer(0, "");
		handler.post(() -> listener.a(result, result.a == 0 ? details : null));
	}

	/** Consumes the purchase with this token: nothing is owned. */
	public void b(final String purchaseToken, final h listener) {
		final g_2 result = answer(8, "Item not owned");
		handler.post(() -> listener.a(result, purchaseToken));
	}

	/** The given code while connected, else the code of a lost connection. */
	g_2 answer(int code, String message) {
		return connected ? new g_2(code, message) : new g_2(-1, "Service disconnected");
	}
}
