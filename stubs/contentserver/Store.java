// Stand-in for the content service's storage: the data folder the content server answers from.
// records/<kind>.json holds a JSON array of records of one kind (documents, answers, books, ...),
// each in the form the app parses; scenes/<sceneID>.json, forms/<id>.json and config/<name>.json
// (the service's settings) one object each, defaults/<name>.json a new user's starting values;
// files/ the files it serves (images, audio, page files); users/<user>.json each user's state
// (lists such as collections or downloads, counters such as sign-ins), written back on change.
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private final File folder;
    private final Map<String, JSONArray> records = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();

    public Store(File folder) {
        this.folder = folder;
    }

    /** The records of one kind, in the order of their file; empty when the folder holds none. */
    public synchronized JSONArray records(String kind) {
        JSONArray list = records.get(kind);
        if (list == null) {
            String text = read(new File(folder, "records/" + kind + ".json"));
            list = text == null ? new JSONArray() : JSON.parseArray(text);
            records.put(kind, list);
        }
        return list;
    }

    /** The record of a kind whose field holds id, or null. */
    public JSONObject record(String kind, String field, String id) {
        if (id == null) {
            return null;
        }
        for (Object item : records(kind)) {
            JSONObject record = (JSONObject) item;
            if (id.equals(record.getString(field))) {
                return record;
            }
        }
        return null;
    }

    /** The object kept in folder/name.json (a scene, a form), or null. */
    public JSONObject object(String kind, String name) {
        if (name == null || !name.matches("[A-Za-z0-9_.-]+")) {
            return null;
        }
        String text = read(new File(folder, kind + "/" + name + ".json"));
        return text == null ? null : JSON.parseObject(text);
    }

    /** A file under files/, or null when it is not held (or the path leaves the folder). */
    public File file(String path) {
        try {
            File files = new File(folder, "files").getCanonicalFile();
            File file = new File(files, path).getCanonicalFile();
            return file.getPath().startsWith(files.getPath() + File.separator) && file.isFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes a file under files/ (an upload), answering its path there. */
    public synchronized String putFile(String path, byte[] bytes) throws IOException {
        File files = new File(folder, "files").getCanonicalFile();
        File file = new File(files, path).getCanonicalFile();
        if (!file.getPath().startsWith(files.getPath() + File.separator)) {
            throw new IOException("outside the data folder: " + path);
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return path;
    }

    /** A user's state; a user the folder doesn't hold yet starts empty. */
    public synchronized JSONObject user(String key) {
        JSONObject state = users.get(key);
        if (state == null) {
            String text = read(userFile(key));
            state = text == null ? new JSONObject(true) : JSON.parseObject(text);
            users.put(key, state);
        }
        return state;
    }

    /** A named list of a user's state (collections, downloads, history, ...). */
    public synchronized JSONArray userList(String key, String name) {
        JSONObject state = user(key);
        JSONArray list = state.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            state.put(name, list);
        }
        return list;
    }

    /** Writes a user's state back to the data folder. */
    public synchronized void save(String key) {
        File file = userFile(key);
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), JSON.toJSONString(user(key), SerializerFeature.PrettyFormat)
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("can't keep the state of " + key, e);
        }
    }

    /** The states of the users other than key (null: every user) that the data folder keeps, as last written. */
    public synchronized List<JSONObject> otherUsers(String key) {
        List<JSONObject> states = new ArrayList<>();
        File[] files = new File(folder, "users").listFiles();
        for (File file : files == null ? new File[0] : files) {
            String text = key != null && file.equals(userFile(key)) ? null : read(file);
            if (text != null) {
                states.add(JSON.parseObject(text));
            }
        }
        return states;
    }

    private File userFile(String key) {
        return new File(folder, "users/" + key.replaceAll("[^A-Za-z0-9_-]", "_") + ".json");
    }

    /** The text of the file, or null when it is none (or not held). */
    static String read(File file) {
        try {
            return file != null && file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
