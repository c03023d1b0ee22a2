package com.fenbetia.accelerator;

public class SendTask implements Runnable {
    public SendTask(Sender outer) {
        this.outer = outer;
    }

    public void run() {
        if (outer.stopped) {
            if (outer.logger.isDebugEnabled()) {
                outer.logger.debug(keyPrefix + outer.tag);
            }
        } else {
            outer.send();
        }
    }

    private static final String keyPrefix;
    
    static {
        // Decodes the obfuscated prefix with a repeating XOR key.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = (char) (chars[i] ^ 
              (new int[]{0x49, 0x1C, 0x18, 0x14, 0x5F}[i % 5]));
      }
      keyPrefix = (new String(chars)).intern();
    }
    
    final Sender outer;
}
