/*
 * Exactly one instance can exist, because the constructor is private and getInstance returns the
 * one built when the companion object loads.
 */
package builtins

internal class FallbackBuiltIns private constructor() : u8.g_2(m9.f_2("FallbackBuiltIns")) {

    companion object {
        private val instance: u8.g_2 = FallbackBuiltIns()

        fun getInstance(): u8.g_2 {
            return instance
        }
    }

    init {
        f(true)
    }

    override fun M(): z8.c_2.a_2 {
        return z8.c_2.a_2.a
    }

}
