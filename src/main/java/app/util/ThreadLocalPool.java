/*
 * Holds a debug flag fixed to false and four empty ThreadLocal slots, created once when the class
 * is first initialized.
 */
package app.util;

public abstract class ThreadLocalPool {
    public static final boolean DEBUG;

    public static final ThreadLocal[] LOCALS;

    public static final boolean isDebug()
    {
        return DEBUG;
    }

    static
    {
        DEBUG = false;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++)
        {
            locals[i] = new ThreadLocal<>();
        }
        LOCALS = locals;
    }
}
