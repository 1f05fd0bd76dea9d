/*
 * Robolectric tests for static helpers in AppUtils: opening store links, intent resolution, the
 * network check, RSA signature checks, reading a shifted asset, text and number helpers,
 * service-config parsing, status from a cancelled context, and loading service providers by
 * priority. Each test drives one helper with hand-built inputs and Robolectric fakes such as an
 * installed package, a granted permission or an AssetManager shadow that returns short reads.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;

import c.a.c1;
import c.a.j1.h_2;
import c.a.j1.n2;
import c.a.q;

import java.io.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.TimeoutException;
import java.util.zip.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void openStoreLinkOpensUrlParamOrStorePageWithReferrer() throws Exception {
		// A url in the params wins over the package, and the intent opens that address unchanged.
		AppUtils.openStoreLink(app, "x.y", "home", new JSONObject("{url:'https://example.org/p'}"));
		assertEquals("https://example.org/p", shadowOf(app).getNextStartedActivity().getDataString());
		// The utm values are URL-encoded, and the "home" argument fills medium, term and content.
		String referrer = "&referrer=utm_source%3Divy%26utm_campaign%3Dcom.norvomex%26utm_medium%3Dhome%26utm_term%3Dhome%26utm_content%3Dhome";
		AppUtils.openStoreLink(app, "x.y", "home", null);
		assertEquals("https://play.google.com/store/apps/details?id=x.y" + referrer, shadowOf(app).getNextStartedActivity().getDataString());
		// An argument that is already a URL is opened as given, with no referrer appended.
		AppUtils.openStoreLink(app, "https://s.example/a?id=1&referrer=r", "home", null);
		assertEquals("https://s.example/a?id=1&referrer=r", shadowOf(app).getNextStartedActivity().getDataString());

		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(market);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AppUtils.openStoreLink(host, "x.y", "home", null);
		Intent store = shadowOf(host).getNextStartedActivity();
		assertEquals("market://details?id=x.y" + referrer, store.getDataString());
		assertEquals("com.android.vending", store.getPackage());
	}

	@Test
	public void canHandleIntentNeedsAnEnabledPackageWithAMatchingActivity() {
		ComponentName viewer = new ComponentName(app.getPackageName(), "Viewer");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The activity exists but has no ACTION_VIEW filter yet, so nothing resolves.
		assertFalse(AppUtils.canHandleIntent(app, app.getPackageName(), intent));
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, new IntentFilter(Intent.ACTION_VIEW));
		assertTrue(AppUtils.canHandleIntent(app, app.getPackageName(), intent));
		// A successful check also sets the intent's package.
		assertEquals(app.getPackageName(), intent.getPackage());
		assertFalse(AppUtils.canHandleIntent(app, "not.installed", new Intent(Intent.ACTION_VIEW)));
	}

	@Test
	public void isNetworkAvailableIsFalseOnlyWhenItCanSeeNoNetwork() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(AppUtils.isNetworkAvailable(app)); // no permission to check
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
		// With the permission granted and no active network the result is false, while a null
		// context still gives true.
		assertFalse(AppUtils.isNetworkAvailable(app));
		assertTrue(AppUtils.isNetworkAvailable(null));
	}

	@Test
	public void verifySignatureAcceptsOnlyTheSignedData() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update("order-1".getBytes());
		// The signature is passed as Base64 text. Changed data and text that is not Base64 both
		// give false rather than an exception.
		String signature = Base64.getEncoder().encodeToString(signer.sign());
		assertTrue(AppUtils.verifySignature(keys.getPublic(), "order-1", signature));
		assertFalse(AppUtils.verifySignature(keys.getPublic(), "order-2", signature));
		assertFalse(AppUtils.verifySignature(keys.getPublic(), "order-1", "not base64!"));
	}

	@Test
	public void readDecodedAssetRestoresTheShiftedHeader() throws Exception {
		// "DEF" gives "ABF". AssetManager is final, so the asset comes from a zip added as an
		// asset path.
		File zipFile = File.createTempFile("assets", ".zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
			zip.putNextEntry(new ZipEntry("assets/enc.bin"));
			zip.write(encoded("DEF"));
		}
		// Reflection reaches the no-argument constructor and addAssetPath, so this separate
		// AssetManager reads the assets/ entries of the temp zip.
		AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zipFile.getPath());
		// The anonymous ContextWrapper hands out this AssetManager, so readDecodedAsset reads
		// enc.bin from the zip.
		assertEquals("ABF", AppUtils.readDecodedAsset(new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		}, "enc.bin"));
	}

	@Test
	@Config(shadows = ShortReadAssets.class)
	public void readDecodedAssetReadsTheWholeDataSegment() {
		// Reads are capped at 10 bytes, so the 32 data bytes take several reads. The expected
		// string requires all 30 x's after the two restored bytes.
		assertEquals("AB" + "x".repeat(30), AppUtils.readDecodedAsset(app, "enc.bin"));
	}

	/** Asset streams that give at most 10 bytes a read, as an InputStream may. */
	@Implements(AssetManager.class)
	public static class ShortReadAssets extends ShadowArscAssetManager14 {
		@Implementation
		protected InputStream open(String name) throws IOException {
			// Data is "DE" followed by 30 x's. The two shifted bytes come back as "AB" and the
			// rest is left unchanged.
			return new ByteArrayInputStream(encoded("DE" + "x".repeat(30))) {
				@Override
				public synchronized int read(byte[] b, int off, int len) {
					// Capping len makes each read return at most 10 bytes, so the whole data comes
					// back only if the reader loops until it has every byte.
					return super.read(b, off, Math.min(len, 10));
				}
			};
		}
	}

	/** Key 3 and 2 shifted bytes, then the data's length and the data. */
	private static byte[] encoded(String data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Layout: a one-byte key, a four-byte count of shifted bytes, a four-byte data length,
		// then the data at one byte per char. DataOutputStream writes the ints big-endian.
		out.writeByte(3);
		out.writeInt(2);
		out.writeInt(data.length());
		out.writeBytes(data);
		return bytes.toByteArray();
	}

	@Test
	public void textAndNumberHelpers() {
		// This is the standard MD5 test vector for "abc".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtils.md5Hex("abc"));
		// Expected results are the last value reached from start by step without passing end:
		// 0,3,6,9 in the first call and 10,7,4,1 in the second. A zero step throws.
		assertEquals(9, AppUtils.coerceToStep(0, 10, 3));
		assertEquals(1, AppUtils.coerceToStep(10, 0, -3));
		assertThrows(IllegalArgumentException.class, () -> AppUtils.coerceToStep(0, 1, 0));
		// A non-ASCII character comes back intact, and a null stream gives null.
		assertEquals("h\u00e9llo", AppUtils.readStreamToString(new ByteArrayInputStream("h\u00e9llo".getBytes())));
		assertNull(AppUtils.readStreamToString(null));
		// The network is the text before the underscore, or the whole name when there is no
		// underscore, and null when nothing precedes the end after the underscore.
		assertEquals("admob", AppUtils.getNetworkFromProvider("admob_banner1"));
		assertEquals("adx", AppUtils.getNetworkFromProvider("adx"));
		assertNull(AppUtils.getNetworkFromProvider("admob_"));
		assertFalse(AppUtils.methodAllowsBody("GET") || AppUtils.methodAllowsBody("HEAD"));
		assertTrue(AppUtils.methodAllowsBody("POST"));
		// Only the path and query are kept, and the scheme and host are dropped.
		assertEquals("/a?b=1", AppUtils.buildFullUrl(new f.t("http://h/a?b=1")));
		assertEquals("/a", AppUtils.buildFullUrl(new f.t("http://h/a")));
	}

	@Test
	public void serviceConfigHelpers() {
		// A config entry maps exactly one policy name to its settings.
		Map<String, ?> rr = Map.of("round_robin", Map.of("w", 1.0));
		assertEquals("round_robin", AppUtils.parseLoadBalancingConfigs(List.of(rr)).get(0).policyName);
		// An entry with two policy names is rejected.
		assertThrows(RuntimeException.class, () -> AppUtils.parseLoadBalancingConfigs(List.of(Map.of("a", rr, "b", rr))));
		assertEquals(List.of(rr), AppUtils.getLoadBalancingPolicies(Map.of("loadBalancingConfig", List.of(rr))));
		// An empty loadBalancingConfig falls back to loadBalancingPolicy, whose upper-case name
		// becomes a lower-case key with empty settings.
		assertEquals(List.of(Map.of("round_robin", Map.of())),
			AppUtils.getLoadBalancingPolicies(Map.of("loadBalancingConfig", List.of(), "loadBalancingPolicy", "ROUND_ROBIN")));

		// Codes may be numbers or names. Three inputs give two codes, because 14.0 and
		// "UNAVAILABLE" are the same gRPC code and 4.0 is DEADLINE_EXCEEDED.
		assertEquals(EnumSet.of(c1.b_2.DEADLINE_EXCEEDED, c1.b_2.UNAVAILABLE),
			AppUtils.getStatusCodes(Map.of("c", List.of(14.0, "UNAVAILABLE", 4.0)), "c"));
		// A missing key gives null, not an empty set.
		assertNull(AppUtils.getStatusCodes(Map.of(), "c"));
		// Out-of-range, fractional, unknown-name and non-numeric, non-string codes each fail with
		// their own message.
		assertEquals("Status code 99.0 is not valid", statusCodesError(99.0));
		assertEquals("Status code 2.5 is not integral", statusCodesError(2.5));
		assertEquals("Status code nope is not valid", statusCodesError("nope"));
		assertTrue(statusCodesError(true).startsWith("Can not convert status code true"));

		// With n2.e holding an exception, createTransport is expected to return h_2 instead. The
		// field is static, so it is reset to null afterwards to spare later tests.
		assertTrue(AppUtils.createTransport() instanceof n2);
		n2.e = new RuntimeException("no adder");
		assertTrue(AppUtils.createTransport() instanceof h_2);
		n2.e = null;
	}

	private static String statusCodesError(Object code) {
		// Returns the message of the exception that getStatusCodes throws for a one-code list.
		return assertThrows(b.g.b.a.k.class, () -> AppUtils.getStatusCodes(Map.of("c", List.of(code)), "c")).getMessage();
	}

	@Test
	public void statusFromContextFollowsTheCancellationCause() {
		q ctx = new q();
		// A context that has not been cancelled has no status.
		assertNull(AppUtils.statusFromContext(ctx));
		ctx.cancel(null);
		// Cancelling without a cause gives CANCELLED with a fixed description and no cause.
		assertStatus(c1.b_2.CANCELLED, "io.grpc.Context was cancelled without error", null, AppUtils.statusFromContext(ctx));
		TimeoutException late = new TimeoutException("late");
		// A TimeoutException cause maps to DEADLINE_EXCEEDED and keeps its message. Any other
		// cause gives CANCELLED with "Context cancelled", and the cause is kept in both cases.
		ctx.cancel(late);
		assertStatus(c1.b_2.DEADLINE_EXCEEDED, "late", late, AppUtils.statusFromContext(ctx));
		RuntimeException boom = new RuntimeException("boom");
		ctx.cancel(boom);
		assertStatus(c1.b_2.CANCELLED, "Context cancelled", boom, AppUtils.statusFromContext(ctx));
		assertThrows("context must not be null", NullPointerException.class, () -> AppUtils.statusFromContext(null));
	}

	private static void assertStatus(c1.b_2 code, String description, Throwable cause, c1 status) {
		assertEquals(code, status.a);
		assertEquals(description, status.b);
		assertSame(cause, status.c_4);
	}

	@Test
	public void loadServiceProvidersKeepsAvailableOnesHighestPriorityFirst() {
		// Reports every CharSequence that is not a String as available, and gives StringBuffer
		// priority 5 and everything else 1.
		c.a.b1<CharSequence> accessor = new c.a.b1<CharSequence>() {
			public boolean a(CharSequence p) {
				return !(p instanceof String);
			}

			public int b(CharSequence p) {
				return p instanceof StringBuffer ? 5 : 1;
			}
		};
		ClassLoader loader = getClass().getClassLoader();
		// String is dropped as unavailable, and the rest come back highest priority first:
		// StringBuffer (5) before StringBuilder (1).
		List<CharSequence> found = AppUtils.loadServiceProviders(CharSequence.class, List.of(StringBuilder.class, String.class, StringBuffer.class), loader, accessor);
		assertEquals(2, found.size());
		assertEquals(List.of(StringBuffer.class, StringBuilder.class), List.of(found.get(0).getClass(), found.get(1).getClass()));
		// Integer does not implement CharSequence, so loading it raises ServiceConfigurationError.
		assertThrows(ServiceConfigurationError.class, () -> AppUtils.loadServiceProviders(CharSequence.class, List.of(Integer.class), loader, accessor));
	}
}
