package com.ixsavo.alldevice.data;

import java.security.Provider;

/**
 * Supplies SHA1PRNG that, seeded before use, gives the same bytes on every run, so the code
 * files' key is the same wherever it is derived.
 */
public final class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", 1.0, "SHA1PRNG seeded before use");
        put("SecureRandom.SHA1PRNG", "sun.security.provider.SecureRandom");
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }
}
