package com.jalsario.smart.puzzles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.vending.billing.InAppBillingService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, as a phone does it: Robolectric makes the Application that the manifest names, then
 * this binds the stand-in of Google Play's billing service, gives Robolectric's MediaPlayer the
 * media info of the app's music (as a phone's player reads it from the file), opens the launcher
 * activity and follows each activity it starts until the screen rests. It prints each screen's
 * class name and the prices the store gave, and draws the screen reached to
 * target/start-screen.png.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void launch() throws Exception {
        bindStore(new InAppBillingService());
        // Every data source reports a 600000 ms (ten-minute) length and no preparation delay.
        // Without a provider, Robolectric's MediaPlayer rejects a data source it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // This ends when a screen starts no further activity, and activity is left as the last
        // screen built. If the manifest has no launcher activity, activity stays null and the
        // prices line fails.
        while (intent != null) {
            // Only explicit intents can be followed here, since an implicit one has no component
            // to name the class.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Screen: " + screen.getName());
            // Settling first lets splash-style delays post their startActivity before the queue is
            // read.
            settle();
            // This takes the started intent off Robolectric's queue and gives null when none is
            // waiting.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("Store prices: " + PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("skuDetailsInfo", "none"));
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project folder under Maven.
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to " + png.getAbsolutePath());
    }

    /** Serves the store stand-in where Checkout binds Google Play's billing service. */
    static void bindStore(InAppBillingService store) {
        Intent bind = new Intent(InAppBillingService.BIND_ACTION).setPackage(InAppBillingService.PACKAGE);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(InAppBillingService.PACKAGE, InAppBillingService.class.getName()), store);
    }

    /** Lets background tasks finish and the main looper run what they post back. */
    static void settle() throws InterruptedException {
        // Each round advances the main looper's clock by 100 ms, so 20 rounds cover 2 s of posted
        // work. The 20 ms real sleeps, 400 ms in all, give real background threads time to post
        // their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
