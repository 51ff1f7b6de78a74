// Stand-in for the content service's Wi-Fi import from a computer: the phone's passcode and channel
// (api/sync/order), the computer's page at the address the phone shows (daoru: a plain form that takes
// the passcode and files, and refuses a passcode that wasn't given, is past its time or was replaced by
// the phone's next), the phone's heartbeat, which lists the files sent on its channel that it hasn't
// fetched (api/sync/beat), the download token (api/sync/token) and each file's bytes, its name and size
// in the headers (api/sync/down). What the computer sent is kept while the server runs.
package contentserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.ContentServer.Request;
import contentserver.Handlers.Handler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PcImport {
    /** Seconds: a passcode's time, a channel's time and the gap between the phone's heartbeats. */
    private static final int PASSCODE_TTL = 600;
    private static final int CHANNEL_TTL = 3600;
    private static final int BEAT_GAP = 3;
    /** The computer's page, the link table's "daoru". */
    private static final String PAGE = "daoru";
    private static final String FORM = "<form method=\"post\" action=\"" + PAGE + "\" enctype=\"multipart/form-data\">"
            + "<p><label>Passcode <input name=\"passcode\" inputmode=\"numeric\"></label></p>"
            + "<p><label>File <input type=\"file\" name=\"file\" multiple></label></p>"
            + "<p><button>Send to the phone</button></p></form>";

    private final Random random = new Random();
    /** The channels by passcode and by id; each phone's (user's) latest passcode. */
    private final Map<String, Channel> byPasscode = new HashMap<>();
    private final Map<String, String> passcodes = new HashMap<>();
    private final Map<String, Channel> channels = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private int filesSent;

    /** A phone's channel: until when its passcode is taken, and the files sent on it. */
    private static final class Channel {
        final String id;
        final long passcodeUntil;
        final List<Sent> files = new ArrayList<>();

        Channel(String id, long passcodeUntil) {
            this.id = id;
            this.passcodeUntil = passcodeUntil;
        }
    }

    private static final class Sent {
        final String id;
        final String name;
        final byte[] bytes;
        boolean fetched;

        Sent(String id, String name, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** Adds the endpoints and the computer's page to routes. */
    void addTo(Map<String, Handler> routes) {
        routes.put("api/sync/order", this::order);
        routes.put(PAGE, this::page);
        routes.put("api/sync/beat", this::beat);
        routes.put("api/sync/token", request -> token());
        routes.put("api/sync/down", this::down);
    }

    /**
     * A scene's link table (domain: each entry's name and url, an address that the app shows the user) with a url
     * that is a path given as that path's address on this server (host:port/path); the scene itself is kept as read.
     */
    static JSONObject linked(Request request, JSONObject scene) {
        if (scene == null || scene.getJSONArray("domain") == null) {
            return scene;
        }
        JSONObject copy = (JSONObject) scene.clone();
        JSONArray domain = new JSONArray();
        for (Object item : scene.getJSONArray("domain")) {
            JSONObject entry = (JSONObject) ((JSONObject) item).clone();
            String url = entry.getString("url");
            if (url != null && !url.contains(".")) {
                entry.put("url", request.base().substring("http://".length()) + url);
            }
            domain.add(entry);
        }
        copy.put("domain", domain);
        return copy;
    }

    /**
     * api/sync/order: a new passcode and channel for the phone, their times and the heartbeat gap (seconds). The
     * phone's passcode before it is no longer taken: the phone beats only its new channel.
     */
    private synchronized Answer order(Request request) {
        String passcode;
        do {
            passcode = String.format("%06d", random.nextInt(1000000));
        } while (byPasscode.containsKey(passcode));
        Channel channel = new Channel("ch" + (channels.size() + 1), System.currentTimeMillis() + PASSCODE_TTL * 1000L);
        byPasscode.put(passcode, channel);
        String user = request.user();
        if (user != null) {
            byPasscode.remove(passcodes.put(user, passcode));
        }
        channels.put(channel.id, channel);
        JSONObject answer = new JSONObject(true);
        answer.put("passcode", idAndTtl(passcode, PASSCODE_TTL));
        answer.put("channel", idAndTtl(channel.id, CHANNEL_TTL));
        answer.put("beat_gap", BEAT_GAP);
        return Answer.json(answer);
    }

    /**
     * daoru: the form (GET); its post keeps each file given for the channel of the passcode given, answering the
     * page again with what was sent, or refused (403) when the passcode isn't one taken or its time is past.
     */
    private Answer page(Request request) {
        if (!"POST".equals(request.method)) {
            return html(200, "Send files to the phone", "Give the passcode that the phone shows, and the files.");
        }
        String passcode = null;
        List<String> names = new ArrayList<>();
        List<byte[]> files = new ArrayList<>();
        for (Object[] part : parts(request.body)) {
            if ("passcode".equals(part[0]) && part[1] == null) {
                passcode = new String((byte[]) part[2], StandardCharsets.UTF_8).trim();
            } else if ("file".equals(part[0]) && part[1] != null && !((String) part[1]).isEmpty()) {
                names.add((String) part[1]);
                files.add((byte[]) part[2]);
            }
        }
        synchronized (this) {
            Channel channel = passcode == null ? null : byPasscode.get(passcode);
            if (channel == null || channel.passcodeUntil < System.currentTimeMillis()) {
                return html(403, "Passcode not taken",
                        "That is not the passcode the phone shows, or its time is past.");
            }
            if (files.isEmpty()) {
                return html(400, "No file", "Choose a file to send.");
            }
            StringBuilder sent = new StringBuilder("Sent to the phone:");
            for (int i = 0; i < files.size(); i++) {
                filesSent++;
                channel.files.add(new Sent("pc" + filesSent, names.get(i), files.get(i)));
                sent.append(' ').append(escape(names.get(i))).append(i + 1 < files.size() ? "," : ".");
            }
            return html(200, "Sent", sent.toString());
        }
    }

    /** api/sync/beat: the channel's state (s: 1 once the computer sent on it) and the files it hasn't fetched (pr). */
    private synchronized Answer beat(Request request) {
        Channel channel = channels.get(request.param("channel"));
        JSONObject answer = new JSONObject(true);
        answer.put("s", channel == null || channel.files.isEmpty() ? 0 : 1);
        JSONArray docs = new JSONArray();
        for (Sent file : channel == null ? new ArrayList<Sent>() : channel.files) {
            if (!file.fetched) {
                JSONObject doc = new JSONObject(true);
                doc.put("id", file.id);
                doc.put("nm", file.name);
                doc.put("sz", file.bytes.length);
                docs.add(doc);
            }
        }
        if (!docs.isEmpty()) {
            JSONObject process = new JSONObject(true);
            process.put("pid", channel.id);
            process.put("st", 1);
            process.put("ct", docs.size());
            process.put("ds", docs);
            answer.put("pr", Handlers.wrap(channel.id, process));
        }
        return Answer.json(answer);
    }

    /** api/sync/token: a token that the downloads sign with. */
    private synchronized Answer token() {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.add(token);
        return Answer.json(Handlers.wrap("token", token));
    }

    /**
     * api/sync/down: the bytes of the file doc_id (an id of this server's, whatever channel sent it: the query's own
     * channel, which the app's common parameters repeat empty, isn't needed), signed with a token given; its name
     * (UTF-8) and size in the headers "name" and "size". It is fetched then: the heartbeat no longer lists it.
     */
    private synchronized Answer down(Request request) {
        if (!tokens.contains(request.param("sign"))) {
            return Answer.missing();
        }
        for (Channel channel : channels.values()) {
            for (Sent file : channel.files) {
                if (file.id.equals(request.param("doc_id"))) {
                    file.fetched = true;
                    Answer answer = Answer.file("application/octet-stream", file.bytes);
                    answer.headers.put("name", new String(file.name.getBytes(StandardCharsets.UTF_8),
                            StandardCharsets.ISO_8859_1));
                    answer.headers.put("size", String.valueOf(file.bytes.length));
                    return answer;
                }
            }
        }
        return Answer.missing();
    }

    /**
     * The parts of a multipart form body (its first line is the boundary): each part's name, its file name (without
     * a folder; null for a field) and its bytes.
     */
    private static List<Object[]> parts(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<Object[]> parts = new ArrayList<>();
        int lineEnd = text.indexOf("\r\n");
        if (!text.startsWith("--") || lineEnd < 0) {
            return parts;
        }
        String boundary = "\r\n" + text.substring(0, lineEnd);
        for (int at = lineEnd + 2, end; (end = text.indexOf(boundary, at)) >= 0; at = end + boundary.length() + 2) {
            int head = text.indexOf("\r\n\r\n", at);
            if (head < 0 || head > end) {
                break;
            }
            String disposition = text.substring(at, head);
            String file = attribute(disposition, "filename");
            parts.add(new Object[]{attribute(disposition, "name"),
                    file == null ? null : file.substring(Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\')) + 1),
                    Arrays.copyOfRange(body, head + 4, end)});
        }
        return parts;
    }

    /** The value of a part head's attribute (name="value"), read as UTF-8; null when it has none. */
    private static String attribute(String head, String name) {
        Matcher matcher = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
        return matcher.find()
                ? new String(matcher.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static JSONObject idAndTtl(String id, int ttl) {
        JSONObject object = new JSONObject(true);
        object.put("id", id);
        object.put("ttl", ttl);
        return object;
    }

    /** The page: its title, a line and the form. */
    private static Answer html(int status, String title, String line) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + line + "</p>" + FORM + "</body></html>";
        return new Answer(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
