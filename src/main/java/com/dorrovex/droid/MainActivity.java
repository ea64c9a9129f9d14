package com.dorrovex.droid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dortevik.revelocksdklib.SdkManager;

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
    public SdkManager telemetry;

    void startTelemetry() {
        telemetry = new SdkManager();
        getApplication().registerActivityLifecycleCallbacks(telemetry);
        telemetry.setCustomerId(getString(R.string.telemetry_customer_id));
        telemetry.setUserId(getString(R.string.telemetry_user_id));
        telemetry.setSessionId(getString(R.string.telemetry_session_id));
        telemetry.setPosition(getString(R.string.telemetry_position));
        telemetry.setHttpProxyForConfigurationService(getString(R.string.telemetry_configuration_url));
        telemetry.setHttpProxy(getString(R.string.telemetry_collector_url));
        telemetry.setHttpProxyForActiveDefense(getString(R.string.telemetry_active_defense_url));
        telemetry.startMonitoring();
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
