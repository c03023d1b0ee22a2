package com.fenbetia.accelerator;

import com.fenbetia.DebugFlags;
import java.util.Map;

public interface EventCallback
{
    void dispatchResult(CacheRow cr, DebugFlags df);
    
    void dispatchResultWithExtras(CacheRow cr, DebugFlags df,
            Map<String, String> newHeaders);

    void dispatchHeaders(CacheRow cr, Map<String, String> newHeaders);

}
