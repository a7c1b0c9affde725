/*
 * Holds the game's audio as static state. Cached sound and music switches are backed by default
 * shared preferences, a SoundPool plays short effects, and one MediaPlayer alternates between two
 * asset tracks. Effects load on the first playSound call if initSounds has not run. Music starts
 * through playBackgroundSound, and when a track ends its completion handler switches mTrack and
 * starts again. Turning music off through setPlayMusic stops the player at once.
 */
package com.jalsario.pipepuzzle.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.jalsario.pipepuzzle.App;
import com.jalsario.pipepuzzle.R;

import java.util.HashMap;
import java.util.Map;

public class SoundUtils {
    /**
     * null means the preference has not been read yet. The first getter call loads it with a
     * default of true, and the setters overwrite both the cache and the stored preference.
     */
    private static Boolean playSound = null;
    private static Boolean playMusic = null;
    private static final String PREF_MUSIC_ENABLED = "musicEnabled";
    private static final String PREF_SOUND_ENABLED = "soundEnabled";
    private static SoundPool soundPool;
    private static MediaPlayer mediaPlayer;
    private static Map<SOUND, Integer> soundPoolMap;
    /**
     * 0 selects TRACK_PATH_1 and any other value selects TRACK_PATH_2. The completion handler
     * flips it between 0 and 1 after each finished track.
     */
    private static int mTrack;
    private static final String TRACK_PATH_1 = "music/background_music_1.mp3";
    private static final String TRACK_PATH_2 = "music/background_music_2.mp3";
    private static final float CURRENT_VOLUME = 0.2f;
    private static final int MAX_VOLUME = 100;

    public enum SOUND {
        PIPE_SLIDE,
        WIN,
        FAIL,
        STAR,
        TAP,
        WRONG,
        LEVEL_COMPLETED
    }

    public static boolean isPlaySound(Context context) {
        if (playSound == null) {
            playSound = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SOUND_ENABLED, true);
        }
        return playSound;
    }

    public static boolean isPlayMusic(Context context) {
        if (playMusic == null) {
            playMusic = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_MUSIC_ENABLED, true);
        }
        return playMusic;
    }

    public static void setPlaySound(Context context, boolean enabled) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply writes asynchronously, but the cached field is set right after, so later reads in
        // this process see the new value at once.
        preferences.edit().putBoolean(PREF_SOUND_ENABLED, enabled).apply();
        playSound = enabled;
    }

    public static void setPlayMusic(Context context, boolean enabled) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(PREF_MUSIC_ENABLED, enabled).apply();
        playMusic = enabled;
        if (!enabled) {
            stopBackgroundSound();
        }
    }

    /**
     * Only PIPE_SLIDE, STAR and LEVEL_COMPLETED are loaded. playSound with any other SOUND plays
     * nothing.
     */
    public static void initSounds(Context context) {
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<>();
        soundPoolMap.put(SOUND.PIPE_SLIDE, soundPool.load(context, R.raw.pipeslide, 1));
        soundPoolMap.put(SOUND.STAR, soundPool.load(context, R.raw.star_sound, 1));
        soundPoolMap.put(SOUND.LEVEL_COMPLETED, soundPool.load(context, R.raw.level_completed, 1));
    }

    public static void playBackgroundSound(Context context) {
        boolean isMusicPlaying = isPlayMusic(context);
        // Music starts only when it is enabled and no track is playing, so repeated calls while
        // music runs do nothing.
        if (isMusicPlaying && (mediaPlayer == null || !mediaPlayer.isPlaying())) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // setDataSource needs an idle player. That is either a fresh one, or one put back
                // to idle by reset in stopBackgroundSound or the completion handler.
                AssetFileDescriptor assets = context.getAssets().openFd(mTrack == 0 ? TRACK_PATH_1 : TRACK_PATH_2);
                // The descriptor is closed once setDataSource has used it, also when it throws.
                try {
                    mediaPlayer.setDataSource(assets.getFileDescriptor(), assets.getStartOffset(), assets.getLength());
                } finally {
                    assets.close();
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mTrack == 0) {
                            mTrack = 1;
                        } else {
                            mTrack = 0;
                        }
                        // reset returns the finished player to idle so the next call can load the
                        // other track. That call uses the App instance rather than the context
                        // originally passed in.
                        mp.reset();
                        playBackgroundSound(App.getInstance());
                    }
                });
                mediaPlayer.prepare();

                mediaPlayer.setVolume(CURRENT_VOLUME, CURRENT_VOLUME);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopBackgroundSound() {
        if (mediaPlayer != null) {
            // A playing player is stopped, released and replaced by a new idle one. A player that
            // is not playing is only reset. Both paths leave a player ready for the next
            // setDataSource.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
        }
    }

    public static void playSound(Context context, SOUND sound) {
        if (soundPool == null || soundPoolMap == null) {
            initSounds(context);
        }

        if (isPlaySound(context) && soundPoolMap.get(sound) != null) {
            if (sound == SOUND.PIPE_SLIDE) {
                // PIPE_SLIDE plays at 0.17 on each channel and other loaded effects at
                // CURRENT_VOLUME 0.2. Both use priority 1, no loop and normal rate.
                soundPool.play(soundPoolMap.get(sound), 0.17f, 0.17f, 1, 0, 1f);
            } else {
                soundPool.play(soundPoolMap.get(sound), CURRENT_VOLUME, CURRENT_VOLUME, 1, 0, 1f);
            }
        }
    }
}
