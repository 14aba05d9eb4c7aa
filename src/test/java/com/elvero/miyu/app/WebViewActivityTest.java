/*
 * Starts WebViewActivity with title and url extras, then checks that the toolbar shows the title
 * and that the WebView was asked to load that URL.
 */
package com.elvero.miyu.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "用户协议")
                .putExtra("url", "http://127.0.0.1:8899/bdys/user.html");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("用户协议", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Robolectric's WebView shadow only records loadUrl calls and fetches nothing, so no
        // server needs to listen on port 8899.
        assertEquals("http://127.0.0.1:8899/bdys/user.html",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
