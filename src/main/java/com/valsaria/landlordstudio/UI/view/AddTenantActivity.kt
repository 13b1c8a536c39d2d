/*
 * Shows the add-tenant form in Compose inside the inherited activity. setupViews puts a themed
 * ContactFormContent into the add_tenant_compose view, and its submit button launches a contact
 * insert built from the form fields.
 */
package com.valsaria.landlordstudio.UI.view

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.ui.platform.ComposeView
import buttons.SubmitButton
import com.valsaria.landlordstudio.R
import app.intent.ContactData
import app.intent.ContactInsertContract
import theme.AppTheme
import com.valsaria.landlordstudio.UI.view.ContactFormContent

class AddTenantActivity : com.valsaria.landlordstudio.AddTenantActivity() {
    override fun setupViews() {
        // The !! fails setup at once with a NullPointerException if the layout lacks this view.
        val composeView = findViewById<ComposeView>(R.id.add_tenant_compose)!!

        composeView.setContent {
            AppTheme {
                ContactFormContent {

                    // The outcome of the contact insert is not used
                    val launcher = rememberLauncherForActivityResult(
                        ContactInsertContract(),
                        onResult = {}
                    )

                    // The request is built inside the click handler, so it uses the field values
                    // at the moment of the tap.
                    SubmitButton(
                        onClick = {  launcher.launch(buildTenantRequest()) }
                    ) {
                        Icon(Icons.Filled.PersonAdd, contentDescription = null)
                    }
                }
            }
        }
    }

    /**
     * Each value goes through ?.toString(), so a missing spinner selection or null text stays null
     * in ContactData.
     */
    fun buildTenantRequest() = ContactData(
        salutationSpinner.selectedItem?.toString(),
        nameField.text?.toString(),
        lastNameField.text?.toString(),
        emailField.text?.toString(),
        phoneField.text?.toString(),
        mobileField.text?.toString(),
        notesField.text?.toString(),
    )
}
