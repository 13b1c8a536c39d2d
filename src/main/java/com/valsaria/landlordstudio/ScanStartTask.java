/*
 * UI-thread follow-up to BitmapCompressTask: closes the loading dialog and, when Smart Scan
 * applies, shows the one-time tip and runs recognition on the task's scanBitmap.
 */
package com.valsaria.landlordstudio;

class ScanStartTask implements Runnable {

    final BitmapCompressTask task;

    ScanStartTask(BitmapCompressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        if (task.activity.isSmartScanAvailable()) {
            task.activity.showSmartScanInfo();
            task.activity.recognizeReceipt(task.scanBitmap);
        }
    }
}
