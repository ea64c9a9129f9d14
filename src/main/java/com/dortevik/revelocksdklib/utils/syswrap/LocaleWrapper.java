package com.dortevik.revelocksdklib.utils.syswrap;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.Locale;

/** Reads the default locale. */
@Injectable
public class LocaleWrapper {
    public String toLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }
}
