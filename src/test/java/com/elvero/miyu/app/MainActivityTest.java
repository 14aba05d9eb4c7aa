/*
 * Checks MainActivity under Robolectric: the two tabs over the ViewPager2, the privacy dialog that
 * stays until accepted, the decline path, and the agreement links inside the dialog's message. The
 * state that carries between steps is the privacy_accepted flag in app_prefs. Robolectric gives
 * each test a fresh application, so the flag starts unset. Tests that must skip the dialog set the
 * flag before launching, and the others rely on it being unset.
 */
package com.elvero.miyu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.elvero.miyu.app.fragment.AboutFragment;
import com.elvero.miyu.app.fragment.HomeFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Used both to preset privacy_accepted before a launch and to read back what the dialog's
     * buttons stored.
     */
    private static SharedPreferences appPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs any work posted meanwhile, so the assertions see it done.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsHomeAndAboutTabsOverTheViewPager() {
        // Pre-accepting keeps the privacy dialog from appearing over the tabs.
        appPrefs().edit().putBoolean("privacy_accepted", true).commit();
        MainActivity activity = launch();

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("关于", tabs.getTabAt(1).getText());
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
        // default is its position, so f0 is page 0.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f0") instanceof HomeFragment);

        tabs.getTabAt(1).select();
        // Idling lets the pager move and its fragment transaction run, so the f1 fragment exists
        // when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f1") instanceof AboutFragment);
    }

    @Test
    public void privacyDialogShowsUntilAcceptedAndAcceptanceIsStored() {
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it without a
        // choice.
        assertFalse(shadowOf(dialog).isCancelable());

        // The positive button accepts; its click must both dismiss the dialog and store the flag.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(appPrefs().getBoolean("privacy_accepted", false));

        launch();
        // The second launch shows no new dialog, because the latest dialog is still the first one,
        // so the stored flag is read on start.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void decliningPrivacyClosesTheApp() {
        MainActivity activity = launch();
        // The negative button declines: the activity finishes and nothing is stored, so the dialog
        // comes back on the next launch.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(appPrefs().getBoolean("privacy_accepted", false));
    }

    @Test
    public void agreementTitlesInTheMessageOpenWebViewActivity() {
        MainActivity activity = launch();
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.privacyMessage);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans are expected in the message, one per agreement title.
        assertEquals(2, links.length);

        for (ClickableSpan link : links) {
            // The text under each span tells which agreement it is, so the loop does not depend on
            // the order of the spans.
            String linked = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            link.onClick(message);
            // getNextStartedActivity removes the intent it returns, so each pass sees the intent
            // from its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            if (linked.equals(activity.getString(R.string.privacy_dialog_service_agreement))) {
                // The title here is 服务协议, while AboutFragmentTest expects 用户协议 for the same
                // user.html page.
                assertEquals("服务协议", intent.getStringExtra("title"));
                assertTrue(intent.getStringExtra("url").endsWith("/bdys/user.html"));
            } else {
                assertEquals(activity.getString(R.string.privacy_dialog_privacy_policy), linked);
                assertEquals("隐私协议", intent.getStringExtra("title"));
                // contains rather than endsWith, because this URL carries a query string after the
                // page name.
                assertTrue(intent.getStringExtra("url").contains("/bdys/yinsi_bd.html?"));
            }
        }
    }
}
