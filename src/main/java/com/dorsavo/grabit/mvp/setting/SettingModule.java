/*
 * Keeps the settings view given at construction so it can be supplied to others. It also returns
 * SettingPresenterImpl unchanged as the contract presenter.
 */
package com.dorsavo.grabit.mvp.setting;

public class SettingModule {

    private SettingContract.SettingView view;

    public SettingModule(SettingContract.SettingView view) {
        this.view = view;
    }

    public SettingContract.SettingView getView() {
        return view;
    }

    public SettingContract.SettingPresenter bindPresenter(SettingPresenterImpl presenter) {
        return presenter;
    }
}
