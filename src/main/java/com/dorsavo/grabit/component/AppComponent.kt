/*
 * Root Dagger component of the app: it is built from AppModule and hands out one subcomponent for
 * each screen or service. Each factory method takes that feature's module and returns its
 * subcomponent type. That subcomponent can then inject both its own bindings and the singleton
 * bindings from AppModule.
 */
package com.dorsavo.grabit.component

import com.dorsavo.grabit.data.AppModule
import com.dorsavo.grabit.mvp.media.MediaActivityCallback
import com.dorsavo.grabit.mvp.media.MediaViewModule
import com.dorsavo.grabit.mvp.service.background.BackgroundModule
import com.dorsavo.grabit.mvp.service.background.GrabItServiceInjector
import com.dorsavo.grabit.mvp.service.download.DownloadFileServiceInjector
import com.dorsavo.grabit.mvp.service.download.DownloadModule
import com.dorsavo.grabit.mvp.setting.SettingActivityInjector
import com.dorsavo.grabit.mvp.setting.SettingModule
import com.dorsavo.grabit.mvp.splash.SplashComponent
import com.dorsavo.grabit.mvp.splash.SplashModule
import com.dorsavo.grabit.mvp.video.VideoAttacher
import com.dorsavo.grabit.mvp.video.VideoModule
import dagger.Component
import javax.inject.Singleton

/**
 * Singleton bindings are cached for each AppComponent instance, so a second built component would
 * hold its own database, preferences and network service.
 */
@Singleton @Component(modules = arrayOf(AppModule::class))
interface AppComponent {

    //Splash
    fun newSplashSubcomponent(module: SplashModule) : SplashComponent

    //Video
    fun newVideoSubcomponent(module: VideoModule) : VideoAttacher

    //Media View Module
    fun newMediaSubcomponent(module: MediaViewModule) : MediaActivityCallback

    //Setting
    fun newSettingSubcomponent(module: SettingModule) : SettingActivityInjector

    //Background service
    fun newBackgroundServiceSubcomponent(module: BackgroundModule): GrabItServiceInjector

    //Download service
    fun newDownloadServiceSubcomponent(module: DownloadModule): DownloadFileServiceInjector


}
