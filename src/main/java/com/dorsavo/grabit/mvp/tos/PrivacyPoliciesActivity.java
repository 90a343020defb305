package com.dorsavo.grabit.mvp.tos;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.dorsavo.grabit.R;
import com.dorsavo.grabit.databinding.WebViewBinding;
import com.dorsavo.grabit.mvp.BaseActivity;

/**
 * Shows the privacy policy page under a toolbar with an up button.
 */
public class PrivacyPoliciesActivity extends BaseActivity {

    private static final String POLICY_URL = "http://link.example/privacy";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewBinding binding = DataBindingUtil.setContentView(this, R.layout.layout_privacy_policies);
        setSupportActionBar(binding.contentBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.privacy_policy);
        binding.webView.loadUrl(POLICY_URL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
