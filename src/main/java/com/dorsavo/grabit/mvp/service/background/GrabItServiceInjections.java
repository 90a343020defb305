package com.dorsavo.grabit.mvp.service.background;

import com.dorsavo.grabit.clipboard.ClipboardWatcher;

/**
 * Writes the fields directly, so presenter and clipboardWatcher must stay non-private and this class
 * must stay in the service's package.
 */
public final class GrabItServiceInjections {
    public static void injectPresenter(
            GrabItService instance, BackgroundContract.BackgroundPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectInteractor(
            GrabItService grabItService, ClipboardWatcher clipboardWatcher) {
        grabItService.clipboardWatcher = clipboardWatcher;
    }
}
