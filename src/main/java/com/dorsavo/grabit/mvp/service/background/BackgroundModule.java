/*
 * Keeps the background view passed in at construction and hands it out unchanged. It also builds a
 * new ClipboardWatcher from that view's context on each call, and returns a GrabItPresenter
 * unchanged as the contract presenter.
 */
package com.dorsavo.grabit.mvp.service.background;

import com.dorsavo.grabit.clipboard.ClipboardWatcher;

public class BackgroundModule {

    private BackgroundContract.BackgroundView view;

    public BackgroundModule(BackgroundContract.BackgroundView view) {
        this.view = view;
    }

    public BackgroundContract.BackgroundView getView() {
        return view;
    }

    public ClipboardWatcher provideInteractor() {
        return new ClipboardWatcher(view.provideContext());
    }

    public BackgroundContract.BackgroundPresenter bindPresenter(GrabItPresenter presenter) {
        return presenter;
    }

}
