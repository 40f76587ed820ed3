/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package ru.terrakok.cicerone;

/** A router and the holder its commands wait in until a navigator is set. */
public class Cicerone<T extends Router> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    public T getRouter() {
        return router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.commandBuffer;
    }
}
