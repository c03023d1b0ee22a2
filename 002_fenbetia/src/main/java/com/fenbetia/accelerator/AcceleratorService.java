package com.fenbetia.accelerator;

import com.fenbetia.Logger;
import com.fenbetia.Pair;

/**
 * The accelerator service.
 */
public class AcceleratorService {
    public static boolean singlePass = false;

    final Logger logger = Logger.getLogger(AcceleratorService.class);
    Campaigns campaigns;
    Controller controller;
    PersonaSource personaSource;

    /**
     * The campaigns the service monitors; a call for one campaign returns its status code.
     */
    interface Campaigns {
        int lookup(String campaignName);
    }

    /**
     * The part of the service that holds the opt-in state.
     */
    static class Controller {
        OptInStore optInStore;
    }

    interface OptInStore {
        boolean isOptedIn();
    }

    interface PersonaSource {
        Pair currentPersona();
    }
}
