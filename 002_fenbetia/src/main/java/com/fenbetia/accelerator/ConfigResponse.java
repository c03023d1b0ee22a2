package com.fenbetia.accelerator;

class ConfigResponse {
}
