package com.valsaria.landlordstudio

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's classic View screens (AppCompat, with the app's theme and action bar).
 */
abstract class BaseActivity : AppCompatActivity()
