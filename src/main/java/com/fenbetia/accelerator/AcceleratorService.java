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

    /** A service whose tasks read the caller's campaigns, opt-in state and persona. */
    public AcceleratorService(Campaigns campaigns, OptInStore optInStore, PersonaSource personaSource) {
        this.campaigns = campaigns;
        this.controller = new Controller();
        this.controller.optInStore = optInStore;
        this.personaSource = personaSource;
    }

    /**
     * The campaigns the service monitors; a call for one campaign returns its status code.
     */
    public interface Campaigns {
        int lookup(String campaignName);
    }

    /**
     * The part of the service that holds the opt-in state.
     */
    static class Controller {
        OptInStore optInStore;
    }

    public interface OptInStore {
        boolean isOptedIn();
    }

    public interface PersonaSource {
        Pair currentPersona();
    }
}
