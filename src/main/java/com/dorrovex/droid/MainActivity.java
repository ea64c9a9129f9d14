package com.dorrovex.droid;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import es.nortara.fidotoandroidlibrary.api.Register;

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
    private Register fido() {
        return new Register(this, getString(R.string.fido_username), getString(R.string.fido_display_name),
                getString(R.string.fido_server_url), getString(R.string.fido_token),
                getString(R.string.fido_sca_flow_id), getString(R.string.fido_receiver_id));
    }

    void fidoRegister() {
        Register register = fido();
        new Thread(() -> Log.i("FIDO", "register: " + register.register().getMessage())).start();
    }

    void fidoSignIn() {
        Register register = fido();
        new Thread(() -> {
            if (register.assertionOptions().isStatus()) {
                Log.i("FIDO", "sign in: " + register.makeAssertion(getString(R.string.fido_sca_flow_id)).getMessage());
            }
        }).start();
    }
}
