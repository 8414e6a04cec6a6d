/*
 * Passes decoded failure-body text to the handler as the error string, with PARSE_FAILURE_CODE and
 * no result.
 */
package app.http;

class StringSuccessRunnable implements Runnable {

    final StringParseTask stringTask;
    final String text;

    StringSuccessRunnable(StringParseTask stringTask, String text) {
        this.stringTask = stringTask;
        this.text = text;
    }

    @Override
    public void run() {
        stringTask.handler.onResult(JsonResponseHandler.PARSE_FAILURE_CODE, null, text);
    }

}
