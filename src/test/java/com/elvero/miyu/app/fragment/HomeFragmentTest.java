/*
 * One local HTTP server runs for the whole class, and ApiClient is pointed at it through the
 * miyu.api.url property, which ApiClient reads on each request. Each test presets both prefs files
 * and launches MainActivity. It then polls the main looper while ApiClient's background thread
 * fetches. The tests cover the saved constellation's cards, a 404 answer, picking a new
 * constellation from the dialog, and two quick picks where only the last answer may show.
 */
package com.elvero.miyu.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvero.miyu.app.MainActivity;
import com.elvero.miyu.app.R;
import com.elvero.miyu.app.model.ConstellationData;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubs.HoroscopeService;

/** Runs HomeFragment inside MainActivity against the stand-in service in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The five result cards, checked together for being shown or gone.
     */
    private static final int[] CARDS = {R.id.cardToday, R.id.cardTomorrow, R.id.cardWeek, R.id.cardMonth, R.id.cardYear};
    private static HttpServer service;

    private MainActivity activity;

    @BeforeClass
    public static void startService() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address on
        // the next line.
        service = HoroscopeService.start(0);
        // Set before any launch, since ApiClient reads the property on each request; it is cleared
        // after the class so other test classes fall back to the default URL.
        System.setProperty("miyu.api.url", "http://127.0.0.1:" + service.getAddress().getPort() + "/constellation");
    }

    @AfterClass
    public static void stopService() {
        System.clearProperty("miyu.api.url");
        // stop(0) closes the server at once, without waiting for open exchanges.
        service.stop(0);
    }

    private void launch(String savedConstellation) {
        Context app = RuntimeEnvironment.getApplication();
        // privacy_accepted keeps the dialog away; selected_constellation in constellation_prefs
        // decides which name the screen shows and fetches.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("privacy_accepted", true).commit();
        app.getSharedPreferences("constellation_prefs", Context.MODE_PRIVATE).edit()
                .putString("selected_constellation", savedConstellation).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 s in all, idling the looper each round so
        // posted callbacks run. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheSavedConstellationsHoroscopeFromTheService() throws Exception {
        launch("白羊座");
        assertEquals("白羊座", text(R.id.constellationName));
        // getCreatedFromResId tells which resource the drawable came from; 白羊座 maps to
        // constellation_1.
        assertEquals(R.mipmap.constellation_1,
                shadowOf(((ImageView) activity.findViewById(R.id.constellationImage)).getDrawable()).getCreatedFromResId());
        // Waits until the year card shows before any text is compared.
        waitFor(() -> shown(R.id.cardYear));

        // The expected values are built from the server's own answer for today and parsed by Gson
        // into ConstellationData, as ApiClient does.
        ConstellationData expected = new Gson().fromJson(HoroscopeService.answer("白羊座", LocalDate.now()), ConstellationData.class);
        for (int card : CARDS) {
            assertTrue(shown(card));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.loadingText).getVisibility());
        assertEquals(expected.getToday().getAll(), text(R.id.todayAll));
        assertEquals(String.valueOf(expected.getToday().getNumber()), text(R.id.todayNumber));
        assertEquals(expected.getTomorrow().getSummary(), text(R.id.tomorrowSummary));
        assertEquals(expected.getWeek().getDate(), text(R.id.weekDate));
        assertEquals(expected.getMonth().getMoney(), text(R.id.monthMoney));
        // The screen joins the year's list pieces with no separator, and shows mima as the info, a
        // blank line, then its joined text.
        assertEquals(String.join("", expected.getYear().getCareer()), text(R.id.yearCareer));
        assertEquals(expected.getYear().getMima().getInfo() + "\n\n" + String.join("", expected.getYear().getMima().getText()),
                text(R.id.yearMima));
    }

    @Test
    public void aRefusedConstellationShowsTheFailureToastAndNoCards() throws Exception {
        // 未知座 is not one of the twelve names, so the server answers 404 and ApiClient reports
        // "HTTP 404", which the toast prefixes with 加载失败.
        launch("未知座");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("加载失败: HTTP 404", ShadowToast.getTextOfLatestToast());
        for (int card : CARDS) {
            // After a failure, no card becomes visible.
            assertEquals(View.GONE, activity.findViewById(card).getVisibility());
        }
    }

    @Test
    public void choosingAConstellationShowsSavesAndFetchesIt() throws Exception {
        launch("白羊座");
        waitFor(() -> shown(R.id.cardToday));

        activity.findViewById(R.id.selectConstellationHint).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择您的星座", shadowOf(dialog).getTitle().toString());
        assertEquals(12, shadowOf(dialog).getItems().length);
        // Item 1 of the twelve is 金牛座, the second name.
        shadowOf(dialog).clickOnItem(1);

        assertEquals("金牛座", text(R.id.constellationName));
        // The pick is stored under the same key that launch() presets.
        assertEquals("金牛座", RuntimeEnvironment.getApplication().getSharedPreferences("constellation_prefs", Context.MODE_PRIVATE)
                .getString("selected_constellation", null));
        // startsWith shows that the texts belong to the new name, since the server's texts begin
        // with the name.
        waitFor(() -> shown(R.id.cardToday) && text(R.id.todayAll).startsWith("金牛座"));
    }

    @Test
    public void anAnswerForAnEarlierChoiceIsNotShownUnderALaterOne() throws Exception {
        launch("白羊座");
        waitFor(() -> shown(R.id.cardToday));
        // Picks 金牛座 and then 双子座 back to back, so two requests queue on ApiClient's single thread.
        for (int item = 1; item <= 2; item++) {
            activity.findViewById(R.id.selectConstellationHint).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }

        // Main-thread tasks run one at a time, so 金牛座's answer is looked at before 双子座's.
        for (int i = 0; i < 500 && !(shown(R.id.cardToday) && text(R.id.todayAll).startsWith("双子座")); i++) {
            // From the first pick on, today's card must stay hidden until 双子座's answer shows;
            // showing 金牛座's answer in between would make it visible and fail here.
            assertFalse(shown(R.id.cardToday));
            Thread.sleep(20);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                // Running one main-thread task per round, rather than idling, puts this check
                // between 金牛座's callback and 双子座's.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // After the loop, both the name and the texts belong to the last pick.
        assertEquals("双子座", text(R.id.constellationName));
        assertTrue(text(R.id.todayAll).startsWith("双子座"));
    }
}
