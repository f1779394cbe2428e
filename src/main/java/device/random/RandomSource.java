package device.random;

import fallbackrandom.FallbackRandomProvider;

import platform.SdkVersionHolder;

public abstract class RandomSource {

    public static final RandomProvider randomProvider;
    public static final RandomHelper RANDOM_HELPER = new RandomHelper();

    static {
        // A null SDK version is treated like SDK 34 or newer and gets the fallback provider.
        Integer num = SdkVersionHolder.sdkVersion;
        // Below SDK 34 the thread-local provider is used; otherwise the fallback one.
        randomProvider = (num == null || num.intValue() >= 34) ? new FallbackRandomProvider() : new SecureRandomProvider();
    }
}
