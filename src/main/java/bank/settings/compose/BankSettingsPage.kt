/*
 * Hosts a small navigation graph for bank settings: a settings page leads to a bank rules list,
 * and from the list a rule can be created or an existing one edited. The rule picked on the list
 * is kept in state owned by this host rather than passed in the route, so the list sets it before
 * navigating to "edit" and other pages clear it on entry. When showCloseButton is false, each
 * nested page pops back to "settings".
 */
package bank.settings.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Rule
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import bankrule.ui.CreateBankRule as BankRuleFormPage
import bankrule.ui.BankRules as BankRulesPage

import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto

import settings.SettingsItem
import settings.SettingsPage
import settings.SettingsSection

@Composable
fun BankSettingsNav(showCloseButton: Boolean, close: () -> Unit) {
    // Rule picked on the rules page, shown on the edit page
    var selectedBankRule by remember { mutableStateOf<BankRuleDto?>(null) }
    Scaffold { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            Spacer(modifier = Modifier.height(1.dp))
            val navController = rememberNavController()
            // Weight 1 lets the graph take all the column height left after the spacer; "settings"
            // is the start destination.
            NavHost(navController, "settings", Modifier.weight(1f).fillMaxWidth()) {
                composable("settings") {
                    // Keyed on Unit, so this runs each time the settings destination enters
                    // composition, dropping any rule left from an earlier edit.
                    LaunchedEffect(Unit) {
                        selectedBankRule = null
                    }
                    // Back presses close the whole host only when a close button is wanted;
                    // otherwise back is handled by the navigation stack.
                    if (showCloseButton) {
                        BackHandler { close() }
                    }
                    BankSettingsPage(navController) { close() }
                }
                composable("rules") {
                    // Keyed on the flag, so it runs again if the flag changes while this page
                    // shows. False pops to "settings", which stays on the stack because inclusive
                    // is false. True clears the selection, also on return from edit.
                    LaunchedEffect(showCloseButton) {
                        if (!showCloseButton) {
                            navController.popBackStack("settings", false)
                        } else {
                            selectedBankRule = null
                        }
                    }
                    // The second lambda stores the clicked rule before navigating, so "edit" can
                    // read it.
                    BankRulesPage({ navController.navigate("create") }, {
                        selectedBankRule = it
                        navController.navigate("edit")
                    }) { navController.popBackStack() }
                }
                composable("create") {
                    LaunchedEffect(showCloseButton) {
                        if (!showCloseButton) {
                            navController.popBackStack("settings", false)
                        }
                    }
                    // Create starts with no rule selected, so the form is given no rule.
                    LaunchedEffect(Unit) {
                        selectedBankRule = null
                    }
                    BankRuleFormPage(navController)
                }
                composable("edit") {
                    LaunchedEffect(showCloseButton) {
                        if (!showCloseButton) {
                            navController.popBackStack("settings", false)
                        }
                    }
                    // With no rule selected, for example after the state was cleared, the edit
                    // page draws nothing.
                    selectedBankRule?.let { dto ->
                        BankRuleFormPage(navController, dto)
                    }
                }
            }
        }
    }
}

@Composable
fun BankSettingsPage(navController: NavController, close: () -> Unit) {
    SettingsPage(
        "Bank settings",
        listOf(
            SettingsSection(
                listOf(
                    SettingsItem("Bank rules", rememberVectorPainter(Icons.Default.Rule)) {
                        // Pushes the rules list above "settings", so popping it returns here.
                        navController.navigate("rules")
                    }
                )
            )
        )
    ) {
        // The trailing content of the settings page is a close button that calls the host's close
        // callback.
        IconButton(onClick = { close() }) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }
}
