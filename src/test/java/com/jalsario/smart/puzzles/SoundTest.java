/*
 * Checks that the settings dialog's switches drive music and sound effects, that the choices
 * survive a Singletons.reset standing for a new process, and that music follows whichever game
 * screen is in front. Screens.setUp records every MediaPlayer created so musicPlaying can ask
 * whether any is playing, and played reads SoundManager's pool by reflection.
 */
package com.jalsario.smart.puzzles;

import static com.jalsario.smart.puzzles.Screens.finish;
import static com.jalsario.smart.puzzles.Screens.game;
import static com.jalsario.smart.puzzles.Screens.musicPlaying;
import static com.jalsario.smart.puzzles.Screens.played;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Switch;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.dialog.DialogSettings;
import com.jalsario.smart.puzzles.game.pipes.PipesPackOneGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings (DialogSettings) and sound (SoundManager, AppForegroundWatcher). */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @Test
    public void settingsSwitchMusicAndSoundAndKeepThem() throws Exception {
        // On a first start music and sound are on, notifications off, and music is already
        // playing.
        PipesPackOneGameActivity game = game(3).get();
        Dialog settings = openSettings(game);
        assertTrue(switchOf(settings, R.id.settings_music_switch).isChecked());
        assertTrue(switchOf(settings, R.id.settings_sound_switch).isChecked());
        assertFalse(switchOf(settings, R.id.settings_notifications_switch).isChecked());
        assertTrue(musicPlaying());

        // Music stops at once; sound off is seen later as the win dialog not playing its sound.
        switchOf(settings, R.id.settings_music_switch).performClick();
        assertFalse(musicPlaying());
        switchOf(settings, R.id.settings_sound_switch).performClick();
        switchOf(settings, R.id.settings_notifications_switch).performClick();
        // logged returns the position of the event, so any value from 0 up means it was logged.
        assertTrue(Screens.logged("Settings. Turn Notifications on true") >= 0);
        settings.dismiss();
        finish(game, true);
        assertFalse(played(R.raw.windialog));

        // A new process reads the saved switches back.
        Singletons.reset();
        // After the reset the new screen stays silent because the saved music switch is off.
        game = game(2).get();
        assertFalse(musicPlaying());
        settings = openSettings(game);
        assertFalse(switchOf(settings, R.id.settings_music_switch).isChecked());
        assertFalse(switchOf(settings, R.id.settings_sound_switch).isChecked());
        // Turning both back on restarts music, and the next win plays its sound.
        switchOf(settings, R.id.settings_sound_switch).performClick();
        switchOf(settings, R.id.settings_music_switch).performClick();
        assertTrue(musicPlaying());
        settings.dismiss();
        finish(game, true);
        assertTrue(played(R.raw.windialog));
    }

    @Test
    public void musicPlaysWhileAScreenIsInFront() {
        ActivityController<PipesPackOneGameActivity> first = game(3);
        assertTrue(musicPlaying());
        // Going on to another screen: the next one resumes before the first stops.
        first.pause();
        ActivityController<PipesPackOneGameActivity> next = game(4);
        first.stop().destroy();
        assertTrue(musicPlaying());
        // Stopping the only screen in front stops music, and bringing it back starts it again.
        next.pause().stop();
        assertFalse(musicPlaying());
        next.start().resume();
        assertTrue(musicPlaying());
    }

    private static Dialog openSettings(PipesPackOneGameActivity game) {
        // In a game the pause button opens the settings dialog; idling lets it show.
        game.findViewById(R.id.pauseBtn).performClick();
        Screens.idle(100);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof DialogSettings);
        return settings;
    }

    private static Switch switchOf(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }
}
