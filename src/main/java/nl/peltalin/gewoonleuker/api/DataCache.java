/*
 * Process-wide, synchronized lookup of loaded Post and Categorie objects by id. Objects are held
 * only through weak references, so an entry disappears once nothing else references the object.
 */
package nl.peltalin.gewoonleuker.api;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import nl.peltalin.gewoonleuker.model.Categorie;
import nl.peltalin.gewoonleuker.model.IdObject;
import nl.peltalin.gewoonleuker.model.Post;

public final class DataCache {

    private static final Map<Class<? extends IdObject>, SparseArray<WeakReference<? extends IdObject>>> CACHES;

    static {
        CACHES = new HashMap<Class<? extends IdObject>, SparseArray<WeakReference<? extends IdObject>>>();
        CACHES.put(Post.class, new SparseArray<WeakReference<? extends IdObject>>());
        CACHES.put(Categorie.class, new SparseArray<WeakReference<? extends IdObject>>());
    }

    private DataCache() {
    }

    public static synchronized <T extends IdObject> void cache(T idObject) {
        // The map is chosen by the exact runtime class, so only Post and Categorie instances have
        // a map to go into. A later object with the same id replaces the earlier entry.
        CACHES.get(idObject.getClass()).put(idObject.getId(), new WeakReference<T>(idObject));
    }

    public static synchronized <T> T get(int id, Class<T> objectClass) {
        WeakReference<T> ref = (WeakReference<T>) CACHES.get(objectClass).get(id);
        // Returns null both for an id that was never cached and for one whose object has been
        // garbage-collected.
        return ref != null ? ref.get() : null;
    }
}
