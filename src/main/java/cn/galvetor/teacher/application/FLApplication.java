/*
 * Starts the app's background initialization once the process Application is created.
 */
package cn.galvetor.teacher.application;

import android.app.Application;

public class FLApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FLApplicationInitializer.initialize(this);
    }

}
