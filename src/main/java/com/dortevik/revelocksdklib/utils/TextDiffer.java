package com.dortevik.revelocksdklib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.dortevik.revelocksdklib.utils.di.Injectable;

/** Finds the text an edit changed and whether it is what the clipboard holds (paste detection). */
@Injectable
public class TextDiffer {
    /** The added text, or the removed text when nothing was added. */
    public String diff(String oldText, String newText) {
        TextDiff d = TextDiff.compute(newText, oldText);
        return d.addedText.isEmpty() ? d.removedText : d.addedText;
    }

    public boolean isInClipboard(ClipboardManager clipboard, String text) {
        if (clipboard == null || text == null || text.isEmpty() || !clipboard.hasPrimaryClip()) return false;
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return false;
        return clip.getItemAt(0).getText().toString().trim().equals(text.trim());
    }
}
