package com.dorrovex.droid;

import android.os.Bundle;
import android.util.Log;

import com.zenmeto.onboarding.DoBSDK;
import com.zenmeto.onboarding.OBConfig;
import com.zenmeto.onboarding.ObBaseActivity;
import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.commons.entity.step.ObStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObIdBackInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObIdFrontInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObMRZIdInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObMRZPassportInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObPassportInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObSelfieInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObVideoSelfieInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.process.ObEndInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.process.ObInitialInstructionsStep;
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowError;
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowListener;
import com.zenmeto.textos.OBStrings;

import java.util.ArrayList;

import es.nortara.fidotoandroidlibrary.api.Register;

/**
 * The app's start: sets the SDKs going from the settings in res/values/settings*.xml and offers one entry per SDK flow.
 */
public class MainActivity extends ObBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        configureOnboarding();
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

    // Onboarding SDK (B): set before the SDK's base activity starts its analytics
    void configureOnboarding() {
        OBConfig.INSTANCE.setProperty(OBConfig.Type.ENVIRONMENT, OBConfig.Environment.CUSTOM);
        OBConfig.INSTANCE.setProperty(OBConfig.Type.CUSTOM_HOST, getString(R.string.onboarding_custom_host));
        OBConfig.INSTANCE.setProperty(OBConfig.Type.BAM_ENABLED, getResources().getBoolean(R.bool.onboarding_bam_enabled));
        OBConfig.INSTANCE.setBearer(getString(R.string.onboarding_bearer));
        ObCore.INSTANCE.setTokenDob(getString(R.string.onboarding_token_dob));
        ObCore.INSTANCE.setUserId(getString(R.string.onboarding_user_id));
        OBStrings.INSTANCE.initObString(this);
    }

    void startOnboarding() {
        ArrayList<ObStep> steps = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.onboarding_steps)) {
            steps.add(onboardingStep(ObStep.ObStepType.valueOf(name)));
        }
        new DoBSDK(this).start(steps, new ObWorkflowListener() {
            @Override
            public void onWorkFlowFinish() {
                Log.i("Onboarding", "workflow finished");
            }

            @Override
            public <T> void onStepFinish(Boolean succeeded, ObStep.ObStepType step, T evidence) {
                Log.i("Onboarding", "step finished: " + step);
            }

            @Override
            public void onWorkFlowError(ObWorkflowError errorCode, String description) {
                Log.i("Onboarding", "workflow error: " + errorCode + " " + description);
            }
        });
    }

    private ObStep onboardingStep(ObStep.ObStepType type) {
        switch (type) {
            case INITIAL_INSTRUCTIONS: return new ObInitialInstructionsStep();
            case ID_FRONT_INSTRUCTIONS: return new ObIdFrontInstructionsStep();
            case ID_BACK_INSTRUCTIONS: return new ObIdBackInstructionsStep();
            case PASSPORT_INSTRUCTIONS: return new ObPassportInstructionsStep();
            case ID_MRZ_INSTRUCTIONS: return new ObMRZIdInstructionsStep();
            case PASSPORT_MRZ_INSTRUCTIONS: return new ObMRZPassportInstructionsStep();
            case SELFIE_INSTRUCTIONS: return new ObSelfieInstructionsStep();
            case VIDEOSELFIE_INSTRUCTIONS: return new ObVideoSelfieInstructionsStep();
            case END_INSTRUCTIONS: return new ObEndInstructionsStep();
            default: throw new IllegalArgumentException("No onboarding step " + type);
        }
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
