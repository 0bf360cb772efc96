// Stand-in for the analytics consent types (named measurement.ConsentType).
package measurement;

public enum ConsentType {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
