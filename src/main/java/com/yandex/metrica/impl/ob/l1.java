package com.yandex.metrica.impl.ob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.metrica.CounterConfiguration;

/**
 * Builds the base reporting component for one reporter configuration, then registers an Ag for
 * that configuration's apiKey in the reporters container.
 */
class l1 extends B {

    /**
     * Convenience entry point: creates the A0 from the context and passes everything on to the
     * private constructor.
     */
    public l1(
            Context context,
            A3 databaseStorage,
            @NonNull com.yandex.metrica.e_2 reporterConfiguration,
            T1 identifiersProvider
            ) {
        this(
                context,
                databaseStorage,
                reporterConfiguration,
                identifiersProvider,
                new A0(context)
        );
    }

    /**
     * The single A0 instance is passed both as the report file handler factory and into s6_2, so
     * the two share it.
     */
    private l1(
        @NonNull final Context context,
        @NonNull A3 databaseStorage,
        @NonNull com.yandex.metrica.e_2 reporterConfiguration,
        @NonNull T1 identifiersProvider,
        @NonNull A0 reportFileHandlerFactory
    ) {
        this(
                context,
                identifiersProvider,
                reporterConfiguration,
                new Q1(
                        databaseStorage,
                        new CounterConfiguration(reporterConfiguration),
                        reporterConfiguration.userProfileID
                ),
                reportFileHandlerFactory,
                P.g().j(),
                new Zg(),
                new Yg(null, null),
                new X6(),
                new S6(),
                new M6(),
                new K6(),
                new s6_2(reportFileHandlerFactory),
                P.g().k()
        );
    }

    public l1(
            Context context,
            T1 identifiersProvider,
            @NonNull com.yandex.metrica.e_2 reporterConfiguration,
            Q1 globalStorageProvider,
            @NonNull A0 reportFileHandlerFactory,
            @NonNull bm serviceExecutor,
            @NonNull Zg serviceProvider,
            @NonNull Yg reporterContext,
            @NonNull X6 dataCollectorFactory,
            @NonNull S6 executionPerformerFactory,
            @NonNull M6 mainLooperExecutionPerformerFactory,
            @NonNull K6 dataSendAvailabilityMonitorFactory,
            @NonNull s6_2 requestProviderFactory,
            @NonNull zg reportersContainer
    ) {
        // Java requires super to come first, so the service provider argument is computed inline
        // from the identifiers and the apiKey.
        super(
                context,
                identifiersProvider,
                globalStorageProvider,
                reportFileHandlerFactory,
                serviceExecutor,
                serviceProvider.a(identifiersProvider.b(), reporterConfiguration.apiKey, false),
                reporterContext,
                dataCollectorFactory,
                executionPerformerFactory,
                mainLooperExecutionPerformerFactory,
                dataSendAvailabilityMonitorFactory,
                requestProviderFactory
        );
        // This runs only after super has returned, so during super's construction this constructor
        // has not yet registered its reporter.
        Ag reporter = new Ag(reporterConfiguration, identifiersProvider);
        reportersContainer.a(reporterConfiguration.apiKey, reporter);
    }
}
