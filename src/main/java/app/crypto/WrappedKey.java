/*
 * Defines a LiteMessage that holds a KeyMessage and a ByteSequence payload. A single default
 * instance is created and registered when the class loads, and both parseFrom and newBuilder start
 * from it. Static setters change a given instance in place. dynamicMethod maps a numeric code to
 * the schema, a new instance, a new builder or the default instance.
 */
package app.crypto;

import java.util.Objects;

public final class WrappedKey extends LiteMessage<WrappedKey, WrappedKeyBuilder> implements LiteMessageOrBuilder {
    private static final WrappedKey DEFAULT_INSTANCE;
    private int bitField;
    private KeyMessage key;
    /**
     * Starts as ByteSequence.EMPTY, so an unset payload reads as empty; setPayload does no null
     * check.
     */
    private ByteSequence payload = ByteSequence.EMPTY;

    static {
        WrappedKey defaultInstance = new WrappedKey();
        DEFAULT_INSTANCE = defaultInstance;
        // Registering during class loading makes the default instance available before parseFrom
        // or newBuilder can run.
        LiteMessage.registerDefaultInstance(WrappedKey.class, defaultInstance);
    }

    public static WrappedKey parseFrom(ByteSequence payload, ExtensionLookup extensionRegistry) {
        return LiteMessage.parseMessage(DEFAULT_INSTANCE, payload, extensionRegistry);
    }

    public static void setPayload(WrappedKey wrappedKey, ByteSequence value) {
        wrappedKey.payload = value;
    }

    public static void clearBitField(WrappedKey wrappedKey) {
        wrappedKey.bitField = 0;
    }

    public static void setKey(WrappedKey wrappedKey, KeyMessage key) {
        // Rejects null with a NullPointerException before storing, unlike setPayload, which stores
        // any value.
        Objects.requireNonNull(key);
        wrappedKey.key = key;
    }

    public final int getBitField() {
        return this.bitField;
    }

    public final ByteSequence getPayload() {
        return this.payload;
    }

    public final KeyMessage getKey() {
        KeyMessage key = this.key;
        // An unset key reads as KeyMessage's default instance rather than null.
        return key == null ? KeyMessage.getDefaultInstance() : key;
    }

    public static WrappedKey getDefaultInstanceCopy() {
        // Returns the shared DEFAULT_INSTANCE itself, the same object that getDefaultInstance
        // returns.
        return DEFAULT_INSTANCE;
    }

    public static WrappedKey getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static WrappedKeyBuilder newBuilder() {
        return (WrappedKeyBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i, Object attr0, Object attr1) {
        // The code is shifted down by one. 1 gives the byte 1, 3 the schema info, 4 a new empty
        // WrappedKey, 5 a new builder and 6 the default; 2 and any other value give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects1 = {"", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects1);
            case 3:
                return new WrappedKey();
            case 4:
                return new WrappedKeyBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
