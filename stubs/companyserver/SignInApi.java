// Stand-in for the company's server, which can't be had here: the endpoints of field sign-in (issue 13).
package companyserver;

import java.util.Map;

/**
 * Endpoints of field sign-in (issue 13); their data comes from the seed (seed.json and seed-*.json).
 */
final class SignInApi {

    private final Store store;

    SignInApi(Store store) {
        this.store = store;
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
    }
}
