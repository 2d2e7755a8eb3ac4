// Stand-in for the company's server, which can't be had here: the endpoints of notifications, messages and reminders (issue 12).
package companyserver;

import java.util.Map;

/**
 * Endpoints of notifications, messages and reminders (issue 12); their data comes from the seed (seed.json and seed-*.json).
 */
final class MessageApi {

    private final Store store;

    MessageApi(Store store) {
        this.store = store;
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
    }
}
