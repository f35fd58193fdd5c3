package d0;

/**
 * Same add and remove pair as the configuration-change registry, but for trim-memory callbacks.
 */
public interface b_2 {
    /**
     * Adds a listener for trim-memory events.
     *
     * @param listener The callback being added.
     */
    void addOnTrimMemoryListener(n0.a_2 listener);

    /**
     * Removes a previously added listener.
     *
     * @param listener The callback to remove.
     */
    void removeOnTrimMemoryListener(n0.a_2 listener);
}
