/*
 * Shows the about screen and turns two text views into links. Tapping either one starts
 * WebViewActivity with a page address in the "url" extra and a heading in the "title" extra, so
 * the web activity, not this fragment, loads and shows the document.
 */
package com.elvero.miyu.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvero.miyu.app.R;
import com.elvero.miyu.app.WebViewActivity;

public class AboutFragment extends Fragment {
    private TextView privacyPolicy;
    private TextView userAgreement;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here too would add it twice.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        privacyPolicy = view.findViewById(R.id.privacyPolicy);
        userAgreement = view.findViewById(R.id.userAgreement);

        // 隐私协议
        privacyPolicy.setOnClickListener(v -> {
            // Each tap builds a new explicit intent, so the two links differ only in the extras
            // they pass.
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", "http://203.0.113.1:8899/bdys/yinsi_bd.html?software=%E6%98%9F%E8%AF%AD%E5%AF%86%E8%AF%AD&company=Example%20Co");
            intent.putExtra("title", "隐私协议");
            startActivity(intent);
        });

        // 用户协议
        userAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", "http://203.0.113.1:8899/bdys/user.html");
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });
    }
}
