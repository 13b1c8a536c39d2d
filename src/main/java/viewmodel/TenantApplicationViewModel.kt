/*
 * Keeps the chosen application in Compose state so readers in composition see changes. It is null
 * until selectApplication is first called, and each call replaces the previous choice.
 */
package viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication

/** The application the screening list opened, which its detail page shows. */
class TenantApplicationViewModel : ViewModel() {
    private var selected: TenantApplication? by mutableStateOf(null)

    fun selectApplication(application: TenantApplication) {
        selected = application
    }

    fun getSelectedApplication(): TenantApplication? = selected
}
