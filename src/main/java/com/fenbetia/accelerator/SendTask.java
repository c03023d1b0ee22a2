/*
 * Runs one send through the given Sender, unless that Sender is marked stopped by then, in which
 * case it only logs the Sender's tag at debug level.
 */
package com.fenbetia.accelerator;

public class SendTask implements Runnable {
    public SendTask(Sender sender) {
        this.sender = sender;
    }

    public void run() {
        // The stopped flag is read when the task runs, not when it was built, so a stop set in
        // between skips the send.
        if (sender.stopped) {
            // The guard avoids building the concatenated message when debug logging is off.
            if (sender.logger.isDebugEnabled()) {
                sender.logger.debug(logPrefix + sender.tag);
            }
        } else {
            sender.send();
        }
    }

    private static final String logPrefix;
    
    static {
        // Decodes the obfuscated prefix with a repeating XOR key.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = (char) (chars[i] ^ 
              (new int[]{0x49, 0x1C, 0x18, 0x14, 0x5F}[i % 5]));
      }
      logPrefix = (new String(chars)).intern();
    }
    
    final Sender sender;
}
