package app.game.group;

class ServerImageLoader implements Runnable
{
    final AppDelegate appDelegate;

    ServerImageLoader(final AppDelegate delegate)
    {
        this.appDelegate = delegate;
    }
    
    @Override
    public void run()
    {
        String serverImage = RemoteConfig.readSeverImageFromUrl();
        try
        {
            RemoteConfig.fallback = serverImage;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
