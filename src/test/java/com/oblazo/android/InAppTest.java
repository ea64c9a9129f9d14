package com.oblazo.android;

import static com.oblazo.android.OblazoTestSupport.await;
import static com.oblazo.android.OblazoTestSupport.context;
import static com.oblazo.android.OblazoTestSupport.inAppConfiguration;
import static com.oblazo.android.OblazoTestSupport.server;
import static com.oblazo.android.OblazoTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.dorrovex.droid.MainActivity;
import com.dorrovex.droid.R;
import com.oblazo.android.inapp.InAppOblazo;
import com.oblazo.android.inapp.callbacks.InAppCallback;
import com.oblazo.android.inapp.callbacks.ShowInAppCallback;
import com.oblazo.android.inapp.dao.InAppDatabase;
import com.oblazo.android.inapp.models.InApp;
import com.oblazo.android.inapp.models.InAppErrorModel;
import com.oblazo.android.inapp.HiddenInAppActivity;
import com.oblazo.android.inapp.interfaces.WebAppInterface;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import android.content.Intent;
import org.robolectric.Robolectric;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.OblazoServer;

/** In-app messages shown as a pop-up, in WebViews, in sequence, or fetched without showing; their filters. */
@RunWith(RobolectricTestRunner.class)
public class InAppTest {

    private OblazoServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    /** What a show call reported, one line per callback. */
    static class Recorder extends ShowInAppCallback {
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(InApp inApp) {
            calls.add("success " + inApp.getSchema().getCode());
        }

        @Override
        public void onLoad(String code, WebView view) {
            calls.add("load " + code);
        }

        @Override
        public void onFail(String code, WebView view, String error) {
            calls.add("fail " + code);
        }

        @Override
        public void onShowTimeFinished(String code, WebView view, int time) {
            calls.add("time " + code);
        }

        @Override
        public void didClicked() {
            calls.add("clicked");
        }

        @Override
        public void didFormSubmit(InApp inApp) {
            calls.add("form sent");
        }

        @Override
        public void didFormError(InApp inApp, ArrayList<InAppErrorModel> errors) {
            calls.add("form error " + errors.get(0).getDescriptionMessage());
        }
    }

    /** What a fetch reported: the in-app found, or the error id. */
    static class Fetch extends InAppCallback {
        final List<Object> results = new CopyOnWriteArrayList<>();

        Fetch() {
            super(context());
        }

        @Override
        public void onSuccess(InApp inApp) {
            results.add(inApp);
        }

        @Override
        public void onError(int errorId, String errorMessage, String description) {
            results.add(errorId);
        }
    }

    /** A WebView in the activity's layout, as the host app gives it. */
    static WebView shownWebView(MainActivity activity) {
        WebView view = new WebView(activity);
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    static Object fetch(String code) {
        Fetch fetch = new Fetch();
        InAppOblazo.showCustomInApp(context(), inAppConfiguration(), code, fetch);
        await(() -> !fetch.results.isEmpty());
        return fetch.results.get(0);
    }

    @Test
    public void launcherEntryShowsThePopUp() throws Exception {
        server.addCampaign(10, context().getString(R.string.oblazo_inapp_code), "<html><body><p>Welcome aboard</p></body></html>");
        MainActivity activity = start();

        activity.findViewById(R.id.entry_inapp).performClick();

        await(() -> shadowOf((Application) context()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf((Application) context()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView page = popup.getContentView().findViewById(com.oblazo.android.inapp.R.id.inAppPopUp);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Welcome aboard"));
        await(() -> server.bodies("POST /v2/inapp/event/print").stream().anyMatch(b -> b.optInt("inAppId") == 10));
        InAppDatabase db = new InAppDatabase(context()).open();
        assertEquals(10, db.getMInAppDao().searchInApp("welcome").getInAppId());
        db.close();
    }

    @Test
    public void showsInWebViewsOneAfterAnotherAndFetchesWithoutShowing() throws Exception {
        List<String> codes = Arrays.asList("banner-a", "banner-b", "banner-c", "banner-d", "banner-e");
        List<String> loads = new ArrayList<>();
        List<WebView> views = new ArrayList<>();
        MainActivity activity = start();
        for (String code : codes) {
            JSONObject campaign = server.addCampaign(11 + loads.size(), code, "<p>Banner " + code + "</p>");
            // The first has a show time: it reports only the end of that time, and the next code waits for it.
            if (loads.isEmpty()) campaign.getJSONObject("properties").put("showTime", 150);
            loads.add((loads.isEmpty() ? "time " : "load ") + code);
            views.add(shownWebView(activity));
        }
        server.addCampaign(19, "silent", "<p>Not shown</p>");
        Recorder recorder = new Recorder();

        InAppOblazo.showMultipleInApp(context(), inAppConfiguration(), new ArrayList<>(codes), new ArrayList<>(views), recorder);

        // One show at a time: each code is fetched and loaded after the one before, in the order given.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return recorder.calls.containsAll(loads);
        });
        assertEquals(loads, recorder.calls);
        List<String> fetched = new ArrayList<>();
        for (OblazoServer.Received r : server.received) if (r.call.startsWith("GET /v2/inapp/campaign/banner-")) fetched.add(r.call.substring(23));
        assertEquals(codes, fetched);
        for (int i = 0; i < codes.size(); i++) assertTrue(shadowOf(views.get(i)).getLastLoadDataWithBaseURL().data.contains("Banner " + codes.get(i)));

        assertEquals(19, ((InApp) fetch("silent")).getInAppId());
        assertEquals(com.oblazo.android.inapp.models.InAppErrorCode.INAPP_CAMPAIGN_NOT_EXIST.getErrorId(), fetch("no-such-campaign"));
    }

    @Test
    public void filtersStopRepeatedShowsClicksAndDismissed() throws Exception {
        server.addCampaign(21, "once", "<p>Once</p>").getJSONObject("properties").put("numberOfShows", 1);
        server.addCampaign(22, "one-click", "<p>Click</p>").getJSONObject("properties").put("numberOfClicks", 1);
        server.addCampaign(23, "dismissable", "<p>Close</p>").getJSONObject("properties").put("dismissForever", true);
        server.addCampaign(24, "after", "<p>After</p>");
        MainActivity activity = start();

        assertTrue(fetch("once") instanceof InApp);
        assertEquals(com.oblazo.android.inapp.models.InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES.getErrorId(), fetch("once"));

        InApp clicked = (InApp) fetch("one-click");
        assertTrue(fetch("one-click") instanceof InApp);
        new com.oblazo.android.inapp.interfaces.WebAppInterface(context(), clicked, null).onClick("{\"action\":{\"type\":\"no_action\"}}");
        assertEquals(com.oblazo.android.inapp.models.InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES.getErrorId(), fetch("one-click"));

        InApp dismissable = (InApp) fetch("dismissable");
        com.oblazo.android.inapp.Utils.PopUpUtils.INSTANCE.addNewInAppToDismissForever(context(), dismissable);
        assertEquals(com.oblazo.android.inapp.models.InAppErrorCode.POPUP_DISMISSED_FOREVER.getErrorId(), fetch("dismissable"));

        // In a sequence, a code that the filters hold back is passed over and the next one shows.
        Recorder recorder = new Recorder();
        InAppOblazo.showMultipleInApp(context(), inAppConfiguration(), new ArrayList<>(Arrays.asList("once", "after")),
                new ArrayList<>(Arrays.asList(shownWebView(activity), shownWebView(activity))), recorder);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return recorder.calls.contains("load after");
        });
    }

    @Test
    public void shortFormsKeepTheStoredConfigurationAndABadAppKeyIsReported() throws Exception {
        server.addCampaign(61, "short", "<p>Short form</p>");
        WebView view = shownWebView(start());
        Recorder recorder = new Recorder();
        InAppOblazo.showInApp(context(), "short", view, recorder);
        await(() -> recorder.calls.contains("load short"));

        Fetch fetch = new Fetch();
        InAppOblazo.showCustomInApp(context(), new com.oblazo.android.inapp.InAppConfiguration.Builder(" ").build(), "short", fetch);
        await(() -> !fetch.results.isEmpty());
        assertEquals(com.oblazo.android.commons.models.ErrorCode.APPKEY_BAD_REQUEST.getErrorId(), fetch.results.get(0));
        InAppOblazo.showInApp(context(), "short", view, recorder);
        await(() -> recorder.calls.contains("fail short"));
    }

    @Test
    public void expiredCampaignIsFetchedAgain() throws Exception {
        JSONObject campaign = server.addCampaign(31, "short-lived", "<p>Soon gone</p>").put("cacheTtl", "1");
        WebView view = shownWebView(start());
        Recorder recorder = new Recorder();
        InAppOblazo.showInApp(context(), inAppConfiguration(), "short-lived", view, recorder);
        await(() -> recorder.calls.contains("load short-lived"));
        Thread.sleep(2100);
        campaign.put("version", 2);

        InAppOblazo.showInApp(context(), inAppConfiguration(), "short-lived", view, recorder);

        await(() -> server.bodies("GET /v2/inapp/campaign/short-lived").size() == 2);
    }

    @Test
    public void pageBridgeOpensTheAppThroughTheTrampolineAndSendsForms() throws Exception {
        server.addCampaign(41, "bridge", "<p>Sign up</p>");
        WebView view = shownWebView(start());
        Recorder recorder = new Recorder();
        InAppOblazo.showInApp(context(), inAppConfiguration(), "bridge", view, recorder);
        await(() -> recorder.calls.contains("load bridge"));
        WebAppInterface bridge = (WebAppInterface) shadowOf(view).getJavascriptInterface("InAppOblazoInterface");

        bridge.onClick("{\"action\":{\"type\":\"app\",\"actionId\":3}}");

        assertTrue(recorder.calls.contains("clicked"));
        Intent trampoline = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(HiddenInAppActivity.class.getName(), trampoline.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(HiddenInAppActivity.class, trampoline).setup().get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf((Application) context()).getNextStartedActivity().getComponent().getClassName());
        await(() -> server.bodies("POST /v2/inapp/event/click").stream().anyMatch(b -> b.optInt("inAppId") == 41 && b.optInt("actionId") == 3));

        InAppOblazo.logIn(context(), "user-41");
        String options = "{\"formId\":\"signup\",\"inputs\":[{\"id\":\"email\",\"type\":\"text\",\"required\":true,\"sendToCustomer\":true}]}";
        bridge.submit(options, "{}", "{}");
        assertTrue(recorder.calls.contains("form error email"));
        bridge.submit(options, "{\"email\":\"ana@example.org\"}", "{\"email\":\"ana@example.org\"}");
        assertTrue(recorder.calls.contains("form sent"));
        await(() -> server.bodies("POST /v2/inapp/event/form").stream().anyMatch(b -> b.optJSONObject("form") != null && b.optJSONObject("form").has("email")));
        String customer = CorePreferenceUtils.getExternalId(context());
        await(() -> server.customerFields.containsKey(customer) && server.customerFields.get(customer).has("email"));
    }
}
