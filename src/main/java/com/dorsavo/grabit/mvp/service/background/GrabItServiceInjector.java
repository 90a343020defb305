/*
 * Declares the one call that fills a GrabItService's injected members.
 */
package com.dorsavo.grabit.mvp.service.background;

public interface GrabItServiceInjector {

    void injectMembers(GrabItService service);
}
