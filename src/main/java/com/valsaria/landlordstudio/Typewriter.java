/*
 * Reveals a given text one character at a time: a handler re-posts a runnable every characterDelay
 * milliseconds until the whole text shows.
 */
package com.valsaria.landlordstudio;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Typewriter extends AppCompatTextView {
    private CharSequence text;
    private int charIndex;
    private long characterDelay = 50; // milliseconds between each character
    
    private Handler handler = new Handler();
    /**
     * Shows the first charIndex characters, then increments it. For "abc" the runs show "", "a",
     * "ab" and "abc", then stop once charIndex exceeds the length.
     */
    private Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            setText(text.subSequence(0, charIndex++));
            if (charIndex <= text.length()) {
                handler.postDelayed(typeRunnable, characterDelay);
            }
        }
    };

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        this.text = text;
        this.charIndex = 0;
        setText(""); // Clear the current text
        // Dropping pending runs first makes a new call restart cleanly.
        handler.removeCallbacks(typeRunnable);
        handler.postDelayed(typeRunnable, characterDelay);
    }

    public void setCharacterDelay(long delay) {
        this.characterDelay = delay;
    }
}
