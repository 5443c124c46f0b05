/*
 * Pairs a target class with its Bundle of parameters, as built by RouteManager.get; getParams
 * hands out the stored Bundle itself.
 */
package com.velnezo.maludangqun;

import android.os.Bundle;

public class Route {
    private final Class<?> clazz;
    private final Bundle params;

    public Route(Class<?> clazz, Bundle params) {
        this.clazz = clazz;
        this.params = params;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Bundle getParams() {
        return params;
    }
}
