package com.nm.beautyforce;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import bfserver.BeautyForceServer;
import fbgraph.FacebookGraph;

/** Starts the replacement server on a free port of this machine before Robolectric starts the app,
 *  points Constants' server setting at it, and gives each test the server's starting data; once per run, installs the
 *  stand-in for Facebook's Graph server as the https handler for https://graph.facebook.com, and an http handler that
 *  refuses a request made on the thread named in mainThread, as Android refuses a network call on an app's main thread. */
public class AppRunner extends RobolectricTestRunner {

    static final BeautyForceServer server = new BeautyForceServer();
    static int port;
    static boolean graph;
    static volatile Thread mainThread;      // set by AppTest.mainThreadRefusesNetwork

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        try {
            synchronized (server) {
                server.stop();
                port = server.start(port);
                if (!graph) {
                    URL jdk = new URL("http://127.0.0.1/");      // made before install: carries the JDK's handler
                    FacebookGraph facebook = new FacebookGraph();
                    URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") ? facebook.createURLStreamHandler(protocol) : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            if (Thread.currentThread() == mainThread) throw new android.os.NetworkOnMainThreadException();
                            return new URL(jdk, url.toExternalForm()).openConnection();
                        }
                    });
                }
                graph = true;
                mainThread = null;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("beautyforce.production", "http://127.0.0.1:" + port + "/");
        System.setProperty("beautyforce.development", "http://localhost:" + port + "/");
        super.runChild(method, notifier);
    }
}
