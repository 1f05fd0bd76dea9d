/*
 * Stand-in for the Facebook SDK's login: signs the player in for the host app from a running
 * Activity (on the main looper, like an answer from the network), makes the new token the current
 * one and reports it. The player keeps the user id of an earlier token. A finishing Activity can
 * show no login, so the login fails.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import b.f.g_2;
import b.f.i;

import com.facebook.AccessToken;

public class LoginManager {

    public static final long TOKEN_LIFETIME_MS = TimeUnit.DAYS.toMillis(60);

    public static void logIn(Activity activity, g_2<AccessToken> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                callback.a(new i("Login needs a running Activity"));
                return;
            }
            AccessToken old = AccessToken.e();
            String userId = old != null ? old.userId : UUID.randomUUID().toString();
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), activity.getPackageName(), userId,
                    System.currentTimeMillis() + TOKEN_LIFETIME_MS);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(token);
        });
    }
}
