/*
 * Turns a HashMap into Base64 text and back using Java object serialization. Subclasses supply the
 * map through getMap, and toString writes it with ObjectOutputStream, then Base64-encodes the
 * bytes. The static deserialize reverses both steps, so its input must be text produced that way.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public abstract class SerializedMap<K, V> {
    public abstract HashMap<K, V> getMap();

    @Override
    public final String toString() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream outputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Every key and value must be Serializable; otherwise writeObject throws an
            // IOException and toString returns null.
            outputStream.writeObject(getMap());
            outputStream.close();
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            return null;
        }
    }

    public static <K, V> HashMap<K, V> deserialize(String string) {
        try {
            // Null or empty input skips decoding and falls through to return null.
            if (!TextUtils.isEmpty(string)) {
                byte[] b = Base64.decode(string.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(b);
                ObjectInputStream inputStream = new ObjectInputStream(byteArrayInputStream);
                // A stream holding something other than a HashMap throws ClassCastException, which
                // the catch below does not handle.
                HashMap<K, V> map = (HashMap<K, V>) inputStream.readObject();
                return map;
            }
        } catch (IOException | ClassNotFoundException e) {
            // Decode failures are logged and end in the same null as empty input.
            Log.d("", "decode object failure");
        }
        return null;
    }
}
