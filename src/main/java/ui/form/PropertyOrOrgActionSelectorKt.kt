/*
 * Adapts PropertyOrOrgSelector to a contract-driven flow. Each selection, and the optional back
 * action, is sent to contract.a as a SelectionRequest whose organisationId is forPropertyId.
 */
package ui.form

import androidx.compose.runtime.Composable
import selection.SelectionRequest

@Composable
public fun PropertyOrOrgActionSelector(
  contract: d.h_2<SelectionRequest, *>,
  items: List<Any>,
  title: String,
  forOrganisation: Boolean = true,
  forPropertyId: Any? = null,
  close: () -> Unit
) {
  // The back action is only offered when forOrganisation is set
  val onBack: (() -> Unit)? = if (forOrganisation) {
    ({ contract.a(SelectionRequest(isBack = true, entityType = null, organisationId = forPropertyId)) })
  } else {
    null
  }
  // The properties list is always empty, so only the given items are listed. A pick sends isBack
  // false with the chosen entity's type.
  PropertyOrOrgSelector(
    onEntitySelected = ({ contract.a(SelectionRequest(isBack = false, entityType = it.type, organisationId =
        forPropertyId)) }),
    properties = emptyList(),
    organisations = items,
    actionTitle = title,
    onBack = onBack,
    onClose = { close() }
  )
}
