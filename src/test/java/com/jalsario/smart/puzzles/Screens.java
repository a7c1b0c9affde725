package com.jalsario.smart.puzzles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.TextView;

import com.jalsario.smart.puzzles.game.pipes.PipesGameActivity;
import com.jalsario.smart.puzzles.game.pipes.PipesPackOneGameActivity;
import com.jalsario.smart.puzzles.utils.SoundManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared steps of the job tests: a game screen of the first pack, its end, time, views, logs. */
final class Screens {

    /**
     * Every MediaPlayer created is collected here, so musicPlaying sees the music player whichever
     * object holds it.
     */
    static final List<MediaPlayer> players = new ArrayList<>();

    private Screens() {
    }

    /** Fresh singletons; the music asset gets media info, as Robolectric's MediaPlayer needs. */
    static void setUp() throws Exception {
        Singletons.reset();
        players.clear();
        // The media is ten minutes long and prepares with no delay, so playback starts without any
        // extra idling.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    static ActivityController<PipesPackOneGameActivity> game(int level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PipesPackOneGameActivity.class)
                .putExtra("game_id_extra", GameManager.PIPES_GAME_ID).putExtra("pack_number_extra", 0)
                .putExtra("level_number_extra", level);
        ActivityController<PipesPackOneGameActivity> controller =
                Robolectric.buildActivity(PipesPackOneGameActivity.class, intent).setup();
        // Lets the work the screen posts during its start run before callers inspect it.
        idle(100);
        return controller;
    }

    /** Ends the level as the field does (water through, or moves used up); the dialog shown. */
    static Dialog finish(PipesGameActivity game, boolean won) {
        if (won) {
            game.onWaterFlowFinished();
        } else {
            game.onLose();
        }
        // 600 ms lets the end dialog appear. If none appeared, getLatestDialog returns an earlier
        // dialog or null.
        idle(600);
        return ShadowDialog.getLatestDialog();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks once the view is attached; then ButterKnife's click guard reopens by its post. */
    static void click(Dialog dialog, int id) {
        idle(10);
        dialog.findViewById(id).performClick();
        idle(100);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static int visibility(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    /** Position of the first Answers event containing the text, -1 if none was logged. */
    static int logged(String event) {
        // Only entries under the "Answers" tag count; ShopTest.logged searches every tag.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Answers");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).msg.contains(event)) {
                return i;
            }
        }
        return -1;
    }

    static boolean musicPlaying() {
        return players.stream().anyMatch(MediaPlayer::isPlaying);
    }

    /** Whether SoundManager's pool played the sound effect. */
    static boolean played(int rawId) throws Exception {
        // soundPool is a private static field, read by reflection. It is null until SoundManager
        // creates the pool, and then this returns false.
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return pool.get(null) != null && shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(rawId);
    }
}
