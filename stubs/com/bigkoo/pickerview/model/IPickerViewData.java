// Small working replacement for Android-PickerView: an item that gives its own text in the picker.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
