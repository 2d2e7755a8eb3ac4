// Stand-in for the company's server, which can't be had here: the endpoints of customers and the address book (issue 10).
package companyserver;

import java.util.Map;

/**
 * Endpoints of customers and the address book (issue 10); their data comes from the seed (seed.json and seed-*.json).
 */
final class CustomerApi {

    private final Store store;

    CustomerApi(Store store) {
        this.store = store;
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
    }
}
