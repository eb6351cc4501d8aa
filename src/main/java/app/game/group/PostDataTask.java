/*
 * A Runnable holding a key and a value; when run, it passes both to the receiver's postData.
 */
package app.game.group;

class PostDataTask implements Runnable {
    final IKInstallReferrerReceiver receiver;
    private final String key;
    private final String value;

    PostDataTask(IKInstallReferrerReceiver receiver, String key, String value) {
        this.receiver = receiver;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        this.receiver.postData(this.key, this.value);
    }
}
