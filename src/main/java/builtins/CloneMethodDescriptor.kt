/*
 * Produces, for the class it is built with, a one-element list holding an open member called
 * clone. The name value is created once and shared.
 */
package builtins

import A8.G_2

import m9.n_2

import x8.C_2
import x8.Z_2

class CloneMethodDescriptor(storageManager: n_2, containingClass: x8.e_2) : g9.e_2(storageManager, containingClass) {
    // Declares an open clone() function on the containing class.
    override fun i(): List<G_2> {
        val clone = G_2.g1(
            l(),
            y8.g_2.g0.b(),
            cloneName,
            x8.b_2.a_2.DECLARATION,
            Z_2.a
        )
        clone.M0(
            null, l().E0(), emptyList(),
            emptyList(),
            emptyList(),
            d9.c_2.j(l()).i(),
            C_2.OPEN,
            x8.t_2.c
        )
        return listOf(clone)
    }

    companion object {
        /**
         * Held in the companion object, so every instance reuses the same name value instead of
         * building it again.
         */
        val cloneName: W8.f_2 = W8.f_2.f("clone")
    }
}
