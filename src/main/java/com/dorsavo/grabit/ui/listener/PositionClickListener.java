/*
 * Adapts View.OnClickListener to a callback that also receives a fixed int id, so one callback
 * object can serve several views and tell them apart.
 */
package com.dorsavo.grabit.ui.listener;

import android.view.View;

/**
 * Click listener of the binding classes: hands each click to the binding with the id of the slot
 * it was made for.
 */
public final class PositionClickListener implements View.OnClickListener {

    private final ItemClickCallback callback;
    /**
     * Set once at construction and passed unchanged with every click.
     */
    private final int sourceId;

    public PositionClickListener(ItemClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(sourceId, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int sourceId, View view);
    }
}
