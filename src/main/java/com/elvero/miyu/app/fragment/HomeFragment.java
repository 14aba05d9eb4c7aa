/*
 * Shows horoscope readings for one constellation in five period cards: today, tomorrow, week,
 * month and year. When the view is created, it takes the constellation saved in shared
 * preferences, or a random one if none is saved. It shows that name and image, then asks ApiClient
 * for the readings. Tapping the hint opens a list dialog; the chosen name replaces the current
 * one, is saved and starts a new fetch. currentConstellation is the shared state the callbacks
 * check, so only the answer for the latest choice fills the cards, and each card stays hidden
 * until its section arrives non-null.
 */
package com.elvero.miyu.app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.elvero.miyu.app.R;
import com.elvero.miyu.app.model.ConstellationData;
import com.elvero.miyu.app.model.Mima;
import com.elvero.miyu.app.model.Month;
import com.elvero.miyu.app.model.Today;
import com.elvero.miyu.app.model.Tomorrow;
import com.elvero.miyu.app.model.Week;
import com.elvero.miyu.app.model.Year;
import com.elvero.miyu.app.util.ApiClient;
import com.elvero.miyu.app.util.ConstellationUtil;

public class HomeFragment extends Fragment {
    /**
     * The saved value is a name exactly as it appears in ConstellationUtil.CONSTELLATIONS, because
     * the selector stores constellations[which].
     */
    private static final String PREFS_NAME = "constellation_prefs";
    private static final String KEY_SELECTED_CONSTELLATION = "selected_constellation";

    private TextView selectConstellationHint;
    private ImageView constellationImage;
    private TextView constellationName;
    private TextView loadingText;
    private CardView cardToday, cardTomorrow, cardWeek, cardMonth, cardYear;
    private TextView todayDate, todayAll, todayLove, todayWork, todayMoney, todayHealth, todayColor, todayNumber, todaySummary;
    private TextView tomorrowDate, tomorrowAll, tomorrowSummary;
    private TextView weekDate, weekHealth, weekWork, weekLove, weekMoney;
    private TextView monthDate, monthAll, monthHealth, monthWork, monthLove, monthMoney;
    private TextView yearDate, yearCareer, yearHealth, yearLove, yearFinance, yearLuckyStone, yearMima;

    /**
     * Written by loadConstellation and the selector, and read by the fetch callbacks to tell a
     * current answer from a stale one.
     */
    private String currentConstellation;
    /**
     * Captured once in onCreateView and used afterwards for preferences, resource lookup, the
     * dialog and toasts.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // context has to be set before loadConstellation runs, since that method and the image
        // lookup go through it.
        context = getContext();
        
        initViews(view);
        loadConstellation();
        
        return view;
    }

    private void initViews(View view) {
        constellationImage = view.findViewById(R.id.constellationImage);
        constellationName = view.findViewById(R.id.constellationName);
        selectConstellationHint = view.findViewById(R.id.selectConstellationHint);
        loadingText = view.findViewById(R.id.loadingText);

        cardToday = view.findViewById(R.id.cardToday);
        cardTomorrow = view.findViewById(R.id.cardTomorrow);
        cardWeek = view.findViewById(R.id.cardWeek);
        cardMonth = view.findViewById(R.id.cardMonth);
        cardYear = view.findViewById(R.id.cardYear);

        // 今日卡片
        todayDate = view.findViewById(R.id.todayDate);
        todayAll = view.findViewById(R.id.todayAll);
        todayLove = view.findViewById(R.id.todayLove);
        todayWork = view.findViewById(R.id.todayWork);
        todayMoney = view.findViewById(R.id.todayMoney);
        todayHealth = view.findViewById(R.id.todayHealth);
        todayColor = view.findViewById(R.id.todayColor);
        todayNumber = view.findViewById(R.id.todayNumber);
        todaySummary = view.findViewById(R.id.todaySummary);

        // 明日卡片
        tomorrowDate = view.findViewById(R.id.tomorrowDate);
        tomorrowAll = view.findViewById(R.id.tomorrowAll);
        tomorrowSummary = view.findViewById(R.id.tomorrowSummary);

        // 本周卡片
        weekDate = view.findViewById(R.id.weekDate);
        weekHealth = view.findViewById(R.id.weekHealth);
        weekWork = view.findViewById(R.id.weekWork);
        weekLove = view.findViewById(R.id.weekLove);
        weekMoney = view.findViewById(R.id.weekMoney);

        // 本月卡片
        monthDate = view.findViewById(R.id.monthDate);
        monthAll = view.findViewById(R.id.monthAll);
        monthHealth = view.findViewById(R.id.monthHealth);
        monthWork = view.findViewById(R.id.monthWork);
        monthLove = view.findViewById(R.id.monthLove);
        monthMoney = view.findViewById(R.id.monthMoney);

        // 年度卡片
        yearDate = view.findViewById(R.id.yearDate);
        yearCareer = view.findViewById(R.id.yearCareer);
        yearHealth = view.findViewById(R.id.yearHealth);
        yearLove = view.findViewById(R.id.yearLove);
        yearFinance = view.findViewById(R.id.yearFinance);
        yearLuckyStone = view.findViewById(R.id.yearLuckyStone);
        yearMima = view.findViewById(R.id.yearMima);

        // Only the hint opens the selector; the image and name views get no click handler here.
        selectConstellationHint.setOnClickListener(v -> showConstellationSelector());
    }

    private void loadConstellation() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String savedConstellation = prefs.getString(KEY_SELECTED_CONSTELLATION, null);

        // A null result means nothing has been saved yet. A random pick is not saved, so it can
        // differ between launches until the user picks from the dialog.
        if (savedConstellation != null) {
            currentConstellation = savedConstellation;
        } else {
            currentConstellation = ConstellationUtil.getRandomConstellation();
        }

        updateConstellationImage();
        fetchConstellationData(currentConstellation);
    }

    private void updateConstellationImage() {
        constellationName.setText(currentConstellation);
        int imageResId = getConstellationImageResource(currentConstellation);
        // getIdentifier returns 0 when no resource has that name; the image view then keeps
        // whatever it showed before.
        if (imageResId != 0) {
            constellationImage.setImageResource(imageResId);
        }
    }

    /**
     * CONSTELLATIONS and CONSTELLATION_IMAGES are read as parallel arrays: the matched index i
     * picks images[i], so if index 3 matched and images[3] were 4, the lookup would be mipmap
     * constellation_4.
     */
    private int getConstellationImageResource(String constellation) {
        String[] constellations = ConstellationUtil.CONSTELLATIONS;
        int[] images = ConstellationUtil.CONSTELLATION_IMAGES;

        for (int i = 0; i < constellations.length; i++) {
            if (constellations[i].equals(constellation)) {
                String resourceName = "constellation_" + images[i];
                return context.getResources().getIdentifier(resourceName, "mipmap", context.getPackageName());
            }
        }
        // Any name not in the list falls back to this fixed image instead of returning 0.
        return context.getResources().getIdentifier("constellation_7", "mipmap", context.getPackageName());
    }

    private void showConstellationSelector() {
        String[] constellations = ConstellationUtil.CONSTELLATIONS;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("选择您的星座");
        // which indexes the same array passed to setItems, so it always maps to a listed name.
        // currentConstellation is set before the fetch so that this request's callback is accepted
        // and any earlier one in flight is dropped.
        builder.setItems(constellations, (dialog, which) -> {
            String selected = constellations[which];
            currentConstellation = selected;
            updateConstellationImage();
            saveConstellation(selected);
            fetchConstellationData(selected);
        });
        builder.show();
    }

    private void saveConstellation(String constellation) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in this process already sees the new name.
        prefs.edit().putString(KEY_SELECTED_CONSTELLATION, constellation).apply();
    }

    private void fetchConstellationData(String constellation) {
        // Cards are hidden before each request, and an answer for a constellation that is no
        // longer current is dropped, so a previous constellation's data never shows under the new
        // name. On failure they stay hidden.
        loadingText.setVisibility(View.VISIBLE);
        hideAllCards();

        ApiClient.getInstance().getConstellationData(constellation, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(ConstellationData data) {
                // The name captured for this request is compared with the current one. If the user
                // switches from A to B before A answers, A's result is ignored, and the loading
                // text stays up for B's request.
                if (!constellation.equals(currentConstellation)) {
                    return;
                }
                loadingText.setVisibility(View.GONE);
                displayData(data);
            }

            @Override
            public void onFailure(String error) {
                if (!constellation.equals(currentConstellation)) {
                    return;
                }
                loadingText.setVisibility(View.GONE);
                // The error text from ApiClient is appended after a fixed prefix. The cards hidden
                // at the start of the fetch stay hidden.
                Toast.makeText(context, "加载失败: " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void hideAllCards() {
        cardToday.setVisibility(View.GONE);
        cardTomorrow.setVisibility(View.GONE);
        cardWeek.setVisibility(View.GONE);
        cardMonth.setVisibility(View.GONE);
        cardYear.setVisibility(View.GONE);
    }

    /**
     * Sections are handled independently: a null section leaves its card hidden from hideAllCards,
     * while the others still show.
     */
    private void displayData(ConstellationData data) {
        if (data.getToday() != null) {
            displayToday(data.getToday());
        }
        if (data.getTomorrow() != null) {
            displayTomorrow(data.getTomorrow());
        }
        if (data.getWeek() != null) {
            displayWeek(data.getWeek());
        }
        if (data.getMonth() != null) {
            displayMonth(data.getMonth());
        }
        if (data.getYear() != null) {
            displayYear(data.getYear());
        }
    }

    private void displayToday(Today today) {
        cardToday.setVisibility(View.VISIBLE);
        todayDate.setText(today.getDatetime());
        todayAll.setText(today.getAll());
        todayLove.setText(today.getLove());
        todayWork.setText(today.getWork());
        todayMoney.setText(today.getMoney());
        todayHealth.setText(today.getHealth());
        todayColor.setText(today.getColor());
        // String.valueOf turns the value into text; an int passed straight to setText would be
        // taken as a string resource id.
        todayNumber.setText(String.valueOf(today.getNumber()));
        todaySummary.setText(today.getSummary());
    }

    private void displayTomorrow(Tomorrow tomorrow) {
        cardTomorrow.setVisibility(View.VISIBLE);
        tomorrowDate.setText(tomorrow.getDatetime());
        tomorrowAll.setText(tomorrow.getAll());
        tomorrowSummary.setText(tomorrow.getSummary());
    }

    private void displayWeek(Week week) {
        cardWeek.setVisibility(View.VISIBLE);
        weekDate.setText(week.getDate());
        weekHealth.setText(week.getHealth());
        weekWork.setText(week.getWork());
        weekLove.setText(week.getLove());
        weekMoney.setText(week.getMoney());
    }

    private void displayMonth(Month month) {
        cardMonth.setVisibility(View.VISIBLE);
        monthDate.setText(month.getDate());
        monthAll.setText(month.getAll());
        monthHealth.setText(month.getHealth());
        monthWork.setText(month.getWork());
        monthLove.setText(month.getLove());
        monthMoney.setText(month.getMoney());
    }

    private void displayYear(Year year) {
        cardYear.setVisibility(View.VISIBLE);
        yearDate.setText(year.getDate());
        
        // Each list is joined with no separator, so ["a","b"] shows as "ab". A null or empty list
        // skips the update, and the view keeps whatever text it held before.
        if (year.getCareer() != null && !year.getCareer().isEmpty()) {
            yearCareer.setText(String.join("", year.getCareer()));
        }
        if (year.getHealth() != null && !year.getHealth().isEmpty()) {
            yearHealth.setText(String.join("", year.getHealth()));
        }
        if (year.getLove() != null && !year.getLove().isEmpty()) {
            yearLove.setText(String.join("", year.getLove()));
        }
        if (year.getFinance() != null && !year.getFinance().isEmpty()) {
            yearFinance.setText(String.join("", year.getFinance()));
        }
        yearLuckyStone.setText(year.getLuckyStone());

        // The text is built as info, then a blank line, then the joined text. For example, info
        // "X" with text ["a","b"] gives "X\n\nab", and info alone leaves the two trailing
        // newlines.
        if (year.getMima() != null) {
            Mima mima = year.getMima();
            StringBuilder sb = new StringBuilder();
            if (mima.getInfo() != null) {
                sb.append(mima.getInfo()).append("\n\n");
            }
            if (mima.getText() != null && !mima.getText().isEmpty()) {
                sb.append(String.join("", mima.getText()));
            }
            yearMima.setText(sb.toString());
        }
    }
}
