package ui.form

/** Whether a multi-action FAB shows its items. */
enum class FabExpansionState { COLLAPSED, EXPANDED }
