// Stand-in for the app's own backend (not the real server): the parameters of one request.
// Reads form bodies (UTF-8, list params as name[0]=..), JSON bodies (one flat object) and query strings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Req {

    /** Keys holding base64 text: only %XX is decoded, so a '+' stays for base64() to sort out. */
    private static final String[] RAW_KEYS = {"base64", "FileCode"};

    final Map<String, String> values = new LinkedHashMap<String, String>();
    final Map<String, JsonElement> json = new LinkedHashMap<String, JsonElement>();
    /** Set by a handler to give ErrorSimple a text on success. */
    String message = "";

    Req(String query, String body, String contentType) {
        if (query != null) {
            parseForm(query);
        }
        if (body != null && body.length() > 0) {
            String t = body.trim();
            if (t.startsWith("{") && (contentType == null || contentType.contains("json") || !t.contains("="))) {
                parseJson(t);
            } else {
                parseForm(body);
            }
        }
    }

    private void parseJson(String body) {
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive()) {
                values.put(e.getKey(), v.getAsString());
            } else if (!v.isJsonNull()) {
                json.put(e.getKey(), v);
                values.put(e.getKey(), v.toString());
            }
        }
    }

    private void parseForm(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = formDecode(eq < 0 ? pair : pair.substring(0, eq));
            String raw = eq < 0 ? "" : pair.substring(eq + 1);
            boolean keepPlus = false;
            for (String r : RAW_KEYS) {
                keepPlus |= r.equals(k);
            }
            values.put(k, keepPlus ? percentDecode(raw) : formDecode(raw));
        }
    }

    private static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return percentDecode(s.replace('+', ' '));
        }
    }

    /** Decodes %XX only; every other character stays as it is. */
    static String percentDecode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** The value under this exact name, else under the same name in other case; null if absent. */
    String s(String name) {
        String v = values.get(name);
        if (v == null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
        }
        return v;
    }

    /** Trimmed value, "" when absent. */
    String t(String name) {
        String v = s(name);
        return v == null ? "" : v.trim();
    }

    int i(String name, int def) {
        String v = t(name);
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean b(String name) {
        String v = t(name);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    /** The logged-in user's id as the app sends it ("" when logged out). */
    String userId() {
        String v = values.get("UserId");
        return v == null ? t("UserId") : v.trim();
    }

    /** A list param: name[0], name[1].. (or name[] / repeated), or a JSON array. */
    List<String> list(String name) {
        List<String> out = new ArrayList<String>();
        JsonElement a = json.get(name);
        if (a != null && a.isJsonArray()) {
            for (JsonElement e : a.getAsJsonArray()) {
                out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
            return out;
        }
        TreeMap<Integer, String> indexed = new TreeMap<Integer, String>();
        String prefix = name + "[";
        for (Map.Entry<String, String> e : values.entrySet()) {
            String k = e.getKey();
            if (k.startsWith(prefix) && k.endsWith("]")) {
                String idx = k.substring(prefix.length(), k.length() - 1);
                try {
                    indexed.put(idx.isEmpty() ? indexed.size() : Integer.parseInt(idx), e.getValue());
                } catch (NumberFormatException ignored) {
                    // not a list key
                }
            }
        }
        out.addAll(indexed.values());
        if (out.isEmpty() && s(name) != null && !t(name).isEmpty()) {
            out.add(t(name));
        }
        return out;
    }

    /** A JSON array param (JSON body), or a form value holding JSON array text; empty if neither. */
    JsonArray array(String name) {
        JsonElement a = json.get(name);
        if (a == null) {
            String v = s(name);
            try {
                a = v == null ? null : JsonParser.parseString(v);
            } catch (RuntimeException e) {
                a = null;
            }
        }
        return a != null && a.isJsonArray() ? a.getAsJsonArray() : new JsonArray();
    }

    /**
     * Decodes base64 text: the standard alphabet, or the app's variant ('+' sent as '-', '/' as '_',
     * '=' as a space), with or without line breaks and padding. Null if nothing decodes.
     */
    static byte[] base64(String s) {
        if (s == null) {
            return null;
        }
        String t = s.replace("\r", "").replace("\n", "");
        if (t.indexOf('-') >= 0 || t.indexOf('_') >= 0) {
            // the app's variant sent through a form encoder: a '+' there was a space (an '=')
            t = t.replace('+', ' ');
        }
        t = t.replaceAll("[ =]+$", "");
        t = t.replace(' ', '+').replace('-', '+').replace('_', '/').replaceAll("[^A-Za-z0-9+/]", "");
        while (t.length() % 4 != 0) {
            t += "=";
        }
        try {
            byte[] b = Base64.getDecoder().decode(t);
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
