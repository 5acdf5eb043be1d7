// Stand-in for the card-3DS vendor SDK (device data and the issuer's check), which can't be had
// here: it runs the frictionless flow. A session is authenticated without a challenge screen, its
// transaction id is derived from the session, and the answer comes later on the main thread.
package cybs3ds;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Cybs3DSSdk {
    public interface Callback {
        void onValidated(String authenticationTransactionId);

        void onError(String code, String message);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final boolean testEnv;

    public Cybs3DSSdk(boolean testEnv) {
        this.testEnv = testEnv;
    }

    public void authenticate(final String sessionId, final Callback callback) {
        MAIN.post(() -> {
            if (sessionId == null || sessionId.isEmpty()) {
                callback.onError("1001", "no session");
                return;
            }
            callback.onValidated((testEnv ? "test-" : "") + sha256(sessionId).substring(0, 24));
        });
    }

    private static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
