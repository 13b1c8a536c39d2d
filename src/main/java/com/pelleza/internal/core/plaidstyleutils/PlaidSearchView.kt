/*
 * An AppCompat SearchView that opens already expanded with a platform hint string, and swaps its
 * background drawable between a focused and an unfocused resource whenever the query field gains
 * or loses focus.
 */
package com.pelleza.internal.core.plaidstyleutils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SearchView
import com.pelleza.link.R

class PlaidSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SearchView(context, attrs, defStyleAttr) {

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        setIconifiedByDefault(true)
        // Although iconified is the default, this call expands the view at creation, so the query
        // field is shown at once.
        isIconified = false
        queryHint = resources.getString(android.R.string.search_go)

        // Swap the background depending on whether the query field has focus
        setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setBackgroundResource(R.drawable.plaid_search_focused_background)
            } else {
                setBackgroundResource(R.drawable.plaid_search_background)
            }
        }
    }
}
