package com.fenbetia;

/**
 * What a key is resolved against.
 */
interface Query {
}
