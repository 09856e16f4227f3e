/*
 * A Map on top of g_2 whose entry, key and value views all hang off a single f_2 helper created on
 * demand. getCollection builds that helper once as an anonymous f_2 and routes each of its hooks
 * back to this map: clearing, reading an array slot, returning the map, counting, the two lookups,
 * put, removal at an index, and replacing a value. entrySet, keySet and values each build their
 * view on the first call and store it in the helper, so later calls return the same view.
 */
package t;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends g_2<K, V> implements Map<K, V> {
    /**
     * Null until getCollection first runs, and then reused for the life of the map.
     */
    public f_2<K, V> collections;

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        f_2<K, V> collection = getCollection();
        if (collection.a == null) {
            collection.a = collection.new b_2();
        }
        return collection.a;
    }

    public final f_2<K, V> getCollection() {
        if (collections == null) {
            // The anonymous class reads and writes through ArrayMap.this, so the views always
            // reflect the live map rather than a snapshot.
            collections = new f_2<K, V>() {
                @Override
                public void a() {
                    ArrayMap.this.clear();
                }

                @Override
                public Object b(int index, int offset) {
                    // The slot is the entry index doubled plus offset, so entry 3 with offset 1
                    // reads slot 7.
                    return ArrayMap.this.j[(index << 1) + offset];
                }

                @Override
                public Map<K, V> c() {
                    return ArrayMap.this;
                }

                @Override
                public int d() {
                    return ArrayMap.this.k;
                }

                @Override
                public int e(Object obj) {
                    return ArrayMap.this.e(obj);
                }

                @Override
                public int f(Object obj) {
                    return ArrayMap.this.g(obj);
                }

                @Override
                public void g(K key, V value) {
                    ArrayMap.this.put(key, value);
                }

                @Override
                public void h(int index) {
                    ArrayMap.this.i(index);
                }

                @Override
                public V i(int index, V value) {
                    // Values sit right after their keys in the interleaved array.
                    int valueIndex = (index << 1) + 1;
                    Object[] array = ArrayMap.this.j;
                    // The replaced value is returned to the caller; entry 2, for example, writes
                    // slot 5.
                    Object oldValue = array[valueIndex];
                    array[valueIndex] = value;
                    return (V) oldValue;
                }
            };
        }
        return collections;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        b(this.k + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        f_2<K, V> collection = getCollection();
        if (collection.c == null) {
            collection.c = collection.new e_2();
        }
        return collection.c;
    }

    public ArrayMap() {
    }

    public ArrayMap(int i) {
        super(i);
    }

    public ArrayMap(g_2 map) {
        super(map);
    }

    @Override
    public Set<K> keySet() {
        f_2<K, V> collection = getCollection();
        if (collection.b == null) {
            collection.b = collection.new c_2();
        }
        return collection.b;
    }
}
