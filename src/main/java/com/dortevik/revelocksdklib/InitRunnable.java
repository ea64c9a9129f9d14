/*
 * Runs the final step of SDK startup: it resolves the controller from the session's container,
 * records it on the session and starts it. When the start completes, it either stops the
 * controller or wraps it in a handle and passes that handle to the session's listener.
 */
package com.dortevik.revelocksdklib;

import com.dortevik.revelocksdklib.services.SdkController;
import com.dortevik.revelocksdklib.utils.di.Injector;

class InitRunnable implements Runnable {
    private final Injector.Container container;
    private final long startTimeMillis;
    private final SdkInitializer.SdkSession session;

    public InitRunnable(SdkInitializer.SdkSession session, Injector.Container container, long startTimeMillis) {
        this.session = session;
        this.container = container;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public void run() {
        if (session.stopRequested) {
            return;
        }

        // Create service
        final SdkController controller = (SdkController) container.getInstance(SdkController.class);
        session.setService(controller);

        controller.startSdk(new SdkController.StartCallback() {
            @Override
            public void onComplete() {
                // A stop requested while startSdk was running stops the services here instead of
                // publishing a handle.
                if (session.stopRequested) {
                    controller.stopServices();
                } else {
                    SdkInitializer.SdkHandle handle = SdkInitializer.createClientHandle(controller, container);
                    session.setHandle(handle);
                    session.listener.onReady(handle);
                }
            }
        });
    }

}
