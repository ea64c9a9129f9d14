/*
 * Shows an in-app message as a centred PopupWindow that dims the screen behind it, with a WebView
 * whose HTML is downloaded from a URL. The constructor calls draw, which inflates the layout,
 * wires either the built-in or a caller-supplied close button, sizes the window from the schema
 * dimensions, starts a worker thread that fetches and rewrites the HTML for InAppUtils, and then
 * shows the window through darkBackground. Each stage forwards events to the optional
 * ShowInAppCallback. The popupWindow field is shared by draw, the click handlers and the
 * auto-dismiss timer.
 */
package com.oblazo.android.inapp.models;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.inapp.R;
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils;
import com.oblazo.android.inapp.Utils.InAppUtils;
import com.oblazo.android.inapp.Utils.PopUpUtils;
import com.oblazo.android.inapp.callbacks.ShowInAppCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class InAppPopUp {

    private static final String TAG = "[IND]" + InAppPopUp.class.getSimpleName();
    /**
     * Static, so every instance shares one logger, and each call to draw replaces it with one
     * bound to the latest context.
     */
    private static Log log;
    /**
     * Assigned in draw and read later by the close button, the click callbacks, the timer and
     * darkBackground, so draw has to run before any of them.
     */
    PopupWindow popupWindow;

    /**
     * Constructor of the class
     *
     * @param context  context of the application
     * @param html     url for html
     * @param view     view to show the pop up
     * @param inApp    in app object
     * @param customCloseButton    close button custom
     * @param withoutCloseButton true to show no close button
     * @param show     callback of the pop up
     */
    public InAppPopUp(final Context context, final String html, View view, final InApp inApp, ImageButton customCloseButton, final boolean withoutCloseButton, final ShowInAppCallback show) {
        // The show time is read before draw runs; a value of 0 skips the timer, and the popup then
        // stays open until it is closed or clicked.
        int time = inApp.getProperties().getShowTime();

        draw(context, html, view, inApp, customCloseButton, withoutCloseButton, show);
        if (time != 0) {
            // CountDownTimer takes milliseconds, so 5000 calls onFinish after five seconds, with
            // empty ticks once a second until then.
            CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (show != null) {
                        // The timer passes a null WebView and the original time to the caller,
                        // then closes the window.
                        show.onShowTimeFinished(inApp.getSchema().getCode(), null, time);
                    }
                    popupWindow.dismiss();
                }
            }.start();

        }

    }

    public void draw(final Context context, final String html, View view, final InApp inApp, ImageButton customCloseButton, final boolean withoutCloseButton, final ShowInAppCallback show) {
        log = new Log(TAG, context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params take effect only once the view is
        // placed in the popup.
        View popUpView = inflater.inflate(R.layout.webview_popup, null, false);
        final WebView webView = popUpView.findViewById(R.id.inAppPopUp);
        // Only a placeholder; both branches below replace it before the click listener is
        // attached.
        ImageButton closeButton = new ImageButton(context);
        ImageButton closePopUp = popUpView.findViewById(R.id.imageView);
        CardView webviewLayout = popUpView.findViewById(R.id.layoutWebView);
        RelativeLayout relativeLayout = popUpView.findViewById(R.id.webViewLayout);

        // Created around the card with wrap-content size; the width, height and content view are
        // all replaced further down.
        popupWindow = new PopupWindow(webviewLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (inApp.getProperties() != null && inApp.getProperties().getLayout() != null && inApp.getProperties().getLayout().getBorderRadius() != null) {
            // Converts the radius from dp to pixels and rounds it: "12" at density 2.0 gives 24.5.
            // A value that is not an integer throws NumberFormatException, and that exception
            // leaves draw because the try block starts below.
            webviewLayout.setRadius(Integer.parseInt(inApp.getProperties().getLayout().getBorderRadius()) * context.getResources().getDisplayMetrics().density + 0.5f);
        }
        try {

            // When withoutCloseButton is true, no listener is attached and the built-in button
            // keeps the visibility set in the layout.
            if (!withoutCloseButton) {
                if (customCloseButton != null) {
                    closeButton = customCloseButton;
                    // A detached custom button gets wrap-content params aligned to the parent's
                    // end, so by default it sits in the corner.
                    if (customCloseButton.getLayoutParams() == null) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                        customCloseButton.setLayoutParams(lp);
                    }
                    // A view can have only one parent, and addView would throw
                    // IllegalStateException if the button were still attached elsewhere.
                    if (customCloseButton.getParent() != null) {
                        ((ViewGroup) customCloseButton.getParent()).removeView(customCloseButton);

                    }
                    closePopUp.setVisibility(View.GONE);
                    relativeLayout.addView(customCloseButton);
                } else {
                    closePopUp.setVisibility(View.VISIBLE);
                    closeButton = closePopUp;

                }
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dismiss-forever call runs before didClosed and before the window
                        // closes.
                        if (inApp.getProperties().getDismissForever()) {
                            PopUpUtils.INSTANCE.addNewInAppToDismissForever(context, inApp);
                        }
                        if (show != null) {
                            show.didClosed();
                        }
                        popupWindow.dismiss();
                    }
                });
            }

            if (show != null) {
                // onSuccess fires before the window is sized, the content is fetched or the window
                // is shown.
                show.onSuccess(inApp);
            }

            //Layout size
            float escala = context.getResources().getDisplayMetrics().density;
            // The schema width and height are multiplied by the screen density and converted by
            // changeToDP. scalePopUp then gives one factor that is applied to both, so both sides
            // are scaled alike.
            float density = PopUpUtils.INSTANCE.changeToDP(context, (inApp.getSchema().getWidth() * escala));
            float ratio = PopUpUtils.INSTANCE.changeToDP(context, (inApp.getSchema().getHeight() * escala));

            double Scale = PopUpUtils.INSTANCE.scalePopUp(density, ratio);
            double finalWidth = density * Scale;
            double finalHeight = ratio * Scale;
            // The casts truncate, so a width of 412.8 becomes 412 pixels.
            popupWindow.setWidth((int) finalWidth);
            popupWindow.setHeight((int) finalHeight);


            // The download runs off the main thread, because Android throws
            // NetworkOnMainThreadException for network access on the UI thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(html);
                        String content = "";
                        // try-with-resources closes the stream even when reading fails. readLine
                        // strips line endings, so the lines are joined with no separator.
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                content = content.concat(line);
                            }
                        }
                        // With a 300 by 500 schema, "width:300px;height:500px" becomes
                        // "width:100%;height:100%", so the content fills the popup. The doctype
                        // line is also removed.
                        content =  content.replace("width:" + inApp.getSchema().getWidth() + "px;" + "height:" + inApp.getSchema().getHeight() + "px", "width:100%;height:100%")
                                .replace("<!DOCTYPE html>", "");
                        // drawInApp is called from this worker thread. The wrapper callback
                        // forwards each event to show only when show is present.
                        InAppUtils.INSTANCE.drawInApp(context, inApp, webView, content, new ShowInAppCallback() {
                            @Override
                            public void onLoad(String idInApp, WebView webView) {
                                if (show != null) {
                                    show.onLoad(idInApp, webView);
                                }
                            }

                            @Override
                            public void onFail(String idInApp, WebView webView, String message) {
                                if (show != null) {
                                    show.onFail(idInApp, webView, message);
                                }
                            }

                            @Override
                            public void onShowTimeFinished(String idInApp, WebView webView, int time) {
                                if (show != null) {
                                    show.onShowTimeFinished(idInApp, webView, time);
                                }
                            }

                            @Override
                            public void didClicked(InApp inApp, InAppAction action) {
                                super.didClicked(inApp, action);

                                // The dismissal is posted to the main looper because windows must
                                // be changed on the UI thread. The forward below runs at once, so
                                // the caller usually hears of the click before the window closes.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        // The preference is read at click time, so a change made
                                        // while the popup is open still takes effect.
                                        if (InAppPreferenceUtils.INSTANCE.getClosePopupWhenClicked(context)) {
                                            popupWindow.dismiss();
                                        }
                                    }
                                });
                                if (show != null) {
                                    show.didClicked(inApp, action);
                                }
                            }

                            @Override
                            public void didClicked() {
                                super.didClicked();
                                // Same dismissal rule as the overload above, for clicks that carry
                                // no action.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        if (InAppPreferenceUtils.INSTANCE.getClosePopupWhenClicked(context)) {
                                            popupWindow.dismiss();
                                        }
                                    }
                                });
                                if (show != null) {
                                    show.didClicked();
                                }
                            }

                            @Override
                            public void didFormSubmit(InApp inApp) {
                                // Form events are only forwarded; unlike clicks, they never close
                                // the popup.
                                super.didFormSubmit(inApp);
                                if (show != null) {
                                    show.didFormSubmit(inApp);
                                }
                            }

                            @Override
                            public void didFormError(InApp inApp, ArrayList<InAppErrorModel> errorList) {
                                super.didFormError(inApp, errorList);
                                if (show != null) {
                                    show.didFormError(inApp, errorList);
                                }
                            }

                        });
                    } catch (Exception e) {
                        // Fetch and read errors on this thread are printed and reported to the
                        // caller's onFail on the main looper.
                        e.printStackTrace();
                        // The message is copied into a final local for the posted runnable; it can
                        // be null for exceptions that carry no message.
                        final String message = e.getMessage();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                if (show != null) {
                                    show.onFail(inApp.getSchema().getCode(), webView, message);
                                }
                            }
                        });
                    }
                }
            });

            // The thread starts before the window is shown, so the content may arrive either
            // before or after the popup appears.
            thread.start();

            // The whole inflated layout, not only the card, becomes the window's content.
            popupWindow.setContentView(popUpView);
            // A focusable, outside-touchable popup receives key events and touches outside its
            // bounds.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Shows the window as well as dimming it, so the popup first appears here.
            darkBackground(context, view);
            if (show != null) {
                // This onLoad fires as soon as the window is shown, without waiting for the fetch;
                // the worker may send its own onLoad or onFail later through the wrapper.
                show.onLoad(inApp.getSchema().getCode(), webView);
            }
        } catch (Exception error) {
            if (show != null) {
                // Any failure while wiring, sizing or showing the window reaches the caller as
                // onFail with the exception message.
                show.onFail(inApp.getSchema().getCode(), webView, error.getMessage());
            }
        }

    }

    /**
     * Paint the background dark.
     *
     * @param context context of the application
     * @param view    view to show the pop up
     */
    private void darkBackground(final Context context, View view) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            if (view != null) {
                // The content view gets the window container as its parent only after
                // showAtLocation, which is why dimming follows showing. With a null view, the
                // window is shown but not dimmed.
                if (popupWindow.getContentView().getParent() != null) {
                    View container = (View) popupWindow.getContentView().getParent();
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    WindowManager.LayoutParams parameters = (WindowManager.LayoutParams) container.getLayoutParams();
                    // FLAG_DIM_BEHIND with a dimAmount of 0.5 darkens everything behind the popup
                    // to half brightness; updateViewLayout applies the change to the window that
                    // is already showing.
                    parameters.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    parameters.dimAmount = 0.5f;
                    windowManager.updateViewLayout(container, parameters);
                }
            }
        }

    }


}
