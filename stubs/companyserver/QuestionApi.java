// Stand-in for the company's server, which can't be had here: the endpoints of Q&A and evaluations (issue 11).
package companyserver;

import java.util.Map;

/**
 * Endpoints of Q&A and evaluations (issue 11); their data comes from the seed (seed.json and seed-*.json).
 */
final class QuestionApi {

    private final Store store;

    QuestionApi(Store store) {
        this.store = store;
    }

    void register(Map<String, CompanyServer.Endpoint> endpoints) {
    }
}
