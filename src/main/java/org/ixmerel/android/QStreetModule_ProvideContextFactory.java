/*
 * Hands the Context returned by QStreetModule.provideContext to Dagger's object graph, and refuses
 * a null result.
 */
package org.ixmerel.android;

import android.content.Context;

import dagger.internal.Factory;

public final class QStreetModule_ProvideContextFactory
        implements Factory<Context> {
    private final QStreetModule module;

    public QStreetModule_ProvideContextFactory(QStreetModule module) {
        // The assert checks only when assertions are enabled; otherwise a null module is stored
        // and fails on the first get.
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        // Each get asks the module again; this factory keeps no copy of the result.
        Context result = module.provideContext();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<Context> create(QStreetModule module) {
        return new QStreetModule_ProvideContextFactory(module);
    }
}
