/*
 * Declares the view handles and the bindable presenter for the player layout, and leaves storing
 * the presenter and rebinding to a concrete subclass. Both view references are set once in the
 * constructor and cannot be reassigned.
 */
package com.dorsavo.grabit.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.dorsavo.grabit.mvp.video.VideoPlayerDialog;

public abstract class BasePlayerBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutPlayer;
    @NonNull
    public final BetterVideoPlayer player;
    @Bindable
    protected VideoPlayerDialog presenter;

    protected BasePlayerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout layoutPlayer
            , BetterVideoPlayer player
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutPlayer = layoutPlayer;
        this.player = player;
    }

    /**
     * Implementations store the presenter, mark it dirty and schedule a rebind. Null is accepted.
     */
    public abstract void setPresenter(@Nullable VideoPlayerDialog presenter);

}
