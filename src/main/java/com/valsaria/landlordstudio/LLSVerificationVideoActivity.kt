package com.valsaria.landlordstudio

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for the video selfie step of identity verification. The real step is a camera call run
 * by an outside video-verification service (no package of it is served), so this screen only shows
 * whom the call is for (extras contactName, contactEmail and the request reference uuid) and lets
 * the flow go on: Done closes it.
 */
class LLSVerificationVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        layout.addView(TextView(this).apply { text = "Video verification" })
        layout.addView(TextView(this).apply {
            text = "${intent.getStringExtra("contactName")}\n${intent.getStringExtra("contactEmail") ?: ""}\n" +
                "Reference: ${intent.getStringExtra("uuid")}"
        })
        layout.addView(Button(this).apply { text = "Done"; setOnClickListener { finish() } })
        setContentView(layout)
    }
}
