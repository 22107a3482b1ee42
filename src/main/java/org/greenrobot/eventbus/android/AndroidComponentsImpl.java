package org.greenrobot.eventbus.android;

import app.core.Components;
import app.core.DbUtils;
import app.eventbus.Logger;

/** The Android components, built by Components where a main Looper exists. */
public class AndroidComponentsImpl extends Components {

    public AndroidComponentsImpl() {
        // Components receives a console logger and a new DbUtils for each instance.
        super(new Logger.ConsoleLogger(), new DbUtils());
    }
}
