/*
 * Provides three shared instances of a HomeWidgetUpdater subclass, each created once in the static
 * initializer.
 */
package app.dashboard;

public final class SectionDefault extends HomeWidgetUpdater {
    public static final app.dashboard.SectionDefault ALERT_STATE;
    public static final app.dashboard.SectionDefault ALT_STATE;
    public static final app.dashboard.SectionDefault DEFAULT_STATE;
    static {
        // Each constant gets its own new object, so the three can be told apart only by reference
        // identity.
        SectionDefault sectionDefault = new SectionDefault();
        DEFAULT_STATE = sectionDefault;
        sectionDefault = new SectionDefault();
        ALT_STATE = sectionDefault;
        sectionDefault = new SectionDefault();
        ALERT_STATE = sectionDefault;
    }
}
