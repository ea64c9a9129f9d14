package com.dortevik.revelocksdklib.services;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class TaskExecutor implements Lifecycle2 {
    public static final int POOL_SIZE = 8;
    public final Handler handler;

    public final ThreadPoolExecutor executor;
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final HandlerThread handlerThread;


    public TaskExecutor() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(POOL_SIZE);

        handlerThread = new HandlerThread("TaskExecutorHandlerThread", 5);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Silently dropped after stop.
     */
    public void post(final Runnable runnable) {
        if (isStopped()) {
            return;
        }
        handler.post(runnable);
    }

    /**
     * Submit a Runnable task for execution.
     *
     * @param task the runnable task.
     * @return a Future which can be used to track the outcome and to cancel the task, or null if stopped.
     */
    public Future submit(final Runnable task) {
        // Returns null once stopped, so callers must check before using the Future.
        return isStopped() ? null : executor.submit(task);
    }

    /**
     * Submit a Callable task for execution.
     *
     * @param task the callable task.
     * @return a Future which can be used to track the outcome and to cancel the task, or null if stopped.
     */
    public Future submit(final Callable task) {
        return isStopped() ? null : executor.submit(task);
    }

    public void postDelayed(final long delay, final Runnable runnable) {
        if (isStopped()) {
            return;
        }
        handler.postDelayed(runnable, delay);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Also true if the pool was shut down directly, not only through stop().
     */
    public final boolean isStopped() {
        return stopped.get() || executor.isShutdown() || executor.isTerminated();
    }

    /**
     * Threads already start in the constructor.
     */
    @Override
    public boolean start() {
        return true;
    }

    /**
     * One-way: stopped is never reset. Queued pool tasks still finish, but new ones are refused.
     * Quitting the handler thread drops pending posts and ends sensor callbacks delivered on it.
     */
    @Override
    public boolean stop() {
        stopped.set(true);

        executor.shutdown();

        if (handlerThread != null) {
            handlerThread.quit();
        }

        return true;
    }
}
