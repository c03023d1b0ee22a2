/*
 * Collects Completable messages passed to dispatch and hands them to consumers in batches. The
 * constructor sets this queue as the listener on the given messages. dispatch adds a message only
 * if it is not already queued, then wakes any thread blocked in drain. drain swaps in a fresh
 * list, so the caller owns the returned batch.
 */
package com.fenbetia;

import java.util.ArrayList;
import java.util.List;

public class MessageQueue
  implements Dispatcher
{
  private ArrayList<Completable> items;

  public MessageQueue(Completable... messages)
  {
    boolean earlyExit = SdkFlags.earlyExit;
   
    this.items = new ArrayList(messages.length);
    int n = messages.length;
    for (int i = 0; i < n; i++)
    {
      Completable message = messages[i];
      if ((message != null) || (earlyExit)) {
        message.setListener(this);
      }
      if (earlyExit)
        break;
    }
  }

  public synchronized List<Completable> drain(long timeout)
    throws InterruptedException
  {
    if (this.items.isEmpty()) {
      // This waits only once, so a timeout or a wakeup with nothing added still returns an empty
      // batch.
      wait(timeout);
    }
    List drained = this.items;
    this.items = new ArrayList();
    return drained;
  }

  public List<Completable> takeAll() throws InterruptedException {
    // Long.MAX_VALUE makes the wait effectively unbounded until something is dispatched.
    return drain(Long.MAX_VALUE);
  }

  public void drainTo(List<Completable> target, long timeout)
    throws InterruptedException
  {
    boolean earlyExit = SdkFlags.earlyExit;
   
    List<Completable> drained = drain(timeout);
    for (Completable message : drained)
    {
      if (!target.contains(message)) {
        target.add(message);
      }
      if (earlyExit)
        break;
    }
  }

  public synchronized void dispatch(Completable message)
  {
    if (!this.items.contains(message)) {
      this.items.add(message);
    }
    notifyAll();
  }
}
