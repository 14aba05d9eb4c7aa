/*
 * Opens the About tab of MainActivity and clicks the privacy and user agreement rows, checking
 * that each click starts WebViewActivity with its own title and a URL for the right page.
 * privacy_accepted is set first, so no dialog is shown over the page. Each started intent is read
 * right after its click.
 */
package com.elvero.miyu.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvero.miyu.app.MainActivity;
import com.elvero.miyu.app.R;
import com.elvero.miyu.app.WebViewActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void rowsOpenTheirAgreementPages() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("privacy_accepted", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting tab 1 and then idling lets ViewPager2 attach the About fragment, so its rows
        // can be found from the activity.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.privacyPolicy).performClick();
        // Reading the intent consumes it, so the next call returns the user agreement's intent.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        // contains rather than endsWith, because the privacy URL has a query string after the page
        // name.
        assertTrue(privacy.getStringExtra("url").contains("/bdys/yinsi_bd.html?"));

        activity.findViewById(R.id.userAgreement).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("用户协议", user.getStringExtra("title"));
        // The user agreement URL must end at the page name, with no query string.
        assertTrue(user.getStringExtra("url").endsWith("/bdys/user.html"));
    }
}
