package com.dorrovex.droid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's start: sets the SDKs going from the settings in res/values/settings.xml and offers one entry per SDK flow.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
