// Stand-in for the colour picker library (not served by any registry here): only the members this app calls.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
