package com.oblazo.android;

import static com.oblazo.android.OblazoTestSupport.await;
import static com.oblazo.android.OblazoTestSupport.context;
import static com.oblazo.android.OblazoTestSupport.server;
import static com.oblazo.android.OblazoTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblazo.android.commons.models.Channel;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.customer.CustomerOblazo;
import com.oblazo.android.customer.callbacks.CustomerCallback;
import com.oblazo.android.customer.callbacks.CustomerFieldCallback;
import com.oblazo.android.customer.models.Customer;
import com.oblazo.android.customer.models.CustomerField;
import com.oblazo.android.customer.utils.CustomerValidations;
import com.oblazo.android.inapp.InAppOblazo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.OblazoServer;

/** The customer's data, fields, channels and events; the validations the requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    /** Each call's customer id, or its error. */
    static class Done extends CustomerCallback {
        final List<String> results = new CopyOnWriteArrayList<>();

        Done() {
            super(context());
        }

        @Override
        public void onSuccess(Customer customer) {
            results.add(customer.getCustomerId());
        }

        @Override
        public void onError(ErrorModel errorModel) {
            results.add(errorModel.getErrorCode().name());
        }
    }

    @Test
    public void customerFieldsChannelsAndEvents() throws Exception {
        OblazoServer server = server();
        start();
        InAppOblazo.logIn(context(), "customer-9");
        String id = CorePreferenceUtils.getExternalId(context());
        Done done = new Done();

        CustomerOblazo.INSTANCE.updateValueToCustomerFields(context(), new JSONObject().put("name", "Ana").put("city", "Soria"), done);
        await(() -> done.results.size() == 1);
        assertEquals("Ana", server.customerFields.get(id).getString("name"));

        List<String> values = new CopyOnWriteArrayList<>();
        CustomerOblazo.INSTANCE.getCustomerInformation(context(), new ArrayList<>(List.of("name", "city")), new CustomerFieldCallback(context()) {
            @Override
            public void onSuccess(ArrayList<CustomerField> fields) {
                for (CustomerField field : fields) values.add(field.getCustomerFieldKey());
            }

            @Override
            public void onError(ErrorModel errorModel) {
                values.add("error");
            }
        });
        await(() -> !values.isEmpty());
        assertEquals(List.of("name=Ana", "city=Soria"), values);

        CustomerOblazo.INSTANCE.deleteValuesFromCustomerFields(context(), new ArrayList<>(List.of("city")), done);
        CustomerOblazo.INSTANCE.getCustomer(context(), done);
        CustomerOblazo.INSTANCE.link(context(), Channel.PUSH, done);
        await(() -> done.results.size() == 4);
        assertFalse(server.customerFields.get(id).has("city"));
        assertEquals("7", CorePreferenceUtils.getApplicationId(context()));
        assertEquals(List.of("push"), server.customerLinks.get(id));
        CustomerOblazo.INSTANCE.unlink(context(), Channel.PUSH, done);
        CustomerOblazo.INSTANCE.sendCustomEvent(context(), "purchase", new JSONObject().put("amount", 3), done);
        await(() -> done.results.size() == 6);
        assertTrue(server.customerLinks.get(id).isEmpty());
        assertTrue(server.bodies("POST /v2/customer/event/custom").stream().anyMatch(b -> "purchase".equals(b.optString("eventType"))));

        CorePreferenceUtils.setAppKey(context(), "unknown-app-key");
        CustomerOblazo.INSTANCE.getCustomer(context(), done);
        await(() -> done.results.size() == 7);
        assertEquals(ErrorCode.API_APPKEY_NOT_VALID.name(), done.results.get(6));
    }

    @Test
    public void requestsNeedAnAppKeyAndADeviceWhilePushIsOn() {
        assertFalse(CustomerValidations.INSTANCE.isValidFormatRequest(context()));
        CorePreferenceUtils.setAppKey(context(), "app-key");
        assertFalse(CustomerValidations.INSTANCE.isValidFormatRequest(context()));
        CorePreferenceUtils.setDeviceId(context(), "device-12345");
        assertTrue(CustomerValidations.INSTANCE.isValidFormatRequest(context()));
        CorePreferenceUtils.setDeviceId(context(), null);
        assertFalse(CustomerValidations.INSTANCE.isValidFormatRequest(context()));
        CorePreferenceUtils.setPushDisabled(context(), true);
        assertTrue(CustomerValidations.INSTANCE.isValidFormatRequest(context()));
    }
}
