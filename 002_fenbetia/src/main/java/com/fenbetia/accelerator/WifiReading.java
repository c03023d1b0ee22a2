package com.fenbetia.accelerator;

class WifiReading {
}
