/*
 * Builds a thread that runs the block and applies only the options that were given. It starts the
 * thread unless start is false and returns it either way.
 */
package threads

fun newThread(
    start: Boolean = true,
    isDaemon: Boolean = false,
    contextClassLoader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit
): Thread {
    val thread = object: Thread() {
        override fun run() {
            block()
        }
    }
    if (isDaemon)
        thread.setDaemon(true)
    // A priority of zero or below, including the default of -1, leaves the inherited priority
    // unchanged.
    if (priority > 0)
        thread.setPriority(priority)
    if (name != null)
        thread.setName(name)
    if (contextClassLoader != null)
        thread.setContextClassLoader(contextClassLoader)
    if (start)
        thread.start()
    return thread
}
