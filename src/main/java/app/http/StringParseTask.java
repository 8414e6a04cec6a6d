/*
 * Decodes a failure body with the handler's charset and posts it as text without any JSON parsing;
 * a null decode is posted as null.
 */
package app.http;

class StringParseTask implements Runnable {

    final JsonResponseHandler handler;
    final byte[] body;

    StringParseTask(JsonResponseHandler handler, byte[] body) {
        this.handler = handler;
        this.body = body;
    }

    @Override
    public void run() {
        String response = handler.decodeBody(body, handler.getCharset());
        handler.postRunnable(new StringSuccessRunnable(this, response));
    }
}
