/*
 * Parses a success body into the handler's data type on whatever thread runs it. It then posts a
 * success runnable, or a failure runnable for any exception, through the handler's postRunnable.
 */
package app.http;

class JsonParseTask implements Runnable {

    final JsonResponseHandler handler;
    final byte[] body;

    JsonParseTask(JsonResponseHandler handler, byte[] body) {
        this.handler = handler;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            Object response = handler.parseResponse(body);
            handler.postRunnable(new JsonSuccessRunnable(this, response));
        } catch (Exception e) {
            handler.postRunnable(new JsonFailureRunnable(this));
        }
    }
}
