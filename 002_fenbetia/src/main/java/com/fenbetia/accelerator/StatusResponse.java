package com.fenbetia.accelerator;

class StatusResponse {
}
