package com.dortevik.revelocksdklib.utils;

import android.app.Activity;

import com.dortevik.revelocksdklib.utils.di.Injectable;

/** Activity actions used by the countermeasures. */
@Injectable
public class ActivityHelper {
    public void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) activity.finish();
    }
}
