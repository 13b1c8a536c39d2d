package annotations

/** Marks a form-data field that only feeds the form (its options) and is not meant for the backend. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class PropertyListAdapter
