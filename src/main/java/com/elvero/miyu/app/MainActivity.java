/*
 * Hosts a two-tab screen and asks for privacy consent before use. onCreate gives the ViewPager2
 * its adapter, then a TabLayoutMediator labels each tab by position, so both must agree that
 * position 0 is the home page and every other position is the about page. A boolean in
 * SharedPreferences decides whether showPrivacyDialog runs. Accepting stores that flag, and
 * declining closes the task. The dialog text gets clickable links from buildPrivacyMessage and
 * attachLink, and each link starts WebViewActivity with a title and a URL.
 */
package com.elvero.miyu.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elvero.miyu.app.fragment.AboutFragment;
import com.elvero.miyu.app.fragment.HomeFragment;

public class MainActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * isPrivacyAccepted reads this file and key, and setPrivacyAccepted writes them, so renaming
     * either one makes users who already accepted see the dialog again.
     */
    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        ViewPagerAdapter adapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // attach reads the adapter's item count, so it has to come after setAdapter. The labels
        // must stay in step with the positions used in createFragment.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            if (position == 0) {
                tab.setText("首页");
            } else {
                tab.setText("关于");
            }
        }).attach();
        
        // 检查是否需要显示隐私政策弹框（每次打开都检查）
        if (!isPrivacyAccepted()) {
            showPrivacyDialog();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (int i = 0; i < permissions.length; i++) {
                if (android.Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i])) {
                    break;
                }
            }
        }
    }
    
    /**
     * 显示隐私政策弹框
     */
    private void showPrivacyDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The parent is null because the AlertDialog supplies the container for the view.
        View dialogView = inflater.inflate(R.layout.dialog_privacy_policy, null);
        TextView tvMessage = dialogView.findViewById(R.id.privacyMessage);

        CharSequence message = buildPrivacyMessage();
        tvMessage.setText(message);
        // Without LinkMovementMethod the ClickableSpans are drawn but their onClick is never
        // called.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_dialog_title)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_dialog_positive, (d, which) -> {
                    // apply() updates the in-memory value at once and writes to disk in the
                    // background, so a later isPrivacyAccepted call already returns true.
                    setPrivacyAccepted();
                    d.dismiss();
                })
                .setNegativeButton(R.string.privacy_dialog_negative, (d, which) -> {
                    d.dismiss();
                    // The flag stays false, so the dialog appears again on the next launch.
                    finishAffinity();
                })
                .create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private CharSequence buildPrivacyMessage() {
        // A link is attached only if this message contains each title string exactly as written.
        String messageText = getString(R.string.privacy_dialog_message);
        SpannableString spannableString = new SpannableString(messageText);

        String serviceAgreementTitle = getString(R.string.privacy_dialog_service_agreement);
        String privacyPolicyTitle = getString(R.string.privacy_dialog_privacy_policy);

        String serviceAgreementUrl = "http://203.0.113.10:8899/bdys/user.html";
        String privacyPolicyUrl = "http://203.0.113.10:8899/bdys/yinsi_bd.html?software=%E6%98%9F%E8%AF%AD%E5%AF%86%E8%AF%AD&company=ExampleCo";

        attachLink(spannableString, messageText, serviceAgreementTitle,
                () -> openAgreement("服务协议", serviceAgreementUrl));
        attachLink(spannableString, messageText, privacyPolicyTitle,
                () -> openAgreement("隐私协议", privacyPolicyUrl));

        return spannableString;
    }

    private void attachLink(SpannableString spannableString, String fullText, String targetText, Runnable action) {
        // Only the first match gets a link, and a missing title adds no link without any error.
        // For example, with fullText "Read Terms and Privacy" and target "Privacy", start is 15
        // and end is 22.
        int start = fullText.indexOf(targetText);
        if (start == -1) {
            return;
        }
        int end = start + targetText.length();

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }
        };

        // end is exclusive, so the span covers exactly targetText.length() characters.
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void openAgreement(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // These key strings must match the ones WebViewActivity reads.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private boolean isPrivacyAccepted() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The default is false, so a fresh install or cleared app data shows the dialog.
        return prefs.getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    private void setPrivacyAccepted() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        prefs.edit().putBoolean(KEY_PRIVACY_ACCEPTED, true).apply();
    }

    /**
     * FragmentStateAdapter can destroy and rebuild pages, so createFragment returns a new instance
     * on every call.
     */
    private static class ViewPagerAdapter extends FragmentStateAdapter {

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return new HomeFragment();
            } else {
                return new AboutFragment();
            }
        }

        @Override
        public int getItemCount() {
            // This count must match the two tab labels and the two branches in createFragment.
            return 2;
        }
    }
}
