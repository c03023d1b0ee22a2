package com.fenbetia.accelerator;

class Campaign {
}
