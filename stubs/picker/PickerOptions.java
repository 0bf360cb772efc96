// Stand-in for the image_picker plugin's general options (named picker.PickerOptions in the tree): how many items a pick may return.
package picker;

public final class PickerOptions {
    public Long limit;
}
