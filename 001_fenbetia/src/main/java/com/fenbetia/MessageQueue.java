package com.fenbetia;

import java.util.ArrayList;
import java.util.List;

public class MessageQueue
  implements MessageSink
{
  private ArrayList<Message> items;

  public MessageQueue(Message... messages)
  {
    boolean b = SdkFlags.earlyExit;
   
    this.items = new ArrayList(messages.length);
    Message[] array = messages; 
    int n = array.length;
    for (int i = 0; i < n; i++)
    {
      Message message = array[i];
      if ((message != null) || (b)) {
        message.attach(this);
      }
      if (b)
        break;
    }
  }

  public synchronized List<Message> drain(long timeout)
    throws InterruptedException
  {
    if (this.items.isEmpty()) {
      wait(timeout);
    }
    List drained = this.items;
    this.items = new ArrayList();
    return drained;
  }

  public List<Message> takeAll() throws InterruptedException {
    return drain(9223372036854775807L);
  }

  public void drainTo(List<Message> target, long timeout)
    throws InterruptedException
  {
    boolean b = SdkFlags.earlyExit;
   
    List drained = drain(timeout);
    for (Message message : drained)
    {
      if (!target.contains(message)) {
        target.add(message);
      }
      if (b)
        break;
    }
  }

  public synchronized void enqueue(Message message)
  {
    if (!this.items.contains(message)) {
      this.items.add(message);
    }
    notifyAll();
  }
}
