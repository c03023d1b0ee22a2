/*
 * Callback interface that takes a byte array together with an int length for each chunk.
 */
package com.fenbetia.accelerator;

interface ChunkReceiver {
    void onChunk(byte[] data, int length);
}
