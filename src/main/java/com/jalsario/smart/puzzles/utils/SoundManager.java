/*
 * Holds all app audio in static state. This covers cached sound and music switches backed by
 * default shared preferences, a SoundPool of short effects keyed by SoundEffect, and one
 * MediaPlayer that loops the background track from assets. playSound loads the pool on first use.
 * playMusic and stopMusic keep the player in a state where the next playMusic can set its data
 * source again.
 */
package com.jalsario.smart.puzzles.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.jalsario.pipepuzzle.R;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

    /**
     * Null means the switch has not yet been read from preferences; after the first read or set,
     * the cached value is used.
     */
    private static Boolean soundEnabled;
    private static Boolean musicEnabled;
    private static SoundPool soundPool;
    private static Map<SoundEffect, Integer> soundIds;
    private static MediaPlayer musicPlayer;
    private static int musicTrack;

    public static boolean isSoundEnabled(Context context) {
        if (soundEnabled == null) {
            soundEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("soundEnabled", true);
        }
        return soundEnabled;
    }

    public static boolean isMusicEnabled(Context context) {
        if (musicEnabled == null) {
            musicEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("musicEnabled", true);
        }
        return musicEnabled;
    }

    /**
     * The cache is updated as well, so the next isSoundEnabled call does not read preferences
     * again.
     */
    public static void setSoundEnabled(Context context, boolean soundEnabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("soundEnabled", soundEnabled).apply();
        SoundManager.soundEnabled = soundEnabled;
    }

    public static void setMusicEnabled(Context context, boolean musicEnabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("musicEnabled", musicEnabled).apply();
        SoundManager.musicEnabled = musicEnabled;
        // A change to the music switch takes effect at once: off stops the track and on starts it.
        if (!musicEnabled) {
            stopMusic();
        } else {
            playMusic(context);
        }
    }

    public static void loadSounds(Context context) {

        // At most 5 effects play at the same time.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);

        soundIds =  new HashMap<>();

        soundIds.put(SoundEffect.GAMES_SLIDE, soundPool.load(context, R.raw.slide_games, 1));
        // Pack slides reuse the games slide clip, which is loaded a second time under its own ID.
        soundIds.put(SoundEffect.PACK_SLIDE, soundPool.load(context, R.raw.slide_games, 1));
        soundIds.put(SoundEffect.LEVELS_SLIDE, soundPool.load(context, R.raw.slide_levels, 1));
        soundIds.put(SoundEffect.FAIL, soundPool.load(context, R.raw.faildialog, 1));
        soundIds.put(SoundEffect.WIN, soundPool.load(context, R.raw.windialog, 1));
        soundIds.put(SoundEffect.PIPE_SLIDE, soundPool.load(context, R.raw.pipeslide, 1));
        soundIds.put(SoundEffect.WATER, soundPool.load(context, R.raw.flowing_water, 1));
        soundIds.put(SoundEffect.LEVEL_UP, soundPool.load(context, R.raw.level_up, 1));
    }

    /**
     * Returns without doing anything when music is off or already playing. Otherwise the same
     * player is reused; setDataSource needs it idle, which stopMusic and the completion listener
     * ensure by resetting or replacing it first.
     */
    public static void playMusic(final Context context) {

        if (!isMusicEnabled(context)) {
            return;
        }
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            return;
        }

        try {
            if (musicPlayer == null) {
                musicPlayer = new MediaPlayer();
            }
            String music = "music/background_music.mp3";

            AssetManager assetManager = context.getAssets();
            AssetFileDescriptor descriptor = assetManager.openFd(music);

            // The descriptor is closed only after setDataSource has used it, and also when it
            // throws.
            try {
                musicPlayer.setDataSource(descriptor.getFileDescriptor(),
                        descriptor.getStartOffset(), descriptor.getLength());
            } finally {
                descriptor.close();
            }

            musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    if (musicTrack == 0) {
                        musicTrack = 1;
                    } else {
                        musicTrack = 0;
                    }
                    // Reset puts the player back to idle so the nested playMusic can set the same
                    // asset again, which loops the track.
                    mp.reset();
                    playMusic(context);
                }
            });
            // Prepared synchronously, so start runs only once the file is ready.
            musicPlayer.prepare();

            musicPlayer.setVolume(0.56f, 0.56f);

            musicPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopMusic() {
        if (musicPlayer == null) {
            return;
        }
        // A playing player is stopped, released and replaced with a new one, while a player that
        // is not playing is reset; both paths leave it ready for the next playMusic.
        if (musicPlayer.isPlaying()) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = new MediaPlayer();
        } else {
            musicPlayer.reset();
        }
    }

    public static void playSound(Context context, SoundEffect sound) {

        // Effects are loaded on first use if loadSounds was not called earlier.
        if (soundPool == null || soundIds == null) {
            loadSounds(context);
        }
        if (isSoundEnabled(context)) {
            // Plays at volume 0.8 on both channels, priority 1, with no loop and at normal rate.
            soundPool.play(soundIds.get(sound), 0.8f, 0.8f,1 ,0 ,1);
        }
    }

    public enum SoundEffect {
        WIN, PACK_SLIDE, GAMES_SLIDE, LEVELS_SLIDE, FAIL, PIPE_SLIDE, WATER, LEVEL_UP;
    }
}
