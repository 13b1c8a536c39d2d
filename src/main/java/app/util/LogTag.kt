package app.util

/** The log tag of a class: its simple name. */
fun Any.logTag(): String = javaClass.simpleName
