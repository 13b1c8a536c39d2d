package settings

/**
 * One card of a settings page: its rows, shown in order with dividers between them.
 */
data class SettingsSection(val options: List<SettingsItem>)
