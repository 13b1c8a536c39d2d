package json

/** Marks a field that GsonFactory's Gson neither writes nor reads (see exclusion.GsonExclusionStrategy). */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude
