// Stand-in for the measurement SDK's conditional user property: the app it belongs to and its attribute (null value: remove).
package measurement;

public final class ConditionalProperty {
    public final String appId;
    public final Attribute attribute;

    public ConditionalProperty(String appId, Attribute attribute) {
        this.appId = appId;
        this.attribute = attribute;
    }

    public static final class Attribute {
        public final String name;
        private final Object value;

        public Attribute(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
