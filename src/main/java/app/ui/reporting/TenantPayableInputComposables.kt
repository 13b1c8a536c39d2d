/*
 * Keeps two shared composable lambdas, each drawing one fixed text label, one for tenant payable
 * expenses and one for including mileage.
 */
package app.ui.reporting

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Object to hold composables extracted from TenantPayableInput.kt
 */
object TenantPayableInputComposables {
    val tenantPayableExpenseContent = composableLambdaInstance(
        key = 158914951, // Unique identifier
        tracked = false
    ) @Composable { 
        Text("Tenant Payable Expense") 
    }
    
    /**
     * This lambda has its own key, separate from the expense label's.
     */
    val includeMileageContent = composableLambdaInstance(
        key = 1673608731, // Unique identifier
        tracked = false
    ) @Composable { 
        Text("Include Mileage") 
    }
}
