/*
 * Stand-in for n6.PrivacyAgreement, an SDK-level "user agreed to the privacy policy" switch of unknown origin.
 * It only records the consent it is given.
 */
package n6;

public final class PrivacyAgreement {

    private static volatile boolean agreed;

    private PrivacyAgreement() {
    }

    public static void setAgreed(boolean value) {
        agreed = value;
    }

    public static boolean isAgreed() {
        return agreed;
    }
}
