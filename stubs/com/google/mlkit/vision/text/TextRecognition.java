// Stand-in for ML Kit's TextRecognition entry (com.google.mlkit:text-recognition is not served).
package com.google.mlkit.vision.text;

public class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient() {
        return new TextRecognizer();
    }
}
