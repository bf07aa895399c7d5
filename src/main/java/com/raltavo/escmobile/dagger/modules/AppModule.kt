/*
 * Supplies app-wide singletons, all rooted in the App instance. App is bound as both Application
 * and Context, and every other provider here takes that Context as its input. @Singleton makes
 * each provider run once per component, so every consumer shares the same connection helper,
 * trackers, keyboard service, databases and WorkManager.
 */
package com.raltavo.escmobile.dagger.modules

import android.app.Application
import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.work.Configuration
import androidx.work.WorkManager

import com.raltavo.escmobile.App
import com.raltavo.escmobile.datasource.database.AppDatabase
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.net.analytics.impl.TrackerImpl
import com.raltavo.escmobile.net.performance.Tracer
import com.raltavo.escmobile.net.performance.impl.TracerImpl
import com.raltavo.escmobile.util.ConnectionUtil

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Singleton
    internal fun provideApp(app: App): Application {
        return app
    }

    @Provides
    @Singleton
    internal fun provideContext(app: App): Context {
        return app
    }

    @Provides
    @Singleton
    internal fun provideConnectionUtil(context: Context): ConnectionUtil {
        return ConnectionUtil(context)
    }

    @Provides
    @Singleton
    internal fun provideTracker(context: Context): Tracker {
        return TrackerImpl(context)
    }

    @Provides
    @Singleton
    internal fun provideTracer(): Tracer {
        return TracerImpl()
    }

    @Provides
    @Singleton
    internal fun provideInputMethodManager(context: Context): InputMethodManager {
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    @Named("appMainDatabase")
    @Provides
    @Singleton
    internal fun provideAppMainDatabase(context: Context): AppDatabase {
        return AppDatabase.create(context, "app_main_db.db")
    }

    @Named("appDemoDatabase")
    @Provides
    @Singleton
    internal fun provideAppDemoDatabase(context: Context): AppDatabase {
        return AppDatabase.create(context, "app_demo_db.db")
    }

    @Provides
    @Singleton
    internal fun provideWorkManager(context: Context): WorkManager {
        val configuration = Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.ERROR)
            .build()
        // WorkManager.initialize throws if WorkManager is already initialized in the process, so
        // this must be the first initialization, and @Singleton keeps this component from calling
        // it twice. getInstance then returns the instance configured to log at ERROR level only.
        WorkManager.initialize(context, configuration)
        return WorkManager.getInstance(context)
    }
}
