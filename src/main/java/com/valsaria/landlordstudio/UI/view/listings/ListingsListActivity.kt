/*
 * Hosts the listings navigation screens inside the app theme and surface, and finishes the
 * activity when those screens call their close callback.
 */
package com.valsaria.landlordstudio.UI.view.listings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.ui.listings.ListingsNav
import theme.AppSurface
import theme.AppTheme

class ListingsListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                AppSurface {
                    ListingsNav(
                        close = { finish() }
                    )
                }
            }
        }
    }
}
