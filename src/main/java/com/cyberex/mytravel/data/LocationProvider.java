package com.cyberex.mytravel.data;

import kotlin.coroutines.Continuation;

/**
 * Java view of a Kotlin suspend function: the result arrives through the continuation, or the
 * function returns it directly.
 */
public interface LocationProvider {
    Object getLocation(Continuation continuation);
}
