package app.features

/**
 * Call isFeatureEnabled on a Feature after importing it from the companion.
 */
abstract class FeatureChecks {
  companion object {

    /**
     * Returns the true/false value from feature.
     * If the registry has no value for it, returns false.
     */
    fun Feature.isFeatureEnabled(): Boolean {
      return FeatureRegistry.features[this] ?: false
    }

  }
}
