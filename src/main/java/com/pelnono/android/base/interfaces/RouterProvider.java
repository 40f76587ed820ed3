package com.pelnono.android.base.interfaces;

import ru.terrakok.cicerone.Router;

/**
 * BaseParentFragment implements this by returning the router of its own Cicerone.
 */
public interface RouterProvider {

    /**
     * Provide router for navigation
     */
    Router getRouter();
}
