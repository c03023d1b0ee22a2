/*
 * Callbacks that hand a cache row back with its age, its age plus new headers, or new headers
 * alone.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Age;
import java.util.Map;

public interface EventCallback
{
    void dispatchResult(CacheRow row, Age age);
    
    void dispatchResultWithExtras(CacheRow row, Age age,
            Map<String, String> newHeaders);

    void dispatchHeaders(CacheRow row, Map<String, String> newHeaders);

}
