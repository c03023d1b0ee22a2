package com.fenbetia;

/**
 * Holds the parameters of a request.
 */
class RequestParams {
    final Key type;
    final Fix handler;
    final int position;

    /**
     * Constructs a RequestParams object with the given values.
     */
    RequestParams(Key new_input, Fix new_handler, int new_address) {
        this.type = new_input;
        this.handler = new_handler;
        this.position = new_address;
    }
}
