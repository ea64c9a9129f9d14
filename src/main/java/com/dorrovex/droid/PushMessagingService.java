package com.dorrovex.droid;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.oblazo.android.push.utils.FirebaseUtils;
import com.oblazo.android.push.utils.PushPreferenceUtils;
import com.oblazo.android.push.utils.PushServiceUtils;
import com.oblazo.android.push.utils.ServiceUtils;

/**
 * The app's messaging service: hands the push token and the incoming messages to the push SDK.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        ServiceUtils.registerPushToken(this, token, -1);
        PushPreferenceUtils.Companion.setPushToken(this, token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        if (FirebaseUtils.INSTANCE.isOblazoPush(this, message)) {
            PushServiceUtils.INSTANCE.isPushOblazo(this, message.getData());
        }
    }
}
