package app.decoration;

/**
 * Receives a list item together with its position.
 */
public interface IndexedCallback<T> {

    void accept(T item, int index);
}
