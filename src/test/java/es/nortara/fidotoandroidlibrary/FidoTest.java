package es.nortara.fidotoandroidlibrary;

import static com.zenmeto.dobbackend.BackendTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.dorrovex.droid.MainActivity;
import com.dorrovex.droid.R;

import es.nortara.fidotoandroidlibrary.api.Register;
import es.nortara.fidotoandroidlibrary.api.bean.CredentialsDevices;
import es.nortara.fidotoandroidlibrary.api.bean.ErrorFido;
import es.nortara.fidotoandroidlibrary.api.bean.ResponseCredentialsByUser;
import es.nortara.fidotoandroidlibrary.keystore.AuthProvider;
import es.nortara.fidotoandroidlibrary.keystore.SiteKey;
import es.nortara.fidotoandroidlibrary.keystore.util.GCMRegister;
import es.nortara.fidotoandroidlibrary.keystore.util.KeyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyStore;

import standin.AndroidKeyStore;
import standin.FidoServer;

/** The FIDO library through Register, as the app's start joins it, against the stand-in FIDO server. */
@RunWith(RobolectricTestRunner.class)
public class FidoTest {

    private Context context;
    private FidoServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AndroidKeyStore.install();
        server = FidoServer.start(context.getResources().getInteger(R.integer.fido_server_port), context.getString(R.string.fido_token));
    }

    private Register register(String user, String token) {
        return new Register(context, user, "Name", context.getString(R.string.fido_server_url), token, "flow-1", "receiver-1");
    }

    private FidoServer.Credential credentialOf(String user) {
        return server.credentials.get(KeyUtils.b64u(GCMRegister.getRegistrationId(context, user).getBytes()));
    }

    @Test
    public void registerAndSignInFromTheStart() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String user = activity.getString(R.string.fido_username);
        activity.findViewById(R.id.entry_fido_register).performClick();
        await(() -> credentialOf(user) != null);
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        assertArrayEquals(store.getCertificate(user).getPublicKey().getEncoded(), credentialOf(user).publicKey.getEncoded());

        activity.findViewById(R.id.entry_fido_sign_in).performClick();
        await(() -> credentialOf(user).counter == 1);
    }

    @Test
    public void attestedKeyIsStoredAndAKnownDeviceIsNotRegisteredTwice() throws Exception {
        ErrorFido result = register("user-e1", context.getString(R.string.fido_token)).register();
        assertTrue(result.getMessage(), result.isStatus());
        SiteKey site = AuthProvider.getCryptoKeyStore(context).getUserKey("user-e1");
        assertArrayEquals(site.getPublicKey().getEncoded(), credentialOf("user-e1").publicKey.getEncoded());

        ErrorFido again = register("user-e1", context.getString(R.string.fido_token)).register();
        assertFalse(again.isStatus());
        assertEquals(1, server.credentials.values().stream().filter(c -> c.user.equals("user-e1")).count());
    }

    @Test
    public void assertionsCountUpAndAnotherKeysSignatureIsRefused() throws Exception {
        Register register = register("user-e2", context.getString(R.string.fido_token));
        assertTrue(register.register().isStatus());
        for (int counter = 1; counter <= 2; counter++) {
            assertTrue(register.assertionOptions().isStatus());
            ErrorFido assertion = register.makeAssertion("flow-1");
            assertTrue(assertion.getMessage(), assertion.isStatus());
            assertEquals(counter, credentialOf("user-e2").counter);
        }
        AuthProvider.getKeyStoreProvider(context).generateKeyPair("user-e2");
        assertTrue(register.assertionOptions().isStatus());
        ErrorFido refused = register.makeAssertion("flow-1");
        assertFalse(refused.isStatus());
        assertEquals("BAD_REQUEST", refused.getMessage());
        assertEquals(2, credentialOf("user-e2").counter);
    }

    @Test
    public void devicesAreListedAndDeletedAndEnrolmentFollows() {
        Register register = register("user-e3", context.getString(R.string.fido_token));
        assertTrue(register.register().isStatus());
        assertEquals(server.maxDevicesNumberByUser, register.appSettings().getMaxDevicesNumberByUser());
        CredentialsDevices devices = register.ListDevices();
        assertEquals(1, devices.getCredentials().size());
        ResponseCredentialsByUser device = devices.getCredentials().get(0);
        assertTrue(device.isAsociated());
        assertEquals(Build.MODEL, device.getName());
        assertTrue(register.deviceIsEnrrolled().isEnrrolled());

        CredentialsDevices left = register.DeleteDevice(device.getId());
        assertTrue(left.isStatus());
        assertTrue(left.getCredentials().isEmpty());
        assertTrue(register.ListDevices().getCredentials().isEmpty());
        assertFalse(register.deviceIsEnrrolled().isEnrrolled());

        ErrorFido refused = register("user-e3", "wrong-token").validateToken(true);
        assertFalse(refused.isStatus());
        assertEquals("UNAUTHORIZED", refused.getMessage());
    }

    /** API 18-22 keep the key in the key store through KeyPairGeneratorSpec, older ones in encrypted preferences. */
    @Test
    public void keyStoreProvidersOfOlderDevices() {
        for (int api : new int[] {21, 17}) {
            AuthProvider.SIMULATE_BUILD = api;
            try {
                Register register = register("user-" + api, context.getString(R.string.fido_token));
                ErrorFido result = register.register();
                assertTrue(result.getMessage(), result.isStatus());
                assertTrue(register.assertionOptions().isStatus());
                assertTrue(register.makeAssertion("flow-1").isStatus());
                assertEquals(1, credentialOf("user-" + api).counter);
            } finally {
                AuthProvider.SIMULATE_BUILD = Build.VERSION.SDK_INT;
            }
        }
    }
}
