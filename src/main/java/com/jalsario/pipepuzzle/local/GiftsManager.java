/*
 * Tracks when the next gift becomes available and rolls random gift contents. The next-gift time
 * lives in the default shared preferences; setNextGiftTime moves it two hours ahead and has
 * NotificationManager schedule a reminder. getGift picks each of the three types with equal chance
 * and draws an amount from a range set per type.
 */
package com.jalsario.pipepuzzle.local;

import android.app.Notification;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalsario.pipepuzzle.App;
import com.jalsario.pipepuzzle.model.Gift;

import java.util.Random;

public class GiftsManager {
    public static final int GIFT_TYPE_1 = 0;
    public static final int GIFT_TYPE_2 = 1;
    public static final int GIFT_TYPE_3 = 2;
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    private static final long GIFT_INTERVAL = 2 * 60 * 60 * 1000l;
    private static final String GIFT_TIME = "gift_time";
    private static final int GIFT_TYPE_COUNT = 3;

    private static GiftsManager sInstance;

    private SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());

    private GiftsManager() {
    }

    public static GiftsManager getInstance() {
        if (sInstance == null) {
            sInstance = new GiftsManager();
        }
        return sInstance;
    }

    public long getNextGiftTime() {
        // Returns 0 when no gift time has been stored yet.
        return mPrefs.getLong(GIFT_TIME, 0);
    }

    public void setNextGiftTime() {
        long time = System.currentTimeMillis() + GIFT_INTERVAL;
        Notification notification = NotificationManager.getInstance().getGiftNotification();
        mPrefs.edit().putLong(GIFT_TIME, time).apply();
        // The alarm is set one more interval after the stored time, four hours from now, two hours
        // after the gift becomes available.
        NotificationManager.getInstance().scheduleGiftNotification(notification, time + GIFT_INTERVAL);
    }

    public Gift getGift() {
        Gift gift;
        Random r = new Random();
        int type = r.nextInt(GIFT_TYPE_COUNT);
        switch (type) {
            case GIFT_TYPE_1:
                // Ranges: type 1 gets 14–18, type 2 gets 20–27, and type 3 gets 18–24 plus a third
                // value of 0 or 1.
                gift = new Gift(type, r.nextInt(5) + 14, 0);
                break;
            case GIFT_TYPE_2:
                gift = new Gift(type, r.nextInt(8) + 20, 0);
                break;
            case GIFT_TYPE_3:
                gift = new Gift(type, r.nextInt(7) + 18, r.nextInt(2));
                break;
            default:
                gift = new Gift(0, 0, 0);
                break;
        }

        return gift;
    }
}
