/*
 * Contract for any source that supplies its names as a string array.
 */
package app.map;

public interface NameProvider {
    String[] getNames();
}
