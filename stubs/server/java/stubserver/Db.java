package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class Db {
    public final JsonObject root;
    private int ids = 100000;

    Db(JsonObject root) {
        this.root = root;
    }

    static Db load(Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Db(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    public JsonArray list(String name) {
        JsonArray a = root.getAsJsonArray(name);
        if (a == null) root.add(name, a = new JsonArray());
        return a;
    }

    public JsonObject map(String name) {
        JsonObject o = root.getAsJsonObject(name);
        if (o == null) root.add(name, o = new JsonObject());
        return o;
    }

    public JsonObject find(String list, String... fieldValues) {
        next:
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            for (int i = 0; i < fieldValues.length; i += 2)
                if (!fieldValues[i + 1].equals(str(o, fieldValues[i]))) continue next;
            return o;
        }
        return null;
    }

    public JsonObject userByVisitId(String visitId) {
        return find("users", "visit_id", visitId);
    }

    public JsonObject userByToken(String token) {
        return token.isEmpty() ? null : find("users", "token", token);
    }

    public String nextId() {
        return String.valueOf(++ids);
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
