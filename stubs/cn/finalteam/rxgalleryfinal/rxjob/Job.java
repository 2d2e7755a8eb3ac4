// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.rxjob.Job), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.rxjob;

/**
 * A piece of background work that reports how it went.
 */
public interface Job {

    Result execute();

    /**
     * What a job is built from: a key naming it and the object it works on.
     */
    class JobParams {
        private final String jobKey;
        private final Object data;

        public JobParams(String jobKey, Object data) {
            this.jobKey = jobKey;
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }

    /**
     * The outcome of a job. The data set on a constant is shared by everyone who uses that constant.
     */
    enum Result {
        SUCCESS, FAILURE;

        private Object resultData;

        public void setResultData(Object resultData) {
            this.resultData = resultData;
        }
    }
}
