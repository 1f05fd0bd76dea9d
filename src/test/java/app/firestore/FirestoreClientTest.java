/*
 * Robolectric tests for FirestoreClient covering anonymous and credential sign-in, then set,
 * merge, update, read, listen, query and delete on paths tied to the signed-in uid. Every callback
 * lands in one Recorder as a text line. lastJson parses the JSON part back with fastjson, so
 * documents compare by content rather than key order. Operations complete only when the main
 * looper is idled, so several calls can be queued and drained together, with their callbacks
 * arriving in call order.
 */
package app.firestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import com.alibaba.fastjson.JSON;
import com.android.client.DatabaseConnectListener;
import com.android.client.DatabaseListener;
import com.google.firebase.auth.FacebookAuthProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirestoreClientTest {

    /** Records every callback as one line, e.g. "data saves {...}" or "fail saves". */
    static class Recorder implements DatabaseListener, DatabaseConnectListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onData(String path, String json) { calls.add("data " + path + " " + json); }
        @Override public void onSuccess(String path) { calls.add("success " + path); }
        @Override public void onFail(String path) { calls.add("fail " + path); }
        @Override public void onSuccess() { calls.add("connected"); }
        @Override public void onFail() { calls.add("not connected"); }

        /**
         * Throws if no callback has been recorded yet.
         */
        String last() { return calls.get(calls.size() - 1); }

        /**
         * Searching for a space from index 5 skips the space after "data" and finds the one after
         * the path. For example, "data ranks {}" gives index 10 and parses "{}". This relies on
         * the last line being a data line whose path has no spaces.
         */
        Object lastJson() { return JSON.parse(last().substring(last().indexOf(' ', 5) + 1)); }
    }

    private FirestoreClient client;
    private final Recorder rec = new Recorder();

    @Before
    public void freshClient() {
        // Clearing the singleton makes getInstance build a new client, so no uid carries over
        // between tests.
        FirestoreClient.instance = null;
        client = FirestoreClient.getInstance();
    }

    private String signIn() {
        client.signInAnonymously(rec);
        idleMainLooper();
        // Returns the uid once sign-in has completed. Calling it again signs in as another
        // anonymous user, which the query test relies on.
        return client.uid;
    }

    @Test
    public void anonymousSignInSetsUidAndConnects() {
        client.signInAnonymously(rec);
        // uid stays null until the looper runs the sign-in callback.
        assertNull(client.uid);
        idleMainLooper();
        assertNotNull(client.uid);
        assertEquals(List.of("connected"), rec.calls);
    }

    @Test
    public void credentialSignInGivesOneUserPerTokenAndFailsForAnEmptyOne() {
        client.signInWithCredential(FacebookAuthProvider.getCredential("token-1"), rec);
        idleMainLooper();
        String first = client.uid;
        assertEquals("connected", rec.last());
        assertNotNull(first);

        // The same token again yields the same uid, while an empty token ends with "not
        // connected".
        client.signInWithCredential(FacebookAuthProvider.getCredential("token-1"), rec);
        idleMainLooper();
        assertEquals(first, client.uid);

        client.signInWithCredential(FacebookAuthProvider.getCredential(""), rec);
        idleMainLooper();
        assertEquals("not connected", rec.last());
    }

    @Test
    public void setThenReadBackByUid() {
        String uid = signIn();
        client.set("saves", "{\"level\":3,\"name\":\"a\"}", rec);
        idleMainLooper();
        assertEquals("success saves", rec.last());

        client.read("saves", uid, rec);
        idleMainLooper();
        assertEquals(JSON.parse("{\"level\":3,\"name\":\"a\"}"), rec.lastJson());
    }

    @Test
    public void mergeKeepsFieldsAndUpdateChangesThem() {
        String uid = signIn();
        client.set("merges", "{\"level\":3,\"name\":\"a\"}", rec);
        // All four calls are queued before a single idle and complete in call order. merge adds
        // coins to the existing fields, and update overwrites level.
        client.merge("merges", "{\"coins\":5}", rec);
        client.update("merges", "{\"level\":4}", rec);
        client.read("merges", uid, rec);
        idleMainLooper();
        assertEquals(JSON.parse("{\"level\":4,\"name\":\"a\",\"coins\":5}"), rec.lastJson());
        // subList(0, 4) leaves out the data line from the final read.
        assertEquals(List.of("connected", "success merges", "success merges", "success merges"),
                rec.calls.subList(0, 4));
    }

    @Test
    public void updateWithoutADocumentFails() {
        signIn();
        // update needs an existing document at that path for this user; with none, it fails.
        client.update("empty", "{\"level\":4}", rec);
        idleMainLooper();
        assertEquals("fail empty", rec.last());
    }

    @Test
    public void listenHearsTheFieldsNowAndAfterEachWrite() {
        String uid = signIn();
        client.set("live", "{\"level\":1}", rec);
        List<String> heard = new ArrayList<>();
        // The listener is called with the current fields at once and again after each later write.
        client.listen("live", uid, (path, json) -> heard.add(path + " " + JSON.parse(json)));
        idleMainLooper();
        assertEquals(List.of("live {\"level\":1}"), heard);

        client.merge("live", "{\"level\":2}", rec);
        idleMainLooper();
        assertEquals(List.of("live {\"level\":1}", "live {\"level\":2}"), heard);
    }

    @Test
    public void queryListsEveryUsersDocumentAndDeleteRemovesOne() {
        String first = signIn();
        client.set("ranks", "{\"score\":1}", rec);
        // Signing in again replaces client.uid with a new user, so the second set writes that
        // user's document.
        String second = signIn();
        assertNotEquals(first, second);
        client.set("ranks", "{\"score\":2}", rec);
        client.query("ranks", rec);
        idleMainLooper();
        // query answers with a JSON array holding each user's document under ranks.
        List<Object> docs = new ArrayList<>((List<?>) rec.lastJson());
        assertEquals(2, docs.size());
        assertTrue(docs.containsAll(List.of(JSON.parse("{\"score\":1}"), JSON.parse("{\"score\":2}"))));

        client.delete("ranks", rec);
        idleMainLooper();
        assertEquals("success ranks", rec.last());
        client.read("ranks", second, rec);
        idleMainLooper();
        // After the delete, reading the second user's document gives an empty object rather than a
        // failure.
        assertEquals("data ranks {}", rec.last());
    }

    @Test
    public void writesBeforeSignInAndOfNonObjectTextFailAtOnce() {
        // Without a uid, each write fails synchronously, before any idle.
        client.set("saves", "{\"level\":1}", rec);
        client.merge("saves", "{\"level\":1}", rec);
        client.update("saves", "{\"level\":1}", rec);
        client.delete("saves", rec);
        assertEquals(List.of("fail saves", "fail saves", "fail saves", "fail saves"), rec.calls);

        signIn();
        rec.calls.clear();
        // Text that is not a JSON object, including a JSON array, also fails synchronously.
        client.set("saves", "not json", rec);
        client.set("saves", "[1,2]", rec);
        assertEquals(List.of("fail saves", "fail saves"), rec.calls);
    }
}
