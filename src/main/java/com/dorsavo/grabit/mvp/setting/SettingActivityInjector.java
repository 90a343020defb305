/*
 * Declares the one call that fills a SettingActivity's injected members.
 */
package com.dorsavo.grabit.mvp.setting;

public interface SettingActivityInjector {
    public void injectMembers(SettingActivity activity);
}
