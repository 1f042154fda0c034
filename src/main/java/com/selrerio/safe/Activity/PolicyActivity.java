/*
 * Shows the policy layout in the stored language, with a toolbar whose navigation button closes
 * the screen.
 */
package com.selrerio.safe.Activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.safe.R;
import com.selrerio.safe.Utils.LocaleHelper;

public class PolicyActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies LocaleHelper's language before resources load, so the policy text follows the
        // stored language.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ButterKnife.bind(this);
        // Binding must come first, because toolbar is null before ButterKnife.bind.
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
