/*
 * Delivers a parsed result, which may be null, to the task's handler as SUCCESS_CODE with an empty
 * error.
 */
package app.http;

class JsonSuccessRunnable implements Runnable {

    final JsonParseTask parseTask;
    final Object result;

    JsonSuccessRunnable(JsonParseTask parseTask, Object result) {
        this.parseTask = parseTask;
        this.result = result;
    }

    @Override
    public void run() {
        parseTask.handler.onResult(JsonResponseHandler.SUCCESS_CODE, result, "");
    }
}
