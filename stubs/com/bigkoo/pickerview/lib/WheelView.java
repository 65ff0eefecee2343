// Small working replacement for Android-PickerView's WheelView: only the divider style the app names.
package com.bigkoo.pickerview.lib;

public class WheelView {
    public enum DividerType {
        FILL, WRAP
    }
}
