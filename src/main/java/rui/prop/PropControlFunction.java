package rui.prop;

/**
 * Reads and applies one prop of a widget.
 */
public interface PropControlFunction<T> {
    T get();

    void update(T value);
}
