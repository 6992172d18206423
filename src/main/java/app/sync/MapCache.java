package app.sync;

/**
 * Marker interface.
 */
public interface MapCache<K, V> {

}
