// Stand-in for ML Kit's on-device text recogniser (com.google.mlkit:text-recognition), whose model
// runs in native code through Google Play services: here no model is available, so processing an
// image fails the way ML Kit does while its model is missing.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

public class TextRecognizer {
    public Task<Text> process(InputImage image) {
        return Tasks.forException(new IllegalStateException("The text recognition model is not available"));
    }
}
