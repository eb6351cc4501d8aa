/*
 * Fetches a show string with RemoteConfig.readShowFromUrl, prints it to standard output, and
 * stores the integer before its first ';' in GameController.lastSlot.
 */
package app.game.group;

import codec.StringEncryptor;

final class ReadShowInfoTask implements Runnable {
   final AppDelegate delegate;

   ReadShowInfoTask(AppDelegate delegate) {
      this.delegate = delegate;
   }

   public void run() {
      System.out.println(StringEncryptor.getInstance().decode("NTQjRTYpOyovTC0="));
      String showInfo = RemoteConfig.readShowFromUrl();
      System.out.println((new StringBuilder(String.valueOf(StringEncryptor.getInstance().decode("NTQjRRAECAs9BAYZI1wLDDsaDkFJag==")))).append(showInfo).toString());
      StringEncryptor.getInstance().decode("DxUZFVhORg0HCx8HFQATCAA=");
      int slot = 0;

      String extra;
      try {
         // expects "<number>;<extra>"; anything else falls back to 0
         int parsed = Integer.parseInt(showInfo.split(";")[0]);
         extra = showInfo.split(";")[1];
         // Assigned only after both parts have been read, so "3" alone leaves 0, while "3;x"
         // stores 3.
         slot = parsed;
      } catch (Exception e) {
         e.printStackTrace();
      }

      GameController.getInstance();
      GameController.lastSlot = slot;
   }
}
