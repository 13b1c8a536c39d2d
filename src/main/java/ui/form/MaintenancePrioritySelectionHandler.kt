package ui.form

import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import java.util.Locale
import multichoice.MultichoiceItem
import app.onboarding.MaintenanceRequestEditViewModel

/**
 * Priority Selection Handler
 *
 * Updates the priority for the maintenance request.
 */
class MaintenancePrioritySelectionHandler(
  private val viewModel: MaintenanceRequestEditViewModel,
) : Function1<MultichoiceItem, Unit> {
  /**
   * Matches names ignoring case with Locale.ROOT, the same way the list titles were built, so each
   * upper-cased title maps back to its constant.
   */
  override fun invoke(multichoiceItem: MultichoiceItem) {
    val editViewModel = viewModel
    // Throws NoSuchElementException when no priority matches the chosen item
    val selected =
      MaintenanceRequestPriority.values().first { item ->
        item.name.uppercase(Locale.ROOT) == multichoiceItem.title.uppercase(Locale.ROOT)
      }
    editViewModel.updatePriority(selected)
  }
}
