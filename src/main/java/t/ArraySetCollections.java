/*
 * Routes each f_2 hook to an ArraySet: counting, both lookups, clearing, reading a slot, adding
 * and removal by index. Both lookups use indexOf, b ignores offset, and g adds only its first
 * argument. c and i throw UnsupportedOperationException, because a set has no map to return and no
 * values to replace.
 */
package t;

import java.util.Map;

public class ArraySetCollections extends f_2<Object, Object> {
    public final ArraySet set;

    public ArraySetCollections(ArraySet set) {
        this.set = set;
    }

    public int d() {
        return this.set.size;
    }

    public int e(Object obj) {
        return this.set.indexOf(obj);
    }

    public int f(Object obj) {
        return this.set.indexOf(obj);
    }

    public void a() {
        this.set.clear();
    }

    public Object b(int i, int offset) {
        return this.set.array[i];
    }

    public Map<Object, Object> c() {
        throw new UnsupportedOperationException("not a map");
    }

    public void g(Object obj, Object value) {
        this.set.add(obj);
    }

    public void h(int i) {
        this.set.removeAt(i);
    }

    public Object i(int i, Object obj) {
        throw new UnsupportedOperationException("not a map");
    }
}
