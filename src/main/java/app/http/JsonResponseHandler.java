/*
 * Turns async HTTP responses into a single onResult callback that carries one of four codes.
 * Success bodies are parsed as JSON into dataType by a JsonParseTask, while failure bodies are
 * only decoded to text by a StringParseTask. Both tasks run on a new thread unless the handler is
 * in synchronous mode, and both hand their result back through postRunnable. One Gson instance is
 * shared by all handlers and built lazily.
 */
package app.http;

import cz.msebera.android.httpclient.Header;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONException;

public abstract class JsonResponseHandler<T> extends AsyncHttpResponseHandler {

    /**
     * These codes are passed as onResult's first argument in place of the HTTP status: 9990 for a
     * parsed success, 9991 for a parse failure or a failure reply with a body, 9992 for a cancel,
     * and 9993 for a failure with no body.
     */
    public static final int PARSE_FAILURE_CODE = 9991;
    public static final int SUCCESS_CODE = 9990;
    public static final int NETWORK_FAILURE_CODE = 9993;
    public static final int CANCEL_CODE = 9992;
    private static Gson gson = null;
    private Class<T> dataType;

    public JsonResponseHandler(Class<T> dataType) {
        this("UTF-8", dataType);
    }

    public JsonResponseHandler(String encoding, Class<T> dataType) {
        setCharset(encoding);
        this.dataType = dataType;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // 204 No Content: nothing to parse
        if (statusCode != 204) {
            Runnable parser = new JsonParseTask(this, responseBody);
            if (!getUseSynchronousMode()) {
                new Thread(parser).start();
            } else {
                parser.run();
            }
        } else {
            // A 204 reply reports PARSE_FAILURE_CODE with an empty error, not SUCCESS_CODE with a
            // null result.
            onResult(PARSE_FAILURE_CODE, null, "");
        }
    }

    @Override
    public void onCancel() {
        onResult(CANCEL_CODE, null, "Cancel Request");
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failed request with a body reports PARSE_FAILURE_CODE with the decoded body as the
        // error text. The HTTP status and the Throwable are not passed on.
        if (responseBody != null) {
            Runnable parser = new StringParseTask(this, responseBody);
            if (!getUseSynchronousMode()) {
                new Thread(parser).start();
            } else {
                parser.run();
            }
        } else {
            onResult(NETWORK_FAILURE_CODE, null, "");
        }

    }

    /**
     * A null body, or one that decodeBody cannot decode, yields null, which JsonParseTask still
     * reports as SUCCESS_CODE. Malformed JSON throws, and the task turns that into a failure.
     */
    protected T parseResponse(byte[] responseBody) throws JSONException, JsonSyntaxException {
        T parsedValue = null;

        if (responseBody != null) {
            String body = decodeBody(responseBody, getCharset());

            if (body != null) {
                parsedValue = getGson().fromJson(body, dataType);
            }
        }

        return parsedValue;

    }

    /**
     * Returns null for a null body or an unsupported charset name.
     */
    public String decodeBody(byte[] responseBody, String encoding) {
        String body = null;

        try {
            body = (responseBody == null) ? null : new String(responseBody, encoding);
            // strip a leading byte order mark
            if (body != null && body.startsWith("\uFEFF")) {
                body = body.substring(1);
            }
        } catch (UnsupportedEncodingException e) {
            // unsupported charset: no body
        }
        return body;
    }

    public abstract void onResult(int statusCode, T response, String error);

    /**
     * Re-declared so that the parse tasks of this package can hand their results back.
     */
    @Override
    protected void postRunnable(Runnable runnable) {
        super.postRunnable(runnable);
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .create();
        }

        return gson;
    }

    private static class DateDeserializer implements JsonDeserializer {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return parseDate(json, typeOfT, context);
        }

        // parses "/Date(millis+offset)/" into a Date from the millis part
        public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String dateAsString = json.getAsJsonPrimitive().getAsString();
            // For "/Date(1234+0800)/", the whole match is replaced by group 2, "1234", giving new
            // Date(1234). Text that does not match is left as is, so a bare "1234" also parses,
            // and any non-numeric text throws NumberFormatException.
            String reg = Pattern.compile("\\/(Date\\((.*?)(\\+.*)?\\))\\/").matcher(dateAsString).replaceAll("$2");

            return new Date(Long.valueOf(reg));
        }

    }
}
