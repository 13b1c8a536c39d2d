package routing

import okhttp3.Route

class FailedRouteSet {
    /**
     * Each route is kept at most once; recording it again has no effect.
     */
    private val routes = LinkedHashSet<Route>()

    /**
     * Removing a route that was never recorded leaves the set unchanged.
     */
    @Synchronized fun removeRoute(route: Route) {
        routes.remove(route)
    }

    /** Records a failed route.  */
    @Synchronized fun addFailedRoute(failedRoute: Route) {
        routes.add(failedRoute)
    }

    /** Returns true if `route` has been recorded as failed.  */
    @Synchronized fun isFailed(route: Route): Boolean {
        return routes.contains(route)
    }
}
