// Stand-in for ML Kit's recognised Text (com.google.mlkit:text-recognition).
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
