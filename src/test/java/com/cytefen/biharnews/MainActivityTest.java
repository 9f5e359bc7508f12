/*
 * Robolectric tests drive MainActivity as a user would: start it online or offline, wait through
 * the "please wait..." dialog and the placeholder interstitial, switch categories from the drawer,
 * tap rows, share, rate, open About and press back. Online, the list appears only once the ad is
 * closed, and each category switch passes through another ad; offline, everything happens at once
 * with no dialog. The static helpers start, closeAd and rows are shared with StartApp, so closeAd
 * must follow every online start or switch before rows are counted.
 */
package com.cytefen.biharnews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main thread's posted work, the ad timer's ticks among them, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The sleep lets wall-clock time pass between rounds, since idle() only runs what is
        // already due; 250 rounds of 20 ms give about five seconds.
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when done never held within those rounds.
        fail("timed out");
    }

    static MainActivity start(boolean online) {
        // Offline is faked by clearing the shadow ConnectivityManager's active network, which
        // ConnectionDetector reads as null and so as offline.
        if (!online) {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        // setup() creates, starts and resumes the activity; online, this begins the wait dialog
        // and the ad timer.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for the interstitial that follows "please wait...", and closes it as a user would. */
    static void closeAd() throws InterruptedException {
        // The wait is over once the newest dialog is showing and is not a ProgressDialog, which
        // means the stub interstitial has appeared.
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The dialog shown just before the interstitial must be the wait dialog: with [wait, ad]
        // shown, size 2 minus 2 gives index 0. It must already be dismissed when the ad shows.
        ProgressDialog wait = (ProgressDialog) shown.get(shown.size() - 2);
        assertEquals("please wait...", shadowOf(wait).getMessage());
        assertFalse(wait.isShowing());
        // The Close button is found by its text; the dismiss it causes calls the listener's
        // onAdClosed.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        // Runs whatever MainActivity posts to the main looper after the ad closes.
        shadowOf(getMainLooper()).idle();
    }

    /** The view under root that shows text, or null. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Searches depth-first, and the first match in child order wins; the instanceof check in
        // the condition keeps leaf views out of the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Before an online start's ad is closed, mainList is not in the layout (the first test checks
     * this), so call rows only after closeAd.
     */
    static int rows(MainActivity activity) {
        return ((ListView) activity.findViewById(R.id.mainList)).getAdapter().getCount();
    }

    private static void select(MainActivity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Running the menu item with flags 0 acts like a tap and reaches the activity's navigation
        // listener.
        navigation.getMenu().performIdentifierAction(id, 0);
    }

    /** Taps row i and returns the URL that WebViewActivity then loads. */
    private static String open(MainActivity activity, int i) {
        ListView list = activity.findViewById(R.id.mainList);
        // The position is also passed as the row id, which matches CustomAdapter's ids.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // getNextStartedActivity removes the intent it returns, so each open sees only the start
        // its own tap caused.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Building WebViewActivity from that intent runs its onCreate, which loads the URL.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static void settle(DrawerLayout drawer) {
        // One second of idle time lets the drawer's close animation run; computeScroll then
        // advances its settling so isDrawerOpen gives the closed state.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void onlineStartShowsTheListOnceTheAdIsClosed() throws InterruptedException {
        MainActivity activity = start(true);
        // Online, the main list is not inflated until the ad is closed, so this lookup gives null
        // at first.
        assertNull(activity.findViewById(R.id.mainList));
        closeAd();
        assertEquals(9, rows(activity));
        // The banner reads "Ad" because the stub AdView sets that text in loadAd.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adViewMain)).getText().toString());
    }

    @Test
    public void leavingDuringTheWaitStopsTheAdTimer() throws InterruptedException {
        // The activity is destroyed while the wait dialog is still up; a second then passes.
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        Dialog wait = ShadowDialog.getLatestDialog();
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertFalse(wait.isShowing());
        // The wait dialog is still the latest one, so no interstitial was shown after the activity
        // was gone.
        assertEquals(wait, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineStartAndSwitchesHappenAtOnce() {
        MainActivity activity = start(false);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(9, rows(activity));
        select(activity, R.id.nav_gallery);
        assertEquals(7, rows(activity));
        select(activity, R.id.nav_slideshow);
        assertEquals(1, rows(activity));
        select(activity, R.id.nav_view);
        assertEquals(2, rows(activity));
        select(activity, R.id.nav_camera);
        assertEquals(9, rows(activity));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlineSwitchChangesTheListAfterTheAdAndClosesTheDrawer() throws InterruptedException {
        MainActivity activity = start(true);
        closeAd();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Selecting while the drawer is open must close the drawer right away, even though the ad
        // comes before the new list.
        select(activity, R.id.nav_gallery);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The old nine rows stay until the ad that follows the switch is closed; only then do
        // gallery's seven rows appear.
        assertEquals(9, rows(activity));
        closeAd();
        assertEquals(7, rows(activity));
    }

    @Test
    public void rowsOpenTheirOwnCategorysUrl() {
        MainActivity activity = start(false);
        // Row indexes are per category: rows 7 and 8 of the first list, then row 1 of nav_view's
        // list.
        assertEquals("https://www.livehindustan.com/bihar/", open(activity, 7));
        assertEquals("http://lokprasang.in/", open(activity, 8));
        select(activity, R.id.nav_view);
        assertEquals("http://www.cricbuzz.com/", open(activity, 1));
    }

    @Test
    public void shareSendsAndRateViewsTheStoreLinks() {
        MainActivity activity = start(false);
        // Share sends plain text that ends with the store link. Rate (nav_send) views the market:
        // URI for the same package.
        select(activity, R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.cytefen.biharnews"));
        select(activity, R.id.nav_send);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.cytefen.biharnews", rate.getDataString());
    }

    @Test
    public void optionsMenuOpensAbout() {
        MainActivity activity = start(false);
        // Idles first so that the toolbar's menu, which AppCompat builds in posted work, exists
        // before its item is run.
        shadowOf(getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertNotNull(withText(about.getWindow().getDecorView(),
                "Bihar's Hindi, English, Bhojpuri and cricket news sites in one place."));
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPress() {
        MainActivity activity = start(false);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back press only closes it and shows no toast.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());
        activity.onBackPressed();
        // The first back press with the drawer closed only warns; the next press finishes the
        // activity.
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
