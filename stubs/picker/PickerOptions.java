// Stand-in for image_picker's Pigeon MediaSelectionOptions (named picker.PickerOptions in the tree): the requested item limit, or null.
package picker;

public final class PickerOptions {
    public Long limit;
}
