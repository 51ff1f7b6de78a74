package component.net.request;

/**
 * Three values carried together; for an upload: k the form name, v the media type, m the file path.
 */
public class Mapper<K, V, M> {

    public K k;

    public V v;

    public M m;

    public Mapper(K k, V v, M m) {
        this.k = k;
        this.v = v;
        this.m = m;
    }
}
