/*
 * Displays the address stored under USER_ADDR in SharedPrefManager, in the language LocaleHelper
 * reports.
 */
package com.selrerio.safe.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.safe.R;
import com.selrerio.safe.Utils.LocaleHelper;
import com.selrerio.safe.Utils.SharedPrefManager;

public class ReceiveActivity extends AppCompatActivity {

    @BindView(R.id.text_address) TextView textAddress;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive);
        ButterKnife.bind(this);
        // Reads the value once in onCreate, through the instance built from the application
        // context, so a value stored later appears only when the screen is created again.
        textAddress.setText(SharedPrefManager.getInstance(getApplicationContext()).getStringExtra("USER_ADDR"));
    }
}
