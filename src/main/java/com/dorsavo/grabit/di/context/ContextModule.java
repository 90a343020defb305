/*
 * Holds the Context passed to its constructor and returns that same reference from getContext.
 */
package com.dorsavo.grabit.di.context;

import android.content.Context;

public class ContextModule {

    private Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

}
