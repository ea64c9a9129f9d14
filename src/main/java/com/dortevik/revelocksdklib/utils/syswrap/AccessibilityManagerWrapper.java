package com.dortevik.revelocksdklib.utils.syswrap;

import android.accessibilityservice.AccessibilityServiceInfo;

import com.dortevik.revelocksdklib.utils.di.Implementation;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.List;

/** The enabled and installed accessibility services. */
@Injectable
@Implementation(impl = "com.dortevik.revelocksdklib.utils.syswrap.AccessibilityManagerWrapperImpl")
public interface AccessibilityManagerWrapper {
    List<AccessibilityServiceInfo> getEnabledAccessibilityServiceList(int feedbackTypeFlags);

    List<AccessibilityServiceInfo> getInstalledAccessibilityServiceList();
}
