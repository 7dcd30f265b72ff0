package beautysdk;

/** Holds the render engine's authorisation key. The sources carry no key and none is made here. */
public final class HuaweiSubscriptionApi {
    private HuaweiSubscriptionApi() {
    }

    public static byte[] getKeyBytes() {
        return new byte[0];
    }
}
