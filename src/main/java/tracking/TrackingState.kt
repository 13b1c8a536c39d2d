package tracking

/** The life of a LocationTrackingService: created, initialised (ACTION_INIT), running, paused, stopped. */
enum class TrackingState { UNINITIALISED, INITIALISED, RUNNING, PAUSED, STOPPED }
