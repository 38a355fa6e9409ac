package com.nm.beautyforce;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import bfserver.BeautyForceServer;
import fbgraph.FacebookGraph;

/** Starts the replacement server on a free port of this machine before Robolectric starts the app,
 *  points Constants' server setting at it, and gives each test the server's starting data; once per run, installs the
 *  stand-in for Facebook's Graph server as the https handler for https://graph.facebook.com. */
public class AppRunner extends RobolectricTestRunner {

    /**
     * AppTest reaches this through the system class loader, outside Robolectric's sandbox, so the
     * server and port live across tests.
     */
    static final BeautyForceServer server = new BeautyForceServer();
    static int port;
    static boolean graph;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        try {
            // Locks the server as serverData() and setServerData() do, so a test never reads data
            // in the middle of a restart.
            synchronized (server) {
                // Stopping and starting again gives each test fresh starting data, reusing the
                // port chosen the first time.
                server.stop();
                port = server.start(port);
                // A JVM accepts only one URL stream handler factory and a second call throws,
                // hence the flag.
                if (!graph) URL.setURLStreamHandlerFactory(new FacebookGraph());
                graph = true;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Set before the test runs, so the app started inside it sees this run's port.
        System.setProperty("beautyforce.production", "http://127.0.0.1:" + port + "/");
        System.setProperty("beautyforce.development", "http://localhost:" + port + "/");
        super.runChild(method, notifier);
    }
}
