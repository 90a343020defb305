/*
 * Assigns the presenter straight into SettingActivity's package-visible field during injection.
 */
package com.dorsavo.grabit.mvp.setting;

public final class SettingActivityInjections {
    public static void injectPresenter(
            SettingActivity instance, SettingContract.SettingPresenter presenter) {
        instance.presenter = presenter;
    }
}
