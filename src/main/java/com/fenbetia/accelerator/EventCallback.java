package com.fenbetia.accelerator;

import com.fenbetia.Age;
import java.util.Map;

public interface EventCallback
{
    void dispatchResult(CacheRow cr, Age df);
    
    void dispatchResultWithExtras(CacheRow cr, Age df,
            Map<String, String> newHeaders);

    void dispatchHeaders(CacheRow cr, Map<String, String> newHeaders);

}
