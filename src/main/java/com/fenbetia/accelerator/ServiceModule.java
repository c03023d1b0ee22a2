package com.fenbetia.accelerator;

/**
 * Holds the parts the service works with.
 */
public class ServiceModule {
    ModuleContext context;

    /** A module whose venue decoders use the caller's codec. */
    public ServiceModule(ProtocolCodec venueParser) {
        context = new ModuleContext();
        context.venueParser = venueParser;
    }

    static class ModuleContext {
        ProtocolCodec venueParser;
    }
}
