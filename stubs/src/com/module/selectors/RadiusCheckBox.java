// Stand-in for the selectors module's RadiusCheckBox: the app only uses plain CheckBox behaviour on it.
package com.module.selectors;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class RadiusCheckBox extends CheckBox {

    public RadiusCheckBox(Context context) {
        super(context);
    }

    public RadiusCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
