package com.fenbetia.accelerator;

class BeaconReading {
}
