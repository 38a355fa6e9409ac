package com.nm.beautyforce;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import bfserver.BeautyForceServer;

/** Starts the replacement server on a free port of this machine before Robolectric starts the app,
 *  points Constants' server setting at it, and gives each test the server's starting data. */
public class AppRunner extends RobolectricTestRunner {

    static final BeautyForceServer server = new BeautyForceServer();
    static int port;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        try {
            synchronized (server) {
                server.stop();
                port = server.start(port);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("beautyforce.production", "http://127.0.0.1:" + port + "/");
        System.setProperty("beautyforce.development", "http://localhost:" + port + "/");
        super.runChild(method, notifier);
    }
}
