package com.dorrovex.droid;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenmeto.dobbackend.DoBBackend;
import com.zenmeto.dobbackend.DoBBackendImp;
import com.zenmeto.dobbackend.library.entities.ErrorCode;
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest;
import com.zenmeto.onboarding.DoBSDK;
import com.zenmeto.onboarding.OBConfig;
import com.zenmeto.onboarding.ObBaseActivity;
import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.commons.entity.step.ObStep;
import com.zenmeto.onboarding.commons.entity.step.doc.ObCertificateCaptureStep;
import com.zenmeto.onboarding.commons.entity.step.doc.ObIDFrontCaptureStep;
import com.zenmeto.onboarding.commons.entity.step.doc.ObIDReverseCaptureStep;
import com.zenmeto.onboarding.commons.entity.step.doc.ObPassportCaptureStep;
import com.zenmeto.onboarding.commons.entity.step.facial.ObSelfieStep;
import com.zenmeto.onboarding.commons.entity.step.facial.ObVideoSelfieStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObIdBackInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObIdFrontInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObMRZIdInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObMRZPassportInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObPassportInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObSelfieInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.instructions.ObVideoSelfieInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.mrz.ObMRZStep;
import com.zenmeto.onboarding.commons.entity.step.nfc.ObNFCStep;
import com.zenmeto.onboarding.commons.entity.step.process.ObEndInstructionsStep;
import com.zenmeto.onboarding.commons.entity.step.process.ObInitialInstructionsStep;
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowError;
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowListener;
import com.zenmeto.textos.OBStrings;

import java.util.ArrayList;

import com.dortevik.revelocksdklib.SdkManager;
import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.inapp.InAppConfiguration;
import com.oblazo.android.inapp.InAppOblazo;
import com.oblazo.android.push.Configuration;
import com.oblazo.android.push.api.Client;
import com.oblazo.android.push.api.requests.ApplicationRequest;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.callbacks.DeviceCallback;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.utils.PushPreferenceUtils;
import com.oblazo.android.push.utils.ServiceUtils;

import es.nortara.fidotoandroidlibrary.api.Register;

import org.json.JSONException;
import org.json.JSONObject;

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
        String push = getIntent().getStringExtra("com.oblazo.android.EXTRA_PUSH");
        if (push != null) openedFromPush(push);
        findViewById(R.id.entry_onboarding).setOnClickListener(v -> startOnboarding());
        findViewById(R.id.entry_inapp).setOnClickListener(v -> showInApp());
        findViewById(R.id.entry_fido_register).setOnClickListener(v -> fidoRegister());
        findViewById(R.id.entry_fido_sign_in).setOnClickListener(v -> fidoSignIn());
    }

    // Telemetry SDK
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        telemetry.stopMonitoring();
        getApplication().unregisterActivityLifecycleCallbacks(telemetry);
    }

    // Push, in-app, customer SDK
    private InAppConfiguration inAppConfiguration;

    void configurePush() {
        Configuration configuration = new Configuration.Builder(getString(R.string.oblazo_app_key), getString(R.string.oblazo_sender_id))
                .setUrlDeviceApi(getString(R.string.oblazo_device_api))
                .wifiFilterEnabled(getResources().getBoolean(R.bool.oblazo_wifi_filter_enabled))
                .setAutoRequestPermissionLocation(getResources().getBoolean(R.bool.oblazo_auto_request_location)).build();
        configuration.updateConfiguration(this);
        inAppConfiguration = new InAppConfiguration.Builder(getString(R.string.oblazo_app_key))
                .setUrlInAppApi(getString(R.string.oblazo_inapp_api)).build();
        InAppOblazo.setConfiguration(this, inAppConfiguration);
        if (CorePreferenceUtils.getDeviceId(this) == null) {
            // The device is registered once; a push token that came before is sent with it.
            Client.postDevice(new DeviceRequest(this), new DeviceCallback(this) {
                @Override
                public void onSuccess(Device device) {
                    ServiceUtils.registerPushToken(MainActivity.this, PushPreferenceUtils.Companion.getPushToken(MainActivity.this), -1);
                    configureApplication(configuration);
                }

                @Override
                public void onFail(ErrorModel errorModel) {
                    registerServices(configuration, configuration);
                }
            });
        } else {
            configureApplication(configuration);
        }
    }

    /** The server's configuration of the application, applied forced: its switches set the services going. */
    void configureApplication(Configuration configuration) {
        Client.getApplicationAll(new ApplicationRequest(this), new BaseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                Configuration application = new Configuration(json);
                application.updateConfiguration(MainActivity.this, true);
                registerServices(configuration, application);
            }

            @Override
            public void onFail(ErrorModel errorModel) {
                registerServices(configuration, configuration);
            }
        });
    }

    /** On the main thread, as the services may ask for permissions (request code 50001). */
    void registerServices(Configuration configuration, Configuration switches) {
        runOnUiThread(() -> ServiceUtils.registerServices(this, configuration, switches));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The push set-up's request (code 50001): a granted location starts the location updates.
        InAppOblazo.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /** Opened from a push's notification: the open goes to the server as the push's statistics. */
    void openedFromPush(String push) {
        try {
            JSONObject json = new JSONObject(push);
            ServiceUtils.registerStatistics(this, new Intent()
                    .putExtra("StatisticService.EXTRA_APP_KEY", json.optString("appKey"))
                    .putExtra("StatisticService.EXTRA_PUSH_ID", json.optInt("pushId"))
                    .putExtra("StatisticService.EXTRA_JOURNEY_STATE_ID", json.optInt("journeyStateId"))
                    .putExtra("StatisticService.EXTRA_JSON_PUSH", push));
        } catch (JSONException e) {
            Log.e("Push", "opened from a push that is not JSON: " + e.getMessage());
        }
    }

    void showInApp() {
        InAppOblazo.showPopUp(inAppConfiguration, this, findViewById(android.R.id.content), getString(R.string.oblazo_inapp_code), null, false, null);
    }

    // Onboarding SDK: set before the SDK's base activity starts its analytics
    void configureOnboarding() {
        OBConfig.INSTANCE.setProperty(OBConfig.Type.ENVIRONMENT, OBConfig.Environment.CUSTOM);
        OBConfig.INSTANCE.setProperty(OBConfig.Type.CUSTOM_HOST, getString(R.string.onboarding_custom_host));
        OBConfig.INSTANCE.setProperty(OBConfig.Type.BAM_ENABLED, getResources().getBoolean(R.bool.onboarding_bam_enabled));
        OBConfig.INSTANCE.setBearer(getString(R.string.onboarding_bearer));
        ObCore.INSTANCE.setUserId(getString(R.string.onboarding_user_id));
        OBStrings.INSTANCE.initObString(this);
    }

    /** The workflow runs on a new transaction of the backend, whose token (OBConfig.tokenDob) ObCore reads. */
    void startOnboarding() {
        NewTransactionRequest transaction = new NewTransactionRequest();
        transaction.setApplication(getString(R.string.onboarding_application));
        transaction.setClientID(getString(R.string.onboarding_client_id));
        transaction.setwFtype_Facial(getResources().getBoolean(R.bool.onboarding_facial));
        transaction.setwFtype_OCR(getResources().getBoolean(R.bool.onboarding_ocr));
        // The client's DES environment is OBConfig's custom host when that environment is CUSTOM, as ObCore maps it.
        DoBBackendImp.Companion.init(DoBBackend.Environment.DES, OBConfig.INSTANCE.getBearer())
                .newTransaction(new DoBBackend.DoBBackendListener.NewTransactionListener() {
                    @Override
                    public void onNewTransactionOk(String jsonResponse, String userID, String tokenDob) {
                        runOnboarding();
                    }

                    @Override
                    public void onNewTransactionError(ErrorCode errorCode) {
                        Log.i("Onboarding", "transaction error: " + errorCode.getCode());
                    }
                }, transaction);
    }

    void runOnboarding() {
        // The steps in order: the launching intent may name them (extra onboarding_steps), else the settings do.
        String[] names = getIntent().getStringArrayExtra("onboarding_steps");
        ArrayList<ObStep> steps = new ArrayList<>();
        for (String name : names != null ? names : getResources().getStringArray(R.array.onboarding_steps)) {
            steps.add(onboardingStep(ObStep.ObStepType.valueOf(name)));
        }
        new DoBSDK(this).start(steps, new ObWorkflowListener() {
            @Override
            public void onWorkFlowFinish() {
                Log.i("Onboarding", "workflow finished");
            }

            @Override
            public <T> void onStepFinish(Boolean succeeded, ObStep.ObStepType step, T evidence) {
                Log.i("Onboarding", "step finished: " + step + " " + succeeded);
            }

            @Override
            public void onWorkFlowError(ObWorkflowError errorCode, String description) {
                Log.i("Onboarding", "workflow error: " + errorCode + " " + description);
                dismissProgress();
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
            case ID_FRONT: return new ObIDFrontCaptureStep();
            case ID_BACK: return new ObIDReverseCaptureStep();
            case PASSPORT: return new ObPassportCaptureStep();
            case CERTIFICATE: return new ObCertificateCaptureStep();
            case SELFIE: return new ObSelfieStep();
            case VIDEO_SELFIE: return new ObVideoSelfieStep();
            case MRZ: return new ObMRZStep();
            case NFC: return new ObNFCStep();
            default: throw new IllegalArgumentException("No onboarding step " + type);
        }
    }

    // FIDO library
    private Register fido() {
        return new Register(this, getString(R.string.fido_username), getString(R.string.fido_display_name),
                getString(R.string.fido_server_url), getString(R.string.fido_token),
                getString(R.string.fido_sca_flow_id), getString(R.string.fido_receiver_id));
    }

    void fidoRegister() {
        Register register = fido();
        new Thread(() -> {
            if (!register.deviceIsEnrrolled().isEnrrolled()) {
                Log.i("FIDO", "register: " + register.register().getMessage());
            }
        }).start();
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
