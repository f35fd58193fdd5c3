package d0;

/**
 * Add and remove take the same listener type, so one callback can be registered and later
 * unregistered.
 */
public interface a_2 {
    void addOnConfigurationChangedListener(n0.a_2 listener);
    void removeOnConfigurationChangedListener(n0.a_2 listener);
}
