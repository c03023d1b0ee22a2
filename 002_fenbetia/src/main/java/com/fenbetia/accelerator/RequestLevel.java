package com.fenbetia.accelerator;

class RequestLevel {
}
