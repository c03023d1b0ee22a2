package com.fenbetia.accelerator;

class DecodedResponse {
}
