/*
 * Holds a JSONObject together with a KeyInfo; both final fields are set only by the constructor.
 */
package app.crypto;

import org.json.JSONObject;

public final class JsonKeyPair {
    public final KeyInfo key;
    public final JSONObject json;

    public JsonKeyPair(JSONObject json, KeyInfo key) {
        this.json = json;
        this.key = key;
    }
}
