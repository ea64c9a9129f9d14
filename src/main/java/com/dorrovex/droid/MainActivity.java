package com.dorrovex.droid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's start: sets the SDKs going from the settings in res/values/settings*.xml and offers one entry per SDK flow.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startTelemetry();
        configurePush();
        findViewById(R.id.entry_onboarding).setOnClickListener(v -> startOnboarding());
        findViewById(R.id.entry_inapp).setOnClickListener(v -> showInApp());
        findViewById(R.id.entry_fido_register).setOnClickListener(v -> fidoRegister());
        findViewById(R.id.entry_fido_sign_in).setOnClickListener(v -> fidoSignIn());
    }

    // Telemetry SDK (C)
    void startTelemetry() {
    }

    // Push, in-app, customer SDK (D)
    void configurePush() {
    }

    void showInApp() {
    }

    // Onboarding SDK (B)
    void startOnboarding() {
    }

    // FIDO library (E)
    void fidoRegister() {
    }

    void fidoSignIn() {
    }
}
