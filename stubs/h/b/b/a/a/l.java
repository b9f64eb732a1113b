package h.b.b.a.a;

/**
 * Stand-in for the ads SDK's callback run when a shown interstitial ad is closed.
 */
public interface l {
    void a();
}
