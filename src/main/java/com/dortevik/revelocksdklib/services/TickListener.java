/*
 * Callback contract that receives each tick's time in epoch milliseconds.
 */
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.di.Injectable;

/**
 * Tick callback.
 */
@Injectable
public interface TickListener {
    void onTick(long epochMs);
}
