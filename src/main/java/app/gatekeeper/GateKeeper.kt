/*
 * Holds one named boolean flag; GateKeeperRegistry stores these keyed by name.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
