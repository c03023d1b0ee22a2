package com.fenbetia.accelerator;

import com.fenbetia.Age;

interface AgeListener {
    void onAgeChanged(Age age);
}
