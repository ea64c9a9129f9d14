package com.dortevik.revelocksdklib.utils;

/**
 * The edit between two texts: where it starts (the common prefix), how many characters it spans
 * (the removed ones for a shrink, the added ones otherwise) and the added text.
 */
public class TextDiff {
    public final int start;
    public final int length;
    public final String addedText;
    public final String removedText;

    public TextDiff(int start, int length, String addedText, String removedText) {
        this.start = start;
        this.length = length;
        this.addedText = addedText;
        this.removedText = removedText;
    }

    public static TextDiff compute(String newText, String oldText) {
        if (newText == null) newText = "";
        if (oldText == null) oldText = "";
        int prefix = 0;
        int max = Math.min(newText.length(), oldText.length());
        while (prefix < max && newText.charAt(prefix) == oldText.charAt(prefix)) prefix++;
        int suffix = 0;
        while (suffix < max - prefix
                && newText.charAt(newText.length() - 1 - suffix) == oldText.charAt(oldText.length() - 1 - suffix)) suffix++;
        String added = newText.substring(prefix, newText.length() - suffix);
        String removed = oldText.substring(prefix, oldText.length() - suffix);
        return new TextDiff(prefix, newText.length() < oldText.length() ? removed.length() : added.length(), added, removed);
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    public String getAddedText() {
        return addedText;
    }
}
