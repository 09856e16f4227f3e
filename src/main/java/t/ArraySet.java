/*
 * A Set that stores its elements in two parallel arrays, hashes and array, where the first size
 * slots are live. A lookup calls fh0.a on the hash array and then checks the neighbouring slots
 * with the same hash using equals, or by identity for null, which is stored with hash 0. Insertion
 * and removal shift both arrays together. Growing or shrinking swaps in new arrays, and arrays of
 * capacity 4 and 8 go onto, and are taken back from, two static free lists that all instances
 * share under the class lock. Iteration goes through an ArraySetCollections helper that iterator()
 * creates the first time it is called.
 */
package t;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import app.crypto.fh0;

public final class ArraySet<E> implements Collection<E>, Set<E> {
    /**
     * These shared empty arrays stand in for capacity zero, so an empty set allocates nothing.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    // Recycled arrays of capacity 4 and 8, chained through slot 0 with the hashes in slot 1.
    public static Object[] baseCache;
    /**
     * Counts of arrays on each free list; freeArrays stops adding at 10.
     */
    public static int baseCacheSize;
    public static Object[] twiceBaseCache;
    public static int twiceBaseCacheSize;
    public f_2<E, E> collections;
    /**
     * hashes[i] is the hash of array[i] for every i below size; slots from size upward hold no
     * elements.
     */
    public int[] hashes;
    public Object[] array;
    public int size;

    public ArraySet() {
        this(0);
    }

    public ArraySet(int i) {
        if (i == 0) {
            int[] emptyHashes = EMPTY_INTS;
            this.hashes = emptyHashes;
            this.array = EMPTY_OBJECTS;
        } else {
            allocArrays(i);
        }
        this.size = 0;
    }

    /**
     * Only hash arrays of length 4 or 8 are kept, and each list holds at most 10; other arrays are
     * simply dropped. The object array becomes a list node: slot 0 links to the previous head and
     * slot 1 holds the paired hash array.
     */
    public static void freeArrays(int[] hashes, Object[] array, int size) {
        if (hashes.length == 8) {
            // The lock on the class is needed because the free lists are static and shared by
            // every instance.
            synchronized (ArraySet.class) {
                if (twiceBaseCacheSize < 10) {
                    array[0] = twiceBaseCache;
                    array[1] = hashes;

                    // Live slots down to index 2 are nulled so that a cached array does not keep
                    // removed elements reachable.
                    for(size = size-1; size >= 2; --size) {
                        array[size] = null;
                    }

                    twiceBaseCache = array;
                    ++twiceBaseCacheSize;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (ArraySet.class) {
                if (baseCacheSize < 10) {
                    array[0] = baseCache;
                    array[1] = hashes;

                    for(size = size-1; size >= 2; --size) {
                        array[size] = null;
                    }

                    baseCache = array;
                    ++baseCacheSize;
                }
            }
        }
    }

    /**
     * Returns false and changes nothing when an equal element, or a null, is already present.
     * Otherwise the negative lookup result is inverted to get the insert position, the storage
     * grows if it is full, the tail moves right by one slot, and the hash and element are written
     * at that position.
     */
    public boolean add(E e) {
        int index;
        int hash;
        if (e == null) {
            index = indexOfNull();
            hash = 0;
        } else {
            hash = e.hashCode();
            index = indexOf(e, hash);
        }
        if (index >= 0) {
            return false;
        }
        // Inverting the negative result gives the insert position; for example, ~(-3) is 2.
        int insertAt = ~index;
        int oldSize = this.size;
        int[] oldHashes = this.hashes;
        if (oldSize >= oldHashes.length) {
            // The new capacity is 4 below size 4, 8 from size 4 to 7, and 1.5 times the size from
            // 8 upward; for example, 8 grows to 12 and 12 grows to 18.
            int newCapacity = 4;
            if (oldSize >= 8) {
                newCapacity = (oldSize >> 1) + oldSize;
            } else if (oldSize >= 4) {
                newCapacity = 8;
            }
            Object[] oldArray = this.array;
            allocArrays(newCapacity);
            int[] newHashes = this.hashes;
            if (newHashes.length > 0) {
                System.arraycopy(oldHashes, 0, newHashes, 0, oldHashes.length);
                System.arraycopy(oldArray, 0, this.array, 0, oldArray.length);
            }
            // This has to come after the copies, because freeArrays clears slots and relinks slots
            // 0 and 1 of the old object array.
            freeArrays(oldHashes, oldArray, this.size);
        }
        int currentSize = this.size;
        if (insertAt < currentSize) {
            int[] currentHashes = this.hashes;
            int next = insertAt + 1;
            System.arraycopy(currentHashes, insertAt, currentHashes, next, currentSize - insertAt);
            Object[] currentArray = this.array;
            System.arraycopy(currentArray, insertAt, currentArray, next, this.size - insertAt);
        }
        this.hashes[insertAt] = hash;
        this.array[insertAt] = e;
        this.size++;
        return true;
    }

    /**
     * Grows once, to the combined size, before adding, so the add calls in the loop usually need
     * no further growth. Duplicates are still passed to add, which skips them. Returns true if at
     * least one element was new.
     */
    public boolean addAll(Collection<? extends E> collection) {
        int newSize = this.size + collection.size();
        boolean z = false;
        int[] oldHashes = this.hashes;
        int length = oldHashes.length;
        if (length < newSize) {
            Object[] oldArray = this.array;
            allocArrays(newSize);
            int currentSize = this.size;
            if (currentSize > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, currentSize);
                System.arraycopy(oldArray, 0, this.array, 0, this.size);
            }
            freeArrays(oldHashes, oldArray, this.size);
        }
        Iterator<? extends E> it = collection.iterator();
        while (it.hasNext()) {
            z |= add(it.next());
        }
        return z;
    }

    /**
     * Does nothing on an empty set. Otherwise it offers the arrays to the free lists and resets
     * the fields to the shared empty arrays with size 0.
     */
    public void clear() {
        int i = this.size;
        if (i != 0) {
            freeArrays(this.hashes, this.array, i);
            int[] currentHashes = this.hashes;
            int[] emptyHashes = EMPTY_INTS;
            if (currentHashes != emptyHashes) {
                Object[] currentArray = this.array;
                Object[] emptyArray = EMPTY_OBJECTS;
                if (currentArray != emptyArray) {
                    this.hashes = emptyHashes;
                    this.array = emptyArray;
                    this.size = 0;
                    return;
                }
            }
            this.hashes = emptyHashes;
            this.array = EMPTY_OBJECTS;
            this.size = 0;
        }
    }

    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    public boolean containsAll(Collection<?> collection) {
        for (Object item : collection) {
            if (!contains(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal to any Set of the same size that contains every element of this one. A
     * NullPointerException or ClassCastException thrown by the other set's contains counts as not
     * equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            if (this.size != set.size()) {
                return false;
            }
            int i = 0;
            while (i < this.size) {
                try {
                    if (!set.contains(this.array[i])) {
                        return false;
                    }
                    i++;
                } catch (NullPointerException e) {
                    return false;
                } catch (ClassCastException e) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * For capacities 8 and 4, takes the head of the matching free list: the object array is
     * reused, slot 0 gives the next head and slot 1 the paired hash array, and both slots are
     * nulled before use. Any other capacity, or an empty list, gets fresh arrays. The old contents
     * are not copied; the callers do that.
     */
    public final void allocArrays(int i) {
        if (i == 8) {
            synchronized (ArraySet.class) {
                Object[] cached = twiceBaseCache;
                if (cached != null) {
                    this.array = cached;
                    twiceBaseCache = (Object[]) cached[0];
                    this.hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    twiceBaseCacheSize--;
                    return;
                }
            }
        } else if (i == 4) {
            synchronized (ArraySet.class) {
                Object[] cached = baseCache;
                if (cached != null) {
                    this.array = cached;
                    baseCache = (Object[]) cached[0];
                    this.hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    baseCacheSize--;
                    return;
                }
            }
        }
        this.hashes = new int[i];
        this.array = new Object[i];
    }

    /**
     * Adds up the stored hashes, with null counted as 0, which is the sum of the element hashes
     * that the Set contract asks for.
     */
    public int hashCode() {
        int[] hashes = this.hashes;
        int count = this.size;
        int result = 0;
        for (int index = 0; index < count; index++) {
            result += hashes[index];
        }
        return result;
    }

    /**
     * Returns the index of obj, or a negative value. A negative result from fh0.a is passed
     * straight through. If the hash matches but no equal element is found, the result is ~end,
     * where end is one past the last slot of the run with the same hash. For example, with hashes
     * [5,7,7,9] and a hit at 1 for a new element with hash 7, end becomes 3, the result is -4, and
     * add inserts at 3.
     */
    public int indexOf(Object obj, int hash) {
        int count = this.size;
        if (count == 0) {
            return -1;
        }
        int index = fh0.a(this.hashes, count, hash);
        if (index < 0) {
            return index;
        }
        if (obj.equals(this.array[index])) {
            return index;
        }
        int end = index + 1;
        // The hit can land anywhere inside a run of equal hashes, so the search goes forward from
        // it and then backward.
        while (end < count && this.hashes[end] == hash) {
            if (obj.equals(this.array[end])) {
                return end;
            }
            end++;
        }
        for (int start = index - 1; start >= 0 && this.hashes[start] == hash; start--) {
            if (obj.equals(this.array[start])) {
                return start;
            }
        }
        return ~end;
    }

    public int indexOf(Object obj) {
        return obj == null ? indexOfNull() : indexOf(obj, obj.hashCode());
    }

    public boolean isEmpty() {
        return this.size <= 0;
    }

    /**
     * Works like indexOf with hash 0, but finds null by identity instead of equals, since null has
     * no equals method.
     */
    public final int indexOfNull() {
        int count = this.size;
        if (count == 0) {
            return -1;
        }
        int index = fh0.a(this.hashes, count, 0);
        if (index < 0) {
            return index;
        }
        if (this.array[index] == null) {
            return index;
        }
        int end;
        for (end = index + 1; end < count && this.hashes[end] == 0; end++) {
            if (this.array[end] == null) {
                return end;
            }
        }
        index--;
        for (; index >= 0 && this.hashes[index] == 0; index--) {
            if (this.array[index] == null) {
                return index;
            }
        }
        return ~end;
    }

    /**
     * The helper and its b view are created on the first call and reused, so later calls only make
     * a new iterator from the same view.
     */
    public Iterator<E> iterator() {
        if (this.collections == null) {
            this.collections = (f_2<E, E>) new ArraySetCollections(this);
        }
        f_2<E, E> collection = this.collections;
        if (collection.b == null) {
            collection.b = collection.new c_2();
        }
        return collection.b.iterator();
    }

    /**
     * Removes and returns the element at i. A set of one element goes back to the shared empty
     * arrays. If the capacity is at most 8, or at least a third of it is in use, both arrays shift
     * left in place. Otherwise the storage shrinks to 1.5 times the old size, with a minimum of 8,
     * and the survivors are copied around i. For example, capacity 30 with size 9 is under a third
     * (10), so it shrinks to 13.
     */
    public E removeAt(int i) {
        Object[] oldArray = this.array;
        Object removed = oldArray[i];
        int oldSize = this.size;
        if (oldSize <= 1) {
            freeArrays(this.hashes, oldArray, oldSize);
            this.hashes = EMPTY_INTS;
            this.array = EMPTY_OBJECTS;
            this.size = 0;
        } else {
            int[] oldHashes = this.hashes;
            if (oldHashes.length <= 8 || oldSize >= oldHashes.length / 3) {
                this.size = oldSize - 1;
                if (i < this.size) {
                    int[] currentHashes = this.hashes;
                    int next = i + 1;
                    System.arraycopy(currentHashes, next, currentHashes, i, (oldSize - i) - 1);
                    Object[] currentArray = this.array;
                    System.arraycopy(currentArray, next, currentArray, i, (oldSize - i) - 1);
                }
                // The vacated top slot is nulled so that it keeps no reference to an element.
                this.array[this.size] = null;
            } else {
                // Shrink the storage when it is mostly empty.
                allocArrays(oldSize > 8 ? oldSize + (oldSize >> 1) : 8);
                this.size--;
                if (i > 0) {
                    System.arraycopy(oldHashes, 0, this.hashes, 0, i);
                    System.arraycopy(oldArray, 0, this.array, 0, i);
                }
                if (i < this.size) {
                    int next = i + 1;
                    System.arraycopy(oldHashes, next, this.hashes, i, (oldSize - i) - 1);
                    System.arraycopy(oldArray, next, this.array, i, (oldSize - i) - 1);
                }
            }
        }
        return (E) removed;
    }

    public boolean remove(Object obj) {
        int indexOf = indexOf(obj);
        if (indexOf >= 0) {
            removeAt(indexOf);
            return true;
        }
        return false;
    }

    public boolean removeAll(Collection<?> collection) {
        boolean z = false;
        for (Object item : collection) {
            z |= remove(item);
        }
        return z;
    }

    /**
     * Walks from the top down, so the left shift inside removeAt never moves an element that has
     * not been checked yet into an index already passed.
     */
    public boolean retainAll(Collection<?> collection) {
        boolean z = false;
        for (int i = this.size - 1; i >= 0; i--) {
            if (!collection.contains(this.array[i])) {
                removeAt(i);
                z = true;
            }
        }
        return z;
    }

    public int size() {
        return this.size;
    }

    public Object[] toArray() {
        int count = this.size;
        Object[] result = new Object[count];
        System.arraycopy(this.array, 0, result, 0, count);
        return result;
    }

    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // Starts with room for about 14 characters per element, to save regrowing the builder.
        StringBuilder sb = new StringBuilder(this.size * 14);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object obj = this.array[i];
            // An element that is this set itself is printed as a placeholder, which avoids endless
            // recursion through toString.
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Allocates a new array of the same component type when target is too small. If target is
     * larger than needed, the slot just after the last element is set to null, as
     * Collection.toArray specifies.
     */
    public <T> T[] toArray(T[] target) {
        if (target.length < this.size) {
            target = (T[]) Array.newInstance(target.getClass().getComponentType(), this.size);
        }
        System.arraycopy(this.array, 0, target, 0, this.size);
        int length = target.length;
        int count = this.size;
        if (length > count) {
            target[count] = null;
        }
        return target;
    }
}
