/*
 * Declares a single callback that is handed an Age value.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Age;

public interface AgeListener {
    void onAgeChanged(Age age);
}
