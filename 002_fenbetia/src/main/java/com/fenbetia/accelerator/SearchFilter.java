package com.fenbetia.accelerator;

class SearchFilter {
}
