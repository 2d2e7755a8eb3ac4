package com.vellevan.laikeyi;

import companyserver.CompanyServer;

/**
 * The company server's replacement (stubs/companyserver), started once per test run on the port
 * that the app's setting R.string.api_base_url names.
 */
public final class TestServer {

    public static final int PORT = 18080;

    private static CompanyServer server;

    private TestServer() {
    }

    public static synchronized CompanyServer start() {
        if (server == null) {
            server = CompanyServer.start(PORT);
        }
        return server;
    }
}
