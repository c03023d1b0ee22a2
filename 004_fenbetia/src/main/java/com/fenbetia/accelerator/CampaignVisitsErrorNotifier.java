package com.fenbetia.accelerator;

final class CampaignVisitsErrorNotifier implements Runnable {
     CampaignVisitsErrorNotifier(ListenerHolder callback, int reason) {
         this.callback = callback;
         this.errorCode = reason;
     }
     
     public void run() {
         ((AcceleratorClient.CampaignVisitsListener) callback.listener)
            .onCampaignVisitsError(errorCode);
     }
     
     final ListenerHolder callback;
     final int errorCode;
 }
