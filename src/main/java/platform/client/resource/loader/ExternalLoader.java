package platform.client.resource.loader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.cocos2d.utils.ContentHelper;

import app.game.group.GameUtils;

/**
 * Opens the engine's resources from the app's encrypted assets.
 */
public class ExternalLoader implements ContentHelper.StreamProvider {
    @Override
    public InputStream openStream(String path) throws IOException {
        try {
            return new ByteArrayInputStream(GameUtils.decryptFile(path));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
