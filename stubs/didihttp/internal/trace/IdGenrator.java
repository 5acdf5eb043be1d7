package didihttp.internal.trace;

import java.security.SecureRandom;

/** Stand-in for the HTTP engine's trace-id maker: 32 random hex digits. */
public final class IdGenrator {
    private static final SecureRandom RANDOM = new SecureRandom();

    private IdGenrator() {
    }

    public static String generate(String seed) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(32);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
