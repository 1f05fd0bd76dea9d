/*
 * Plays a looping promotional video full screen, with a close icon, an install button and, when
 * the config has one, a banner strip of further items. launch packs the app id, config bundle,
 * referrer and tag into an Intent. onCreate rebuilds the PromoteConfig, looks up this app's JSON
 * entry and finishes at once if there is none. bindButton places and styles the install button
 * from one video entry. It runs again whenever a banner item is chosen; that choice also fades the
 * video view to black, loads the item's clip and fades back.
 */
package com.norvomex.ads.promote.delicious;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import app.res.Strings;
import app.util.AppUtils;
import app.util.ads.banner.view.BannerViewFactory;
import app.util.callback.AdTypes;
import app.log.Logger;
import app.util.promote.config.PromoteConfig;

import com.miui.zeus.utils.io.IoUtils;
import com.norvomex.IvySdk;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class VideoActivity extends Activity {
    public static final String TAG = VideoActivity.class.getCanonicalName();
    /**
     * Process-wide cache of decoded bitmaps keyed by asset name; nothing here removes entries, so
     * the close icon is decoded once and reused by later launches.
     */
    public static HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public static void launch(Context context, String promotionId, int appId, PromoteConfig config, String referrer) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("appid", appId);
        // The config travels as a Bundle and is rebuilt with PromoteConfig.fromBundle in onCreate.
        intent.putExtra("config", config.toBundle());
        intent.putExtra("referral", referrer);
        intent.putExtra("tag",promotionId);
        // NEW_TASK lets the launch work from a non-Activity context; the fade transition below is
        // applied only when the caller is an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
        if(context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Assigned in onCreate only after the video listeners are attached, so it stays null when
     * onCreate finishes early for a missing entry.
     */
    public VideoView videoView;
    /**
     * The Button's stock background, captured in onCreate before any bindButton call, so every
     * rebind can restore it after a downloaded image replaced it.
     */
    public Drawable defaultBackground;
    /**
     * Screen size in pixels, read in onCreate and used to scale the button and banner from design
     * coordinates.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * Main-looper handler created in onCreate; bindButton and the banner callbacks use it, so none
     * of them may run before onCreate.
     */
    public Handler handler = null;

    public String referral;
    /**
     * revealButton is the reveal animation for a delayed button; it is removed before any new
     * schedule, so switching entries cancels a pending reveal from the previous one and restarts
     * the delay.
     */
    public void bindButton(final JSONObject video, final Button button, final Runnable revealButton) {
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)button.getLayoutParams();
        button.setTag(video);

        // Centres the button on the row given by down_persentY times the screen height; e.g. a
        // value of 1 on a 1920-pixel screen with a 120-pixel button gives 1920 - 60 = 1860.
        params.topMargin = (int)(video.optDouble("down_persentY", 0) * screenHeight - button.getMeasuredHeight()/2);
        if(!video.optString("download").isEmpty()) {
            // The image is fetched asynchronously; until it arrives, the stock background and the
            // reward-install label set below are shown.
            IvySdk.getCreativePath(video.optString("download"), new AdTypes(){
                @Override
                public void onSuccess(final String path){
                    // Posting to the main-looper handler keeps the decode and the view changes on
                    // the UI thread, whichever thread delivers the callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A late image is dropped once the button is bound to another entry.
                            if (button.getTag() != video) {
                                return;
                            }
                            try (FileInputStream in = new FileInputStream(path)) {
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                BitmapDrawable background = new BitmapDrawable(bitmap);

                                // Image sizes are taken as authored for a 720-pixel-wide screen;
                                // on a 1080-wide screen the scale is 1.5, so a 300x100 image
                                // becomes a 450x150 button.
                                final float scale = screenWidth/720f;
                                params.width = (int)(bitmap.getWidth() * scale);
                                params.height = (int)(bitmap.getHeight() * scale);
                                // Recomputes the top margin from downOffsetY using the new height,
                                // so the image is centred on that row.
                                params.topMargin = (int)(video.optDouble("downOffsetY", 0) * screenHeight - params.height/2);
                                button.setBackgroundDrawable(background);
                                // The image replaces the label text.
                                button.setText("");
                            }
                            catch (Throwable e) {
                                // Any file or decode failure leaves the stock background and label
                                // in place.
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFail() {

                }
            });

            button.setBackgroundDrawable(defaultBackground);
            button.setText(Strings.risesdk_reward_install);
        }
        else {
            // With no download image, the plain install label is used.
            button.setBackgroundDrawable(defaultBackground);
            button.setText(Strings.risesdk_install);
        }
        button.setLayoutParams(params);
        handler.removeCallbacks(revealButton);

        // down_st is a delay in milliseconds: 0 shows the button at once; otherwise it stays
        // invisible, still holding its layout space, until revealButton reveals it.
        if(video.optInt("down_st") == 0) {
            button.setVisibility(View.VISIBLE);
        }
        else {
            button.setVisibility(View.INVISIBLE);
            handler.postDelayed(revealButton, video.optInt("down_st"));
        }

        // Each bind replaces the listener, so a click always opens the store page for the most
        // recently bound entry's package.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shrinks the button to 80% as press feedback; the runnable posted below restores
                // full size after 100 ms.
                button.setScaleX(0.8f);
                button.setScaleY(0.8f);

                // Opened through the application context: this activity's startActivity drops
                // store links.
                AppUtils.openStoreLink(getApplicationContext(), video.optString("package"), referral, null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        button.setScaleX(1f);
                        button.setScaleY(1f);
                    }
                }, 100);
            }
        });
    }
    /**
     * Builds the whole screen in code: a FrameLayout holding the full-screen VideoView, a
     * top-right close icon and the install button. Then, inside a try, it adds the banner strip
     * and an ad mark. Tapping any empty part of the layout acts as an install-button click.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        final int appId = getIntent().getIntExtra("appid", 0);
        referral = getIntent().getStringExtra("referral");
        getIntent().getStringExtra("tag");
        PromoteConfig promoteConfig = PromoteConfig.fromBundle(getIntent().getBundleExtra("config"));
        final JSONObject videoJson = promoteConfig.findApp(appId);

        // No entry for this app id means nothing to show, so the activity closes before any view
        // is built.
        if (videoJson == null) {
            finish();
            return;
        }

        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);

        final VideoView videoView = new VideoView(this);

        // Fades from a low-alpha black to opaque black; it masks the video view while a banner
        // item's clip is swapped in.
        ColorDrawable[] colors = {new ColorDrawable(0x10000000), new ColorDrawable(Color.BLACK)};
        final TransitionDrawable transitionDrawable = new TransitionDrawable(colors);

        layout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        layout.setBackgroundColor(Color.BLACK);

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Errors show the platform's stock VideoView dialog; returning true marks the
                // error as handled, so the completion listener is not invoked for it.
                new AlertDialog.Builder(VideoActivity.this)
                        .setMessage(android.R.string.VideoView_error_text_unknown)
                        .setPositiveButton(android.R.string.VideoView_error_button, null)
                        .setCancelable(true)
                        .show();
                return true;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting the player on completion makes the clip loop.
                mediaPlayer.start();
            }
        });

        this.videoView = videoView;

        // The path is fetched asynchronously; on failure only an error is logged and the view
        // stays empty.
        IvySdk.getCreativePath(videoJson.optString("video"), new AdTypes(){
            @Override
            public void onSuccess(String path) {
                videoView.setVideoPath(path);
            }

            @Override
            public void onFail() {
                Logger.error(TAG, "download failed : " + videoJson.optString("video"));
            }
        });

        ImageView close = new ImageView(this);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoActivity.this.finish();
            }
        });

        Bitmap bitmap;
        if(bitmapCache.containsKey("delicious_close.png")) {
            bitmap = bitmapCache.get("delicious_close.png");
        }
        else {
            InputStream in = AppUtils.openAsset(this, "delicious_close.png");
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                IoUtils.closeQuietly(in);
            }
            bitmapCache.put("delicious_close.png", bitmap);
        }

        close.setImageBitmap(bitmap);
        // 40 pixels of padding inside the 160x160 view below leaves an 80x80 icon with a larger
        // touch area.
        close.setPadding(40, 40, 40, 40);

        layout.addView(close, new FrameLayout.LayoutParams(160, 160, Gravity.TOP | Gravity.RIGHT));

        final Button installButton = new Button(VideoActivity.this);
        layout.addView(installButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        // Read right after the button is created, so it holds the platform button look before
        // bindButton changes it.
        defaultBackground = installButton.getBackground();

        // Starts at 80% scale, makes the button visible and animates it up to full size.
        final Runnable revealButton = new Runnable() {
            @Override
            public void run() {
                installButton.setScaleX(0.8f);
                installButton.setScaleY(0.8f);
                installButton.setVisibility(View.VISIBLE);

                installButton.animate().scaleX(1).scaleY(1).start();
            }
        };

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installButton.performClick();
            }
        });

        bindButton(videoJson, installButton, revealButton);

        // The banner is optional: a missing interstitial object, a malformed frame or a factory
        // failure lands in the catch and leaves the screen with no banner and no ad mark.
        try {
            JSONObject interstitial = promoteConfig.data.optJSONObject("interstitial");

            String frame = interstitial.getString("bannerFrame");
            // bannerFrame holds "left,top,width,height" in an sw x sh design space, scaled per
            // axis; e.g. sw 720 on a 1080-wide screen gives 1.5, so left 20 and width 680 become
            // 30 and 1020.
            float sw = (float)screenWidth / interstitial.getInt("sw");
            float sh = (float)screenHeight / interstitial.getInt("sh");

            // Spaces are stripped so that values written as "0, 100" still parse.
            String[] v = frame.replace(" ", "").split(",");
            int l = (int)(sw * Integer.parseInt(v[0]));
            int t = (int)(sh * Integer.parseInt(v[1]));
            int w = (int)(sw * Integer.parseInt(v[2]));
            int h = (int)(sh * Integer.parseInt(v[3]));

            View view = BannerViewFactory.createView(this, promoteConfig, appId, interstitial.getJSONObject("banner"), h, new BannerViewFactory.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View banner, final JSONObject bannerVideo) {
                    // Stops playback behind the fade to black and rebinds the button to the chosen
                    // item; the new clip is requested after 200 ms, once the fade has finished.
                    videoView.setBackgroundDrawable(transitionDrawable);
                    videoView.stopPlayback();
                    transitionDrawable.resetTransition();
                    transitionDrawable.startTransition(200);

                    bindButton(bannerVideo, installButton, revealButton);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IvySdk.getCreativePath(bannerVideo.optString("video"), new AdTypes(){
                                @Override
                                public void onSuccess(String path){
                                    videoView.setVideoPath(path);
                                }

                                @Override
                                public void onFail() {
                                    Logger.error(TAG, "download failed : " + bannerVideo.optString("video"));
                                }
                            });
                            // This prepared listener exists only for clips chosen from the banner:
                            // it reverses the fade over 400 ms, drops the overlay once that fade
                            // ends and starts playback.
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.seekTo(1);
                                    transitionDrawable.reverseTransition(400);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoView.setBackgroundDrawable(null);
                                        }
                                    }, 400);

                                    videoView.start();
                                }
                            });
                        }
                    }, 200);
                }
            });

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
            layoutParams.topMargin = t;
            layoutParams.leftMargin = l;
            // addContentView stacks the banner and the mark above the layout from setContentView;
            // the banner is placed by its scaled left and top margins.
            addContentView(view, layoutParams);

            ImageView mark = new ImageView(this);
            try (InputStream in = AppUtils.openAsset(this, "delicious-ad.png")) {
                mark.setImageBitmap(BitmapFactory.decodeStream(in));
            }

            addContentView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView is null when onCreate finished early.
        if(videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(videoView != null) {
            // Restarts playback whenever the activity returns to the foreground, which also covers
            // the first resume right after onCreate.
            if(!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    // Drops share intents and intents that carry a path or a market link; everything else is started.
    @Override
    public void startActivity(Intent intent) {
        if(intent == null) {
            return;
        }
        Uri uri = intent.getData();

        String action = intent.getAction();
        if(action != null && action.equals("android.intent.action.SEND")) {
            return;
        }

        // An intent with no data Uri passes this check; one with any non-empty path is dropped
        // even when its scheme is not a market scheme.
        if(uri != null && (!TextUtils.isEmpty(uri.getPath()) || (!TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().contains("market")))){
            return;
        }

        Log.e("WWW", "intent:"+intent);
        super.startActivity(intent);
    }
}
