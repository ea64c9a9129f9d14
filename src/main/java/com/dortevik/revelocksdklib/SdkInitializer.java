/*
 * Starts the SDK in the background and gives the caller a session that tracks it. start queues
 * initialize on a single shared thread, which binds the Android Context and a coroutine context
 * into a dependency container, syncs each startup service in turn, and then runs InitRunnable to
 * build and start the controller. When that completes, the listener receives an SdkHandle that
 * forwards app calls to the controller, some of them through the same shared thread. The session's
 * stop flag and handle are shared with InitRunnable, and one lock makes a stop that arrives before
 * or after the handle exists still stop it.
 */
package com.dortevik.revelocksdklib;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dortevik.revelocksdklib.services.ConnectivityChecker;
import com.dortevik.revelocksdklib.services.RemoteConfigService;
import com.dortevik.revelocksdklib.services.SdkController;
import com.dortevik.revelocksdklib.services.SdkStatusService;
import com.dortevik.revelocksdklib.services.ServerTime;
import com.dortevik.revelocksdklib.services.ServiceState;
import com.dortevik.revelocksdklib.services.TimeSyncer;
import com.dortevik.revelocksdklib.utils.di.Injector;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

public class SdkInitializer {
    /**
     * Installed on each executor thread so an uncaught throwable is logged as a warning through
     * logUnexpectedException.
     */
    public static final Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            logUnexpectedException(e);
        }
    };

    /**
     * Static, so every SdkInitializer and every handle share one worker thread; tasks run one at a
     * time in submission order, which keeps queued setters such as setUserId in the order they
     * were called.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setUncaughtExceptionHandler(uncaughtHandler);
            return t;
        }
    });

    public final DependencyProvider provider;

    /**
     * Used by the no-argument constructor; each start asks Injector.createContainer for that
     * session's container.
     */
    public static final DependencyProvider defaultProvider = new DependencyProvider() {
        @Override
        public Injector.Container getContainer() {
            return Injector.createContainer();
        }
    };

    public SdkInitializer(DependencyProvider provider) {
        this.provider = provider;
    }

    public SdkInitializer() {
        this(defaultProvider);
    }

    public static void logUnexpectedException(Throwable throwable) {
        Log.w("DortevikSDK", "Exception not expected, please report to support for fix it", throwable);
    }

    /**
     * Startup services synced in this order by initServicesSequentially; each one must resolve to
     * a TimeSyncer from the container or the cast there fails.
     */
    public static final Class[] serviceClasses = new Class[]{RemoteConfigService.class, ConnectivityChecker.class, ServerTime.class};

    public static void initialize(final SdkSession session, final Context context) {
        long startTimeMillis = System.currentTimeMillis();
        final Injector.Container container = session.getContainer();
        // Fails with NullPointerException before anything is bound; when called from start, the
        // throwable is caught and logged and the listener is never notified.
        Objects.requireNonNull(context);
        // Bound before any service is resolved, so both bindings are in place when the sync chain
        // and InitRunnable resolve services from this container.
        container.bindInstance(Context.class, context);
        container.bindInstance(CoroutineContext.class, Dispatchers.getDefault());

        final Runnable runnable = new InitRunnable(session, container, startTimeMillis);
        initServicesSequentially(container, runnable);
    }

    // Initializes the services one after another, then runs the given task
    public static void initServicesSequentially(final Injector.Container container, final Runnable runnable) {
        // A private copy of the class list, consumed by polling so the static array is left
        // untouched.
        final Queue<Class> pending = new LinkedList<Class>(Arrays.asList(serviceClasses));

        // The same callback instance is passed to each syncer, so each finished sync re-enters
        // onDone and starts the next one. With the three classes, onDone runs four times, and the
        // fourth call finds the queue empty and runs the task. If a syncer never calls onDone
        // back, the task never runs.
        new TimeSyncer.SyncCallback() {
            @Override
            public void onDone() {
                if (pending.isEmpty()) {
                    runnable.run();
                } else {
                    Class<?> nextClass = pending.poll();
                    TimeSyncer syncer = (TimeSyncer) container.getInstance(nextClass);
                    syncer.requestSync(this);
                }
            }
        }.onDone();
    }

    /**
     * Builds the app-facing handle as a thin adapter over the controller. The id and user setters
     * and startSession are queued on the shared executor, so they run after any earlier queued
     * work; the other calls run directly on the caller's thread.
     */
    public static SdkHandle createClientHandle(final SdkController controller, final Injector.Container container) {
        return new SdkHandle() {
            @Override
            public void registerTextField(TextView view, String stringType) {
                controller.recordTextInput(view, stringType);
            }

            @Override
            public boolean isActive() {
                return controller.isRunning();
            }

            @Override
            public void startSession() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        controller.startCallListening();
                    }
                });
            }

            @Override
            public void unregisterTextField(TextView view, String stringType) {
                controller.trackTextView(view, stringType);
            }

            @Override
            public void recordTouchEvent(MotionEvent ev) {
                controller.onTouchEvent(ev);
            }

            @Override
            public ConnectivityStatus getConnectivityStatus() {
                return controller.getConnectivityStatus();
            }

            @Override
            public void clearSessionData() {
                controller.shutdown();
            }

            @Override
            public SdkDebugValues getDebugValues() {
                return controller.getDebugValues();
            }

            // Derived from the controller's hashCode, so two handles over the same controller
            // report the same id.
            @Override
            public int getInstanceId() {
                return controller.hashCode();
            }

            @Override
            public SdkStatusService.SdkStatus getSdkStatus() {
                return controller.getSdkStatus();
            }

            @Override
            public void handleCordovaTypingEvent(JSONObject jsonObject) {
                controller.handleServerMessage(jsonObject);
            }

            @Override
            public void setAutoLogoutAction(AutoLogoutAction action) {
                controller.handleAutoLogout(action);
            }

            @Override
            public void setCustomerId(final String customerId) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        controller.setCompany(customerId);
                    }
                });
            }

            @Override
            public void setPosition(final String position) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        controller.setCurrentView(position);
                    }
                });
            }

            @Override
            public void setSessionId(final String sessionId) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        controller.setSessionId(sessionId);
                    }
                });
            }

            @Override
            public void setUserId(final String userId) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        controller.setUserId(userId);
                    }
                });
            }

            // Stops the controller's services and then clears the container; requestStop and
            // setHandle call this when a stop is pending.
            @Override
            public void stop() {
                controller.stopServices();
                Injector.clearContainer(container);
            }
        };
    }

    /**
     * State shared between the caller, the executor task and InitRunnable for one start call.
     * stopRequested and handle are volatile for lock-free reads, and setHandle and requestStop
     * write them together under the session's monitor.
     */
    public static class SdkSession {
        public volatile boolean stopRequested;
        public final OnReadyListener listener;
        public volatile com.dortevik.revelocksdklib.SdkInitializer.SdkHandle handle;
        public final Injector.Container container;
        public SdkController service;

        public SdkSession(OnReadyListener listener, Injector.Container container) {
            this.stopRequested = false;
            this.listener = listener;
            this.container = container;
        }

        public Injector.Container getContainer() {
            return container;
        }

        public void setService(SdkController service) {
            this.service = service;
        }

        /**
         * The handle is stored and the flag read under one lock, matching requestStop: if
         * requestStop ran first it saw no handle, so the stop happens here instead. stop itself is
         * called outside the lock.
         */
        public void setHandle(com.dortevik.revelocksdklib.SdkInitializer.SdkHandle handle) {
            boolean stopNow;
            synchronized (this) {
                this.handle = handle;
                stopNow = stopRequested;
            }
            if (stopNow && handle != null) {
                handle.stop();
            }
        }

        public com.dortevik.revelocksdklib.SdkInitializer.SdkHandle getHandle() {
            return handle;
        }

        public ServiceState getState() {
            // Before the controller exists, the state is inferred: STOPPED if a stop was
            // requested, otherwise STARTING. After that it is whatever the controller reports.
            return service == null ? (stopRequested ? ServiceState.STOPPED : ServiceState.STARTING) : service.getState();
        }

        public boolean isRunning() {
            return getState() == ServiceState.RUNNING;
        }

        public boolean isStarting() {
            return getState() == ServiceState.STARTING;
        }

        public boolean isStopped() {
            return getState() == ServiceState.STOPPED;
        }

        /**
         * Between one requestStop and setHandle, exactly one of them calls stop, because whichever
         * takes the lock second sees the other's write. With no handle yet, only the flag is set,
         * and InitRunnable and setHandle check it later.
         */
        public void requestStop() {
            com.dortevik.revelocksdklib.SdkInitializer.SdkHandle current;
            synchronized (this) {
                this.stopRequested = true;
                current = handle;
            }
            if (current != null) {
                current.stop();
            }
        }
    }

    public interface SdkHandle {
        void registerTextField(TextView txt, String textType);

        boolean isActive();

        void startSession();

        void unregisterTextField(TextView txt, String textType);

        void recordTouchEvent(MotionEvent me);

        ConnectivityStatus getConnectivityStatus();

        void clearSessionData();

        SdkDebugValues getDebugValues();

        int getInstanceId();

        SdkStatusService.SdkStatus getSdkStatus();

        void handleCordovaTypingEvent(JSONObject message);

        void setAutoLogoutAction(AutoLogoutAction action);

        void setCustomerId(String customerId);

        void setPosition(String position);

        void setSessionId(String sessionId);

        void setUserId(String userId);

        void stop();
    }

    public interface OnReadyListener {
        void onReady(SdkHandle handle);
    }

    /**
     * Returns the session at once, before any initialization has run; readiness is reported only
     * through listener.onReady. A throwable thrown synchronously by initialize on the executor is
     * logged rather than passed to the caller.
     */
    public SdkSession start(final Context context, OnReadyListener listener) {
        Injector.Container container = provider.getContainer();
        final SdkSession session = new SdkSession(listener, container);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initialize(session, context);
                } catch (Throwable throwable) {
                    logUnexpectedException(throwable);
                }
            }
        });

        return session;
    }

    /**
     * Supplies the dependency container for each start; a custom one can be passed to the
     * SdkInitializer constructor.
     */
    public interface DependencyProvider {
        Injector.Container getContainer();
    }
}
