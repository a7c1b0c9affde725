/*
 * Drives the shop, purchase handling and pack unlocking through Robolectric activities started
 * from the launcher, with a local InAppBillingService bound where Checkout connects to the billing
 * service. Each test starts from reset singletons and an anonymous store subclass that records
 * every SKU asked for a buy intent in buys, so tests can see which products reached the store.
 * openPacks walks from the splash screen to the packs screen, next builds whatever activity was
 * started last, and StartApp.settle lets background billing and database work post back before any
 * assertion. Private helpers build purchase JSON, sign data with a generated RSA key, and turn
 * JSON into Checkout Purchase objects by reflection.
 */
package com.jalsario.smart.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.activity.BillingActivity;
import com.jalsario.smart.puzzles.activity.PacksActivity;
import com.jalsario.smart.puzzles.activity.SplashActivity;
import com.jalsario.smart.puzzles.billing.PurchaseSecurity;
import com.jalsario.smart.puzzles.database.model.User;
import com.jalsario.smart.puzzles.dialog.DialogSettings;
import com.jalsario.smart.puzzles.dialog.DialogShop;
import com.jalsario.smart.puzzles.dialog.DialogUnlockPack;
import com.jalsario.smart.puzzles.dialog.DialogUnlockedPack;
import com.jalsario.smart.puzzles.game.pipes.PipesGameActivity;

import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.checkout.Purchase;

/**
 * The shop, the store's purchases and the pack unlocks, from the launcher on, with the billing
 * service stand-in bound where Checkout binds Google Play's.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private static final int PIPES = GameManager.PIPES_GAME_ID;

    /**
     * SKUs in the order the app asked the store for buy intents; JUnit makes a new test instance
     * per test, so each test starts with an empty list.
     */
    private final List<String> buys = new ArrayList<>();
    /**
     * Kept so tests can add owned purchases to the same store the activities bind to.
     */
    private InAppBillingService store;

    @Before
    public void setUp() throws Exception {
        // Clears the static singletons left by earlier tests and re-runs the Application's
        // onCreate, so each test starts from fresh app state.
        Singletons.reset();
        store = new InAppBillingService() {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                // The SKU is recorded before delegating, so a buy is counted even though the base
                // class alone decides what the buy intent holds.
                buys.add(sku);
                return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
            }
        };
        // Registers this store as the service answering the billing bind intent, so every activity
        // built afterwards connects to it.
        StartApp.bindStore(store);
    }

    @Test
    public void shopListsTheHintPacksAtTheStorePricesAndARefusedBuyGrantsNothing() throws Exception {
        PacksActivity packs = openPacks();
        Bundle args = new Bundle();
        args.putInt("game_id_extra", PIPES);
        args.putInt("pack_number_extra", 0);
        // Opens the levels screen of pack 0 with the same extras the app passes, and next then
        // builds it.
        GameNavigator.openLevels(packs, args);
        Activity levels = next(packs);
        // Each of the three header views on both screens must open a new dialog: assertNotSame
        // catches a tap that showed nothing, and settingsBtn marks the shop variant shown outside
        // a game.
        for (Activity screen : new Activity[]{packs, levels}) {
            for (int id : new int[]{R.id.hintsCount, R.id.bulb, R.id.hintBtn}) {
                Dialog before = ShadowDialog.getLatestDialog();
                click(screen.findViewById(id));
                assertNotSame(before, ShadowDialog.getLatestDialog());
                assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShop);
                assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.settingsBtn));
            }
        }
        // Opened from the game screen of level 2, the shop shows pauseBtn instead of settingsBtn.
        click(open(packs, 2).findViewById(R.id.hintBtn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShop);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.pauseBtn));

        click(packs.findViewById(R.id.bulb));
        Dialog shop = ShadowDialog.getLatestDialog();
        // The rows are only bound once the store's prices have come back and the looper has laid
        // the list out.
        StartApp.settle();
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.shopRecyclerView);
        // Parallel arrays: row i sells skus[i] for hints[i], and stickers[i] names the one sticker
        // shown, if any; for example row 4 is "10dollar" for 150 hints with sticker2 visible and
        // sticker hidden.
        String[] skus = {"1dollar", "2dollar", "3dollar", "5dollar", "10dollar"};
        String[] hints = {"3", "10", "20", "50", "150"};
        int[] stickers = {0, R.id.sticker, 0, 0, R.id.sticker2};
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            View row = list.getChildAt(i);
            assertNotNull(((ImageView) row.findViewById(R.id.tipIcon)).getDrawable());
            assertEquals(hints[i], text(row, R.id.hintsText));
            // Each row's price must be exactly the text the store reports for that SKU.
            assertEquals(InAppBillingService.priceOf(skus[i]), text(row, R.id.price));
            assertEquals(stickers[i] == R.id.sticker, row.findViewById(R.id.sticker).getVisibility() == View.VISIBLE);
            assertEquals(stickers[i] == R.id.sticker2, row.findViewById(R.id.sticker2).getVisibility() == View.VISIBLE);
        }

        // Tapping the first row's price must ask the store for a buy intent of "1dollar" and
        // nothing else.
        click(list.getChildAt(0).findViewById(R.id.price));
        StartApp.settle();
        assertEquals(List.of("1dollar"), buys);
        // Hints and gems are checked against 3 and 30, and both hint counters, in the shop and on
        // the packs screen, must agree with the user.
        assertEquals(3, GameManager.getInstance().getUser().getHints());
        assertEquals(30, GameManager.getInstance().getUser().getGems());
        assertEquals("3", text(shop.getWindow().getDecorView(), R.id.hintsCount));
        assertEquals("3", text(packs.getWindow().getDecorView(), R.id.hintsCount));

        // In this variant the settings button leads on to DialogSettings.
        click(shop.findViewById(R.id.settingsBtn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSettings);
    }

    @Test
    public void ownedRemoveAdsAndProVersionGoToTheSignatureCheckAndGrantNothing() throws Exception {
        User user = GameManager.getInstance().getUser();
        // The flags are set first so the test can see the purchase check turn them off.
        GameManager.getInstance().setAdsRemoved(true);
        GameManager.getInstance().setVip(true);
        // Both owned purchases carry a signature that does not verify, so loading the inventory
        // must clear the flags and log a wrong-signature message per SKU.
        store.addOwnedPurchase(purchaseData("removeads", "token-1"), "c2lnbmF0dXJl");
        store.addOwnedPurchase(purchaseData("proversion", "token-2"), "c2lnbmF0dXJl");

        openPacks();

        assertFalse(user.isAdsRemoved());
        assertFalse(user.isVip());
        assertTrue(logged("Purchases. Wrong signature \"removeads\""));
        assertTrue(logged("Purchases. Wrong signature \"proversion\""));
    }

    @Test
    public void signatureCheckRefusesEmptyAndWrongInput() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit RSA pair; the public key is passed in Base64 of its X.509 encoding, the
        // form verifyPurchase takes.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = purchaseData("removeads", "token-1");
        String signature = sign(keys, data);

        // Each empty argument, a key that does not parse, a signature over other data and a
        // signature that is not Base64 must each give false; only the matching triple gives true.
        assertFalse(PurchaseSecurity.verifyPurchase("", data, signature));
        assertFalse(PurchaseSecurity.verifyPurchase(key, "", signature));
        assertFalse(PurchaseSecurity.verifyPurchase(key, data, ""));
        assertFalse(PurchaseSecurity.verifyPurchase("none", data, signature));
        assertFalse(PurchaseSecurity.verifyPurchase(key, data, sign(keys, purchaseData("proversion", "token-1"))));
        assertFalse(PurchaseSecurity.verifyPurchase(key, data, "not base64 !"));
        assertTrue(PurchaseSecurity.verifyPurchase(key, data, signature));
    }

    @Test
    public void consumableIsGrantedOnlyAfterItsConsumeSucceeds() throws Exception {
        // This purchase is owned by the store, so its consume can succeed once.
        String hints = purchaseData("1dollar", "token-1");
        store.addOwnedPurchase(hints, "c2lnbmF0dXJl");
        PacksActivity packs = openPacks();
        User user = GameManager.getInstance().getUser();

        // No purchase of the app's products verifies here (the app's key is a placeholder), so the
        // test hands the activity purchases as Checkout's purchase flow does once one is verified:
        // one the store does not own, then one it owns, twice.
        packs.onSuccess(purchase(purchaseData("50gems", "token-2")));
        StartApp.settle();
        assertEquals(30, user.getGems());

        // The owned 1dollar purchase adds 3 hints once consumed: 3 + 3 = 6, and the packs screen
        // counter follows.
        packs.onSuccess(purchase(hints));
        StartApp.settle();
        assertEquals(6, user.getHints());
        assertEquals("6", text(packs.getWindow().getDecorView(), R.id.hintsCount));
        // The same token again: the store has already consumed it, so the second consume fails and
        // hints stay at 6.
        packs.onSuccess(purchase(hints));
        StartApp.settle();
        assertEquals(6, user.getHints());
    }

    @Test
    public void lockedPackOpensWithEnoughGemsOnly() throws Exception {
        PacksActivity packs = openPacks();
        RecyclerView list = (RecyclerView) packs.findViewById(R.id.packsRecyclerView);
        // Row 1 is pack 1, which starts locked behind its foreground view.
        View lock = list.getChildAt(1).findViewById(R.id.lockedForeground);
        assertEquals(View.VISIBLE, lock.getVisibility());

        click(lock);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogUnlockPack);
        StartApp.settle();
        // The dialog's texts are filled after settle, so they are read only then.
        assertEquals("Pipes", text(dialog.getWindow().getDecorView(), R.id.unlockGameName));
        assertEquals(packs.getString(R.string.unlock_pack_description), text(dialog.getWindow().getDecorView(), R.id.unlockGameDescription));
        assertNotNull(((ImageView) dialog.findViewById(R.id.unlockGamePreview)).getDrawable());
        // The pack costs 50 gems, 20 more than the user holds here.
        assertEquals("50", text(dialog.getWindow().getDecorView(), R.id.unlockPrice));

        // With 30 gems the unlock is refused: a toast, no gems spent, only pack 0 unlocked and the
        // dialog left open.
        click(dialog.findViewById(R.id.unlockGameBtn));
        assertEquals(packs.getString(R.string.not_enough_gems_to_unlock_pack), ShadowToast.getTextOfLatestToast());
        assertEquals(30, GameManager.getInstance().getUser().getGems());
        assertEquals(List.of(0), GameManager.getInstance().getUser().getUnlockedPacks().get(PIPES));
        assertTrue(dialog.isShowing());

        // 30 + 20 = 50 meets the price, so this unlock spends it all, 50 - 50 = 0, closes the
        // dialog and hides the row's lock.
        GameManager.getInstance().addGems(20);
        click(dialog.findViewById(R.id.unlockGameBtn));
        StartApp.settle();
        assertFalse(dialog.isShowing());
        assertEquals(0, GameManager.getInstance().getUser().getGems());
        assertEquals("0", text(packs.getWindow().getDecorView(), R.id.gemsCount));
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.lockedForeground).getVisibility());
    }

    @Test
    public void winningTheLastUnstarredLevelOpensTheNextPackOnce() throws Exception {
        PacksActivity packs = openPacks();
        // Levels 1 and 2 are recorded as done beforehand, so winning 4 and then 3 completes what
        // opens pack 1.
        GameManager.getInstance().completeLevel(PIPES, 0, 1, 0, 10);
        GameManager.getInstance().completeLevel(PIPES, 0, 2, 0, 10);

        win(open(packs, 4));
        // Winning level 4 while level 3 is still open unlocks nothing.
        assertEquals(0, shownUnlockedDialogs());
        win(open(packs, 3));
        assertEquals(1, shownUnlockedDialogs());
        assertEquals(List.of(0, 1), GameManager.getInstance().getUser().getUnlockedPacks().get(PIPES));
        // A second win of level 3 must not show the unlocked dialog again nor add the pack twice.
        win(open(packs, 3));
        assertEquals(1, shownUnlockedDialogs());
    }

    /** The launcher opens the packs screen; it rests once levels and the store's inventory are in. */
    private static PacksActivity openPacks() throws Exception {
        // The splash screen only starts the packs screen; its queued intent carries the extras
        // that PacksActivity is built with.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        PacksActivity packs = Robolectric.buildActivity(PacksActivity.class, intent).setup().get();
        // Waits for levels and the store's inventory to load, which happen off the main thread.
        StartApp.settle();
        return packs;
    }

    /** The game screen of a level of the first pack, opened as the levels screen opens it. */
    private static Activity open(Activity from, int level) throws Exception {
        // Opens the game the way the levels screen does, and next builds the screen it started.
        GameNavigator.openGame(from, PIPES, 0, level);
        return next(from);
    }

    /** The screen that an activity started last, once it rests. */
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so from must have started an
        // activity since the last read or intent is null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        StartApp.settle();
        return screen;
    }

    /** The field reports the water through every pipe, as when the level is solved. */
    private static void win(Activity game) throws Exception {
        ((PipesGameActivity) game).onWaterFlowFinished();
        // Lets the win's dialogs and saves finish before the caller counts them.
        StartApp.settle();
    }

    /** A tap; ButterKnife takes the next tap only once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        // Running the main looper re-enables ButterKnife's click guard; without it a second tap in
        // the same test would be dropped.
        ShadowLooper.idleMainLooper();
    }

    private static int shownUnlockedDialogs() {
        int count = 0;
        // Counts over every dialog shown during the test, so a repeated unlock would make it 2.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof DialogUnlockedPack ? 1 : 0;
        }
        return count;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean logged(String message) {
        // Matches a substring in logs of every tag, not only the Answers tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    private static String purchaseData(String sku, String token) {
        // A purchase record in the JSON form the billing service returns, with the given SKU and
        // token.
        return "{\"orderId\":\"GPA.0\",\"packageName\":\"com.jalsario.pipepuzzle\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"" + token + "\"}";
    }

    private static Purchase purchase(String data) throws Exception {
        // fromJson is not public, so it is reached by reflection; the signature string is passed
        // alongside the data.
        Method fromJson = Purchase.class.getDeclaredMethod("fromJson", String.class, String.class);
        fromJson.setAccessible(true);
        return (Purchase) fromJson.invoke(null, data, "c2lnbmF0dXJl");
    }

    private static String sign(KeyPair keys, String data) throws Exception {
        // Signs with SHA1withRSA over the platform default charset's bytes, and returns Base64
        // without line breaks.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes());
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }
}
