/*
 * Reports a failed body parse back to the task's handler as PARSE_FAILURE_CODE, with no result and
 * a fixed message.
 */
package app.http;

class JsonFailureRunnable implements Runnable {

    final JsonParseTask parseTask;

    JsonFailureRunnable(JsonParseTask parseTask) {
        this.parseTask = parseTask;
    }

    @Override
    public void run() {
        parseTask.handler.onResult(JsonResponseHandler.PARSE_FAILURE_CODE, null, "Gson parse failure");
    }
}
