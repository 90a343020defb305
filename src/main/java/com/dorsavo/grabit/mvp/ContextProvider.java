/*
 * Lets presenters get an Android Context from the view that implements it.
 */
package com.dorsavo.grabit.mvp;

import android.content.Context;

public interface ContextProvider {
    public Context provideContext();
}
