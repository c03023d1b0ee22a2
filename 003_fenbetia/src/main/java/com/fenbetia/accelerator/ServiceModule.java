package com.fenbetia.accelerator;

/**
 * Holds the parts the service works with.
 */
class ServiceModule {
    ModuleContext context;

    static class ModuleContext {
        ProtocolCodec venueParser;
    }
}
