package server;

/** One group of backend paths (an app area). List it in {@link Areas#ALL} so the server registers it. */
public interface Area {
    void register(Routes routes, Store store);
}
