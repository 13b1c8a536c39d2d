package app.landlord.ui;

import java.util.ArrayList;

/**
 * Start-up work of the shared state, run once by LandlordApp before its HTTP client is built:
 * the session lists start empty instead of null.
 */
final class StartupTasks {

    private StartupTasks() {}

    static void run() {
        LandlordApp.properties = new ArrayList();
        LandlordApp.leases = new ArrayList();
        LandlordApp.tenants = new ArrayList();
    }
}
