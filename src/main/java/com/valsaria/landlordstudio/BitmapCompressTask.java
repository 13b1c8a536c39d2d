/*
 * Worker-thread step of the camera path: encodes the bitmap as JPEG at quality 100 into the
 * activity's receiptBytes, then posts a ScanStartTask to the UI thread.
 */
package com.valsaria.landlordstudio;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

class BitmapCompressTask implements Runnable {

    final AddExpenseActivity activity;
    final Bitmap bitmap;
    /**
     * Not encoded here; it is passed on unchanged for text recognition.
     */
    final Bitmap scanBitmap;

    BitmapCompressTask(AddExpenseActivity activity, Bitmap bitmap, Bitmap scanBitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.scanBitmap = scanBitmap;
    }

    @Override
    public void run() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        activity.receiptBytes = stream.toByteArray();
        activity.runOnUiThread(new ScanStartTask(this));
    }
}
