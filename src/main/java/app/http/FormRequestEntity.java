/*
 * Builds a URL-form request body once, in the constructor, from fixed parameters plus a save id
 * and a Base64 image, then streams it to the HTTP client while reporting progress to a
 * caller-supplied callback. The body bytes and their length are fixed at construction, so the
 * reported content length matches what writeTo sends. Write errors go to the callback instead of
 * being thrown.
 */
package app.http;

import app.util.Md5Util;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import com.loopj.android.http.AsyncHttpClient;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.view.account.UserSession;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

public class FormRequestEntity implements HttpEntity
{
    private static final UnsupportedOperationException UNSUPPORTED = new UnsupportedOperationException(
			"Unsupported operation in this implementation.");
    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
    private final int contentLength;
    private byte[] contentBytes;
    private final ProgressCallback callback;

    /**
     * callback must not be null, because every progress and error report goes through it. Each
     * parameter is written in a fixed order as key=value followed by '&', so the body ends with a
     * trailing '&', as in "...&flag=50&base64=<data>&".
     */
    public FormRequestEntity(ProgressCallback callback, String idTip, String imgBase64)
    {
        this.callback = callback;
        String time = BaseRequest.dateFormat.format(new Date());
        StringBuilder sb = new StringBuilder();
        appendParam(sb, "Time", time);
        // ApiKey is the upper-cased result of Md5Util.md52 over the literal prefix joined with the
        // same time string sent as Time, so both values come from one Date.
        appendParam(sb, "ApiKey", Md5Util.md52("API_KEY_SALT" + time).toUpperCase(Locale.getDefault()));
        appendParam(sb, "appversion", "2.1");
        // append prints the float as "2.4" and the int flag below as "50".
        appendParam(sb, "Version", 2.4F);
        appendParam(sb, "UserId", UserSession.getInstance().getUserId());
        appendParam(sb, "saveId", idTip);
        appendParam(sb, "flag", 50);
        appendParam(sb, "base64", imgBase64);
        // getBytes() with no argument uses the platform default charset, and the length is taken
        // from these bytes rather than from the string.
        contentBytes = sb.toString().getBytes();
        contentLength = contentBytes.length;
    }

    private StringBuilder appendParam(StringBuilder sb, String key, Object value){
        return sb.append(key).append('=').append(value).append('&');
    }

    @Override
    public boolean isRepeatable()
    {
        return false;
    }

    @Override
    public boolean isChunked()
    {
        return false;
    }

    @Override
    public boolean isStreaming()
    {
        return false;
    }

    @Override
    public long getContentLength()
    {
        return contentLength;
    }

    @Override
    public Header getContentEncoding()
    {
        return null;
    }

    @Override
    public Header getContentType()
    {
        return new BasicHeader("Content-Type", CONTENT_TYPE);
    }

    @Override
    public void consumeContent() throws IOException, UnsupportedOperationException
    {
    }

    @Override
    public InputStream getContent() throws IOException, UnsupportedOperationException
    {
        throw UNSUPPORTED;
    }

    /**
     * Copies the body in 1024-byte chunks and reports the running total after each write. For
     * example, a 2500-byte body reports 1024, 2048 and 2500, each against a total of 2500. Any
     * exception from the stream goes to onError, and the byte source is closed in finally either
     * way.
     */
    @Override
    public void writeTo(OutputStream outstream)
    {

        int currentTransferredBytes = 0;
        if (outstream == null || contentBytes == null)
        {
            reportError(new IllegalStateException("Output stream cannot be null."));
        }
        ByteArrayInputStream content = null;
        try
        {
            content = new ByteArrayInputStream(contentBytes);
            byte[] tmp = new byte[1024];
            int bytesRead;
            while ((bytesRead = content.read(tmp)) != -1)
            {
                outstream.write(tmp, 0, bytesRead);
                currentTransferredBytes += bytesRead;
                reportProgress(currentTransferredBytes);
            }
            outstream.flush();
        }
        catch (Exception e)
        {
            reportError(e);
        }
        finally
        {
            AsyncHttpClient.silentCloseInputStream(content);
        }

    }

    private void reportProgress(int transferredBytes)
    {
        callback.onProgress(transferredBytes, contentLength);
    }

    private void reportError(Exception e)
    {
        callback.onError(e);
    }

    /**
     * Receives the cumulative byte count and the fixed total from writeTo, and any exception
     * raised while writing.
     */
    public interface ProgressCallback
    {
        void onProgress(int currentTransferredBytes, int totalBytes);
        void onError(Exception e);
    }
}
