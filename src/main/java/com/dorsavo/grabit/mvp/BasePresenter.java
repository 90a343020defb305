/*
 * Presenter contract whose close lets a view release presenter resources.
 */
package com.dorsavo.grabit.mvp;

public interface BasePresenter {

    public void close();

}
