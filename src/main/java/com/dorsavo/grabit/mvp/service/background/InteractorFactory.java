/*
 * Supplies ClipboardWatcher instances from a BackgroundModule. get() and provideInteractor both
 * end in provideNonNullInteractor, which asks the module for a watcher and rejects a null result.
 * The module constructs a new watcher on every call, so each get() returns a fresh one.
 */
package com.dorsavo.grabit.mvp.service.background;

import com.dorsavo.grabit.clipboard.ClipboardWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorFactory
        implements Factory<ClipboardWatcher> {
    private final BackgroundModule module;

    public InteractorFactory(BackgroundModule module) {
        this.module = module;
    }

    @Override
    public ClipboardWatcher get() {
        return provideInteractor(this.module);
    }

    public static ClipboardWatcher provideInteractor(BackgroundModule instance) {
        return provideNonNullInteractor(instance);
    }

    public static InteractorFactory create(BackgroundModule module) {
        return new InteractorFactory(module);
    }

    public static ClipboardWatcher provideNonNullInteractor(BackgroundModule instance) {
        // A null from the module ends in a NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance.provideInteractor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
