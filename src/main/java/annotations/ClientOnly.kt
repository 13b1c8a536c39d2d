package annotations

/** Marks an enum value the app sets itself; the backend never sends it. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.CLASS)
annotation class ClientOnly
