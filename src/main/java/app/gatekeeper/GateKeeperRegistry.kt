/*
 * Keeps flag lists per app id. setGateKeepers swaps in a whole new map, and getGateKeepers returns
 * a new list, or null for an unknown id.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry() {
    private val keepersByAppId = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeepers = keepersByAppId[appId] ?: return null
        return gateKeepers.values.toList()
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeepers = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach {
            // When two entries share a name, the later entry wins.
            gateKeepers[it.name] = it
        }
        keepersByAppId[appId] = gateKeepers
    }
}
