// Stand-in for the company's server, which can't be had here: the GET side (H5 pages and images).
package companyserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * GET answers: /h5/... is a plain HTML page naming the path and its parameters, so the app's
 * web view shows something; /img/... is an uploaded file (found by its last path segment) or,
 * for an image path nobody uploaded, a small plain-coloured PNG made from the path.
 */
final class Pages {

    /** A GET answer: status, content type and bytes. */
    static final class Page {
        final int status;
        final String contentType;
        final byte[] bytes;

        Page(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Store store;

    Pages(Store store) {
        this.store = store;
    }

    Page h5(String path, String rawQuery) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(escape(path)).append("</title></head>\n<body>\n")
                .append("<h1>").append(escape(path)).append("</h1>\n")
                .append("<p>H5 page of the company server stand-in.</p>\n");
        if (rawQuery != null && !rawQuery.isEmpty()) {
            html.append("<ul>\n");
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                html.append("<li>").append(escape(key)).append(" = ").append(escape(value)).append("</li>\n");
            }
            html.append("</ul>\n");
        }
        html.append("</body></html>\n");
        return new Page(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    Page image(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Store.Upload upload;
        synchronized (store) {
            upload = store.upload(name);
        }
        if (upload != null) {
            return new Page(200, upload.contentType, upload.bytes);
        }
        String lower = name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            return new Page(200, "image/png", placeholder(path));
        }
        return notFound(path);
    }

    static Page notFound(String path) {
        return new Page(404, "text/plain; charset=utf-8",
                ("not found: /" + path + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** A 96x96 PNG: a frame and a centre in two colours taken from the path's hash. */
    private static byte[] placeholder(String path) throws IOException {
        int hash = path.hashCode();
        int outer = 0xff000000 | (hash & 0x7f7f7f);
        int inner = 0xff000000 | ((hash & 0x7f7f7f) + 0x808080);
        int size = 96;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean frame = x < 12 || y < 12 || x >= size - 12 || y >= size - 12;
                image.setRGB(x, y, frame ? outer : inner);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
