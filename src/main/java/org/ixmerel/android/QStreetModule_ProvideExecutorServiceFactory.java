/*
 * Hands the ExecutorService returned by QStreetModule.provideExecutorService to Dagger's object
 * graph, and refuses a null result.
 */
package org.ixmerel.android;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

public final class QStreetModule_ProvideExecutorServiceFactory
        implements Factory<ExecutorService> {
    private final QStreetModule module;

    public QStreetModule_ProvideExecutorServiceFactory(QStreetModule module) {
        // The assert checks only when assertions are enabled; otherwise a null module is stored
        // and fails on the first get.
        assert module != null;
        this.module = module;
    }

    @Override
    public ExecutorService get() {
        // Each get calls the module again and keeps nothing, so whether callers share one executor
        // is decided by the module.
        ExecutorService result = module.provideExecutorService();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ExecutorService> create(QStreetModule module) {
        return new QStreetModule_ProvideExecutorServiceFactory(module);
    }
}
