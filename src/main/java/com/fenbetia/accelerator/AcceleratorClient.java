/*
 * Groups the callback interfaces through which the accelerator's results and errors reach the
 * client. Each interface has a single method, except VenueInfoListener, which has both a success
 * callback and an error callback.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Pair;

import java.util.List;

/**
 * The client of the accelerator: the listeners its results are handed to.
 */
public class AcceleratorClient {

    public interface CampaignsListener {
        void onCampaignsError(int errorCode);
    }

    public interface CampaignVisitsListener {
        void onCampaignVisitsError(int errorCode);
    }

    public interface OnOptedInResultListener {
        void onOptedIn(boolean optedIn);
    }

    public interface OnStopCampaignMonitoringResultListener {
        void onStopCampaignMonitoringResult(int result, Object detail);
    }

    public interface OnPersonaResultListener {
        /**
         * Pair is used as a raw type here, so the persona's two values reach the listener without
         * their types.
         */
        void onPersonaResult(Pair persona);
    }

    public interface VenueInfoListener {
        void onVenueInfoFetched(List<VenueInfo> venues);

        void onVenueInfoError(int errorCode);
    }
}
