package com.zenmeto.textos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zenmeto.R;
import com.zenmeto.onboarding.OBConfig;

import kotlin.NotImplementedError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The texts from the string resources and the process-wide settings. */
@RunWith(RobolectricTestRunner.class)
public class OBStringsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Adds the name of every text holder under this class that is still empty. */
    private static void collectEmpty(Class<?> holder, List<String> empty) throws Exception {
        for (Class<?> nested : holder.getDeclaredClasses()) {
            if (nested.isEnum()) {
                for (Object entry : nested.getEnumConstants()) {
                    Object text = nested.getMethod("getText").invoke(entry);
                    boolean filled = text instanceof String ? !((String) text).isEmpty() : !((List<?>) text).isEmpty();
                    if (text instanceof List) {
                        for (Object title : (List<?>) text) filled &= !((Title) title).getTitle().isEmpty();
                    }
                    if (!filled) empty.add(nested.getName() + "." + entry);
                }
            }
            collectEmpty(nested, empty);
        }
    }

    @Test
    public void initObStringFillsEveryTextFromTheResources() throws Exception {
        OBStrings.INSTANCE.initObString(context);
        List<String> empty = new ArrayList<>();
        collectEmpty(OBStrings.class, empty);
        assertEquals(new ArrayList<String>(), empty);
        assertEquals(context.getString(R.string.inetum_view_start_title), OBStrings.view.start.title.getText());
        Title connection = OBStrings.view.error.description.connectionError.getText().get(0);
        assertEquals(2, connection.getSubtitle().size());
    }

    @Test
    public void settingsTakeOnlyValuesOfTheirType() {
        OBConfig.INSTANCE.setProperty(OBConfig.Type.STEP_MAX_TIMEOUT, 12);
        assertEquals(12, OBConfig.INSTANCE.getProperty(OBConfig.Type.STEP_MAX_TIMEOUT));
        try {
            OBConfig.INSTANCE.setProperty(OBConfig.Type.STEP_MAX_TIMEOUT, 12L);
            fail("a Long was taken for an Int setting");
        } catch (NotImplementedError expected) {
            assertEquals(12, OBConfig.INSTANCE.getStepMaxTimeout());
        }
        OBConfig.INSTANCE.setProperty(OBConfig.Type.ENVIRONMENT, OBConfig.Environment.CUSTOM);
        OBConfig.INSTANCE.setProperty(OBConfig.Type.CUSTOM_HOST, "https://127.0.0.1:18081/");
        assertEquals("https://127.0.0.1:18081/", OBConfig.INSTANCE.getBasePath());
    }
}
