package server;

import java.util.List;

/**
 * The one place where the stand-in learns its paths: each area adds its handler class here.
 * Every class needs a public no-argument constructor.
 */
public final class Areas {
    private Areas() {}

    public static final List<Class<? extends Area>> ALL = List.of(
            AccountArea.class,
            OrganisationArea.class,
            RemindersArea.class,
            MaintenanceArea.class,
            CalendarArea.class,
            TenantsArea.class
    );
}
