// Stand-in for the app's own backend (not the real server): the plain one-colour PNG shapes that the
// replies name. A name says what to draw: <shape>_<RRGGBB or AARRGGBB>_<W>x<H>.png, shape one of
// rect, oval, diamond, frame, shirt, none. PNG bytes are written by hand (no java.awt).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Png {

    private static final Pattern NAME = Pattern.compile(
            "(rect|oval|diamond|frame|shirt|none)_([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})_(\\d{1,4})x(\\d{1,4})\\.png");

    /** T-shirt outline, as fractions of the width and height. */
    private static final double[] SHIRT = {
            0.32, 0.06, 0.42, 0.06, 0.50, 0.12, 0.58, 0.06, 0.68, 0.06, 0.95, 0.22, 0.86, 0.38,
            0.76, 0.32, 0.76, 0.95, 0.24, 0.95, 0.24, 0.32, 0.14, 0.38, 0.05, 0.22};

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<String, byte[]>();

    private Png() {
    }

    /** The image file name for a shape. */
    static String name(String shape, String color, int w, int h) {
        return shape + "_" + color + "_" + w + "x" + h + ".png";
    }

    /** The PNG for a name made by {@link #name}, or null if the name is not one. */
    static byte[] forName(String name) {
        byte[] png = CACHE.get(name);
        if (png == null) {
            Matcher m = NAME.matcher(name);
            if (!m.matches()) {
                return null;
            }
            int w = Math.max(1, Math.min(2000, Integer.parseInt(m.group(3))));
            int h = Math.max(1, Math.min(2000, Integer.parseInt(m.group(4))));
            String hex = m.group(2);
            long argb = Long.parseLong(hex, 16) | (hex.length() == 6 ? 0xFF000000L : 0L);
            png = draw(m.group(1), (int) argb, w, h);
            CACHE.put(name, png);
        }
        return png;
    }

    private static boolean inside(String shape, int x, int y, int w, int h) {
        double fx = (x + 0.5) / w;
        double fy = (y + 0.5) / h;
        if ("rect".equals(shape)) {
            return true;
        } else if ("oval".equals(shape)) {
            double dx = fx - 0.5, dy = fy - 0.5;
            return dx * dx + dy * dy <= 0.25;
        } else if ("diamond".equals(shape)) {
            return Math.abs(fx - 0.5) + Math.abs(fy - 0.5) <= 0.5;
        } else if ("frame".equals(shape)) {
            int t = Math.max(2, Math.min(w, h) / 40);
            return x < t || y < t || x >= w - t || y >= h - t;
        } else if ("shirt".equals(shape)) {
            boolean in = false;
            for (int i = 0, j = SHIRT.length - 2; i < SHIRT.length; j = i, i += 2) {
                double xi = SHIRT[i], yi = SHIRT[i + 1], xj = SHIRT[j], yj = SHIRT[j + 1];
                if ((yi > fy) != (yj > fy) && fx < (xj - xi) * (fy - yi) / (yj - yi) + xi) {
                    in = !in;
                }
            }
            return in;
        }
        return false;
    }

    private static byte[] draw(String shape, int argb, int w, int h) {
        byte[] raw = new byte[h * (1 + 4 * w)];
        byte r = (byte) (argb >> 16), g = (byte) (argb >> 8), b = (byte) argb, a = (byte) (argb >>> 24);
        int p = 0;
        for (int y = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                if (inside(shape, x, y, w, h)) {
                    raw[p] = r;
                    raw[p + 1] = g;
                    raw[p + 2] = b;
                    raw[p + 3] = a;
                }
                p += 4;
            }
        }
        Deflater d = new Deflater(9);
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 6, 0, 0, 0};
            int32(ihdr, 0, w);
            int32(ihdr, 4, h);
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void int32(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] head = new byte[8];
        int32(head, 0, data.length);
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, head, 4, 4);
        out.write(head);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(head, 4, 4);
        crc.update(data);
        byte[] c = new byte[4];
        int32(c, 0, (int) crc.getValue());
        out.write(c);
    }
}
