/*
 * Tests that notifier runnables and tasks deliver results to a client's listener methods through a
 * CallbackHolder bound to the main looper. Each Client callback appends a line to calls, with "
 * off looper" added when it runs on another looper, so the expected lists also prove the thread.
 * Posted work runs only when runOnLooper idles the shadow looper. The service is built from three
 * lambdas: a function giving 7 for "spring" and -1 otherwise, a true flag, and the pair ("p", 2).
 */
package com.fenbetia.accelerator;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.fenbetia.Pair;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client's listener is called with the code or state, on its looper. */
@RunWith(RobolectricTestRunner.class)
public class CallbackTest {
    final List<String> calls = new ArrayList<String>();
    final Looper looper = Looper.getMainLooper();

    class Client implements AcceleratorClient.CampaignsListener, AcceleratorClient.CampaignVisitsListener,
            AcceleratorClient.OnOptedInResultListener, AcceleratorClient.OnStopCampaignMonitoringResultListener,
            AcceleratorClient.OnPersonaResultListener {
        void add(String call) {
            calls.add(call + (Looper.myLooper() == looper ? "" : " off looper"));
        }
        public void onCampaignsError(int code) { add("campaigns " + code); }
        public void onCampaignVisitsError(int code) { add("visits " + code); }
        public void onOptedIn(boolean optedIn) { add("optedIn " + optedIn); }
        public void onStopCampaignMonitoringResult(int result, Object detail) { add("stop " + result + " " + detail); }
        public void onPersonaResult(Pair persona) { add("persona " + persona); }
    }

    final Client client = new Client();
    final CallbackHolder holder = new CallbackHolder(client, looper);
    final AcceleratorService service = new AcceleratorService(
            name -> name.equals("spring") ? 7 : -1, () -> true, () -> Pair.of("p", 2));

    /**
     * First asserts that no callback ran at once, then idles the looper so posted work runs in
     * order, and returns the recorded calls.
     */
    private List<String> runOnLooper() {
        assertEquals(asList(), calls);
        shadowOf(looper).idle();
        return calls;
    }

    @Test
    public void errorAndStopNotifiers() {
        CampaignLookupTask task = new CampaignLookupTask(service, "c", holder);
        holder.post(new CampaignsErrorNotifier(holder, 1));
        holder.post(new CampaignVisitsErrorNotifier(holder, 2));
        // Both stop notifiers take the task rather than the holder, and both reach
        // onStopCampaignMonitoringResult with a null detail.
        holder.post(new StopCampaignNotifier(task, 3));
        holder.post(new StopMonitoringResultNotifier(task, 4));
        assertEquals(asList("campaigns 1", "visits 2", "stop 3 null", "stop 4 null"), runOnLooper());
    }

    @Test
    public void campaignLookupTaskPostsStatus() {
        // Running the task directly still reaches the client only after the looper idles; the
        // service's function gives 7 for "spring", which is reported as the stop result.
        new CampaignLookupTask(service, "spring", holder).run();
        assertEquals(asList("stop 7 null"), runOnLooper());
    }

    @Test
    public void optedInAndPersonaResults() {
        // The results are the service's true flag and its ("p", 2) pair, which Pair prints as
        // (p,2).
        new OptedInNotifier(service, client, looper, holder).run();
        new PersonaResultRunnable(service, client, looper, holder).run();
        assertEquals(asList("optedIn true", "persona (p,2)"), runOnLooper());
    }

    @Test
    public void sendTaskSendsUntilStopped() {
        // send only records the call; stopped is set before the second run, so only one "send" is
        // expected.
        Sender sender = new Sender("t") {
            protected void send() { calls.add("send"); }
        };
        SendTask task = new SendTask(sender);
        task.run();
        sender.stopped = true;
        task.run();
        assertEquals(asList("send"), calls);
    }
}
