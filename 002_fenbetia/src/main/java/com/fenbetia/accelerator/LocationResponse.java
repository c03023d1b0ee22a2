package com.fenbetia.accelerator;

class LocationResponse {
}
