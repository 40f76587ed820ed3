package com.pelnono.android.subnavigation;

import java.util.HashMap;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Router;

/**
 * One Cicerone per tab container, by the container's fragment tag, made when first asked for.
 */
public class LocalCiceroneHolder {
    private final HashMap<String, Cicerone<Router>> containers = new HashMap<>();

    public Cicerone<Router> getCicerone(String containerTag) {
        Cicerone<Router> cicerone = containers.get(containerTag);
        if (cicerone == null) {
            cicerone = Cicerone.create();
            containers.put(containerTag, cicerone);
        }
        return cicerone;
    }
}
